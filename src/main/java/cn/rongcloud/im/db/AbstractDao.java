/*
 * Base for table writers: a subclass supplies the table, its key column and how to turn an entity
 * into column values, and inherits insert-or-replace and deletes run on the helper's writable
 * database.
 */
package cn.rongcloud.im.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 按主键写入、删除一张表的行
 */
public abstract class AbstractDao<T> {

    private final SQLiteOpenHelper helper;
    private final String table;
    private final String keyColumn;

    AbstractDao(SQLiteOpenHelper helper, String table, String keyColumn) {
        this.helper = helper;
        this.table = table;
        this.keyColumn = keyColumn;
    }

    protected abstract ContentValues toValues(T entity);

    /**
     * 主键已存在时替换该行
     */
    public void insertOrReplace(T entity) {
        helper.getWritableDatabase().insertWithOnConflict(table, null, toValues(entity), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteByKey(String key) {
        // The key is bound as a ? argument, not pasted into the SQL; no matching row deletes
        // nothing.
        helper.getWritableDatabase().delete(table, keyColumn + "=?", new String[]{key});
    }

    public void deleteAll() {
        helper.getWritableDatabase().delete(table, null, null);
    }
}
