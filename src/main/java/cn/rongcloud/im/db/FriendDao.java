/*
 * Maps Friend objects onto the FRIEND table. The constructor passes the table name and the USER_ID
 * key column to AbstractDao. toValues turns a Friend into a ContentValues with one entry per
 * column.
 */
package cn.rongcloud.im.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;

public class FriendDao extends AbstractDao<Friend> {

    static final String TABLE = "FRIEND";
    /**
     * Column names here must match the keys that toValues puts. Only USER_ID is constrained; every
     * other column may hold null.
     */
    static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " (USER_ID TEXT PRIMARY KEY NOT NULL, NAME TEXT,"
            + " PORTRAIT_URI TEXT, DISPLAY_NAME TEXT, REGION TEXT, PHONE_NUMBER TEXT)";

    FriendDao(SQLiteOpenHelper helper) {
        super(helper, TABLE, "USER_ID");
    }

    @Override
    protected ContentValues toValues(Friend friend) {
        ContentValues values = new ContentValues();
        values.put("USER_ID", friend.getUserId());
        values.put("NAME", friend.getName());
        values.put("PORTRAIT_URI", friend.getPortraitUri());
        values.put("DISPLAY_NAME", friend.getDisplayName());
        values.put("REGION", friend.getRegion());
        values.put("PHONE_NUMBER", friend.getPhoneNumber());
        return values;
    }
}
