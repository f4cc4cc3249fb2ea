/*
 * Maps Groups objects onto the GROUPS table. The constructor names the table and its GROUPS_ID key
 * column to AbstractDao. toValues writes one ContentValues entry per column.
 */
package cn.rongcloud.im.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;

public class GroupsDao extends AbstractDao<Groups> {

    static final String TABLE = "GROUPS";
    static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " (GROUPS_ID TEXT PRIMARY KEY NOT NULL, NAME TEXT,"
            + " PORTRAIT_URI TEXT, ROLE TEXT)";

    GroupsDao(SQLiteOpenHelper helper) {
        super(helper, TABLE, "GROUPS_ID");
    }

    @Override
    protected ContentValues toValues(Groups groups) {
        // Keys must match the CREATE_TABLE column names, and GROUPS_ID is NOT NULL.
        ContentValues values = new ContentValues();
        values.put("GROUPS_ID", groups.getGroupsId());
        values.put("NAME", groups.getName());
        values.put("PORTRAIT_URI", groups.getPortraitUri());
        values.put("ROLE", groups.getRole());
        return values;
    }
}
