/*
 * Single SQLite helper for the IM data, holding one DaoSession built on itself; onCreate makes the
 * friend and group tables from the DAOs' CREATE_TABLE statements when the database is first
 * created.
 */
package cn.rongcloud.im.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * IM本地数据库：好友表和群组表
 */
public class DBManager extends SQLiteOpenHelper {

    private static final String DB_NAME = "rongcloud_im.db";
    private static final int DB_VERSION = 1;

    private static DBManager instance;

    private final DaoSession daoSession;

    private DBManager(Context context) {
        // Uses the application context so the process-wide instance does not keep an Activity.
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
        daoSession = new DaoSession(this);
    }

    /**
     * synchronized so two threads calling first cannot build two helpers.
     */
    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context);
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(FriendDao.CREATE_TABLE);
        db.execSQL(GroupsDao.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
