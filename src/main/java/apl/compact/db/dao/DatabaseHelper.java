/*
 * Opens the app's ORMLite database through one helper shared by the whole process. The helper is
 * built on the application context, so it outlives any single screen. No tables are created when
 * the database is made or upgraded. Instead, each table is created the first time its Dao is
 * requested, so a new entity class needs no schema code here.
 */
package apl.compact.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ORMLite辅助类：应用自己的数据表（GpsPackForm、TaskOrdersInfo、DictInfo ...）
 * 每张表在第一次取它的Dao时建立
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "LogisAPPDriver.db";
    private static final int DB_VERSION = 1;

    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            // Using the application context keeps the static instance from holding on to an
            // activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * 取表的Dao，表不存在时先建表
     */
    @Override
    public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        try {
            TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
            return super.getDao(clazz);
        } catch (SQLException e) {
            // A failure to create or look up the table reaches callers as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
