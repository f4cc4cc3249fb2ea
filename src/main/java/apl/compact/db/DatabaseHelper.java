/*
 * Opens the local SQLite database at DB_VERSION and creates four tables the first time the file is
 * created. It offers per-table insert, delete and update calls plus a bulk insert. Every write
 * method is synchronized on the helper and opens the writable database. Each wraps its work in a
 * transaction that ends in finally, so a thrown exception rolls the change back and a normal
 * return commits it. Update methods match rows by a business id column rather than _id and reject
 * negative ids first.
 */
package apl.compact.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 *  sqlite辅助类
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // 数据库名
    private static final String DB_NAME = "LOGISAPP.db";
    // 数据库版本
    static final int DB_VERSION = 10;

    /**
     * Uses the fixed file name and DB_VERSION. Nothing is opened until a get*Database call, which
     * is when onCreate runs for a new file.
     */
    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Lets the caller choose the file name, cursor factory and version instead of the fixed ones.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Called only when the database file does not exist yet, so changes to these statements only
     * take effect in a newly created file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Most userinfo columns are NOT NULL, so an insert lacking any of them fails. _id
        // AUTOINCREMENT never reuses a deleted row's id, and UserID has no UNIQUE constraint, so
        // duplicate UserIDs can coexist.
        db.execSQL("CREATE TABLE userinfo(" +
                " _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "UserID INTEGER NOT NULL," +
                " UserName TEXT NOT NULL," +
                " Initial TEXT NOT NULL," +
                " Pinyin TEXT NOT NULL," +
                " OrgID TEXT NOT NULL," +
                "LeaderID INTEGER," +
                " LeaderName TEXT," +
                " EmployeeNo TEXT," +
                " LoginName TEXT NOT NULL," +
                " Passwords TEXT NOT NULL," +
                "UserType INTEGER NOT NULL," +
                "UserStatus INTEGER NOT NULL," +
                " JoinTime TEXT NOT NULL," +
                " QuitTime TEXT," +
                " IDNumber TEXT NOT NULL," +
                " Birthday TEXT NOT NULL," +
                "Sex TEXT NOT NULL," +
                " NickName TEXT NOT NULL," +
                " Email TEXT NOT NULL," +
                " Degree TEXT NOT NULL," +
                " PostionLevel TEXT NOT NULL," +
                " PostionName TEXT NOT NULL," +
                " PostionDuty TEXT," +
                " Mobilephone TEXT NOT NULL," +
                " Mobilephone2 TEXT NOT NULL," +
                " Mobilephone3 TEXT NOT NULL," +
                " Telephone TEXT NOT NULL," +
                " Telephone2 TEXT NOT NULL," +
                " Telephone3 TEXT NOT NULL," +
                " QQNumber TEXT NOT NULL," +
                " WeiXin TEXT NOT NULL," +
                " HeadImg TEXT NOT NULL," +
                "EmpStatus TEXT NOT NULL," +
                " Remark TEXT NOT NULL" +
                ");");
        // Only OrgID and OrgName are required here; ParentID and Address may be null.
        db.execSQL("CREATE TABLE customerinfo(" +
                " _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " OrgID INTEGER NOT NULL," +
                " OrgName TEXT NOT NULL," +
                " ParentID INTEGER," +
                " Address TEXT" +
                ");");
        // In custtinty and in linktiny only the business id column is NOT NULL; every other column
        // may be null.
        db.execSQL("CREATE TABLE custtinty(" +
                " _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " CustomerID INTEGER NOT NULL," +
                " CustomerName TEXT," +
                " Initial TEXT," +
                " ManagerID INTEGER," +
                " ManagerName TEXT," +
                " HelpLevel INTEGER," +
                " StarLevel INTEGER," +
                " CustomerStage INTEGER," +
                " CustomerStatus INTEGER," +
                " LinkManCount INTEGER," +
                " IsShare INTEGER," +
                " IsFollow INTEGER," +
                " LogoImgUrl TEXT" +
                ");");
        db.execSQL("CREATE TABLE linktiny(" +
                " _id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " LinkManID INTEGER NOT NULL," +
                " LinkManName TEXT," +
                " Initial TEXT," +
                " CustomerID INTEGER," +
                " CustomerName TEXT," +
                " PostionName TEXT," +
                " Sex INTEGER," +
                " Email TEXT," +
                " Telephone TEXT," +
                " MobilePhone TEXT," +
                " ManType TEXT," +
                " DefaultMan INTEGER," +
                " HeadImgUrl TEXT" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts every ContentValues in one transaction and returns how many succeeded.
     * SQLiteDatabase.insert reports a rejected row with -1 rather than throwing, so such rows are
     * skipped and the rest still commit. For three values where one lacks a NOT NULL column, the
     * result is 2. An empty array returns 0.
     */
    synchronized int bulkInsert(String table, ContentValues[] values) {
        SQLiteDatabase sqldb = this.getWritableDatabase();
        int numInserted = 0;
        long rowId;
        try {
            sqldb.beginTransaction();
            for (ContentValues cv : values) {
                rowId = sqldb.insert(table, null, cv);
                // Only a successful insert yields a non-negative row id, so this counts stored
                // rows.
                if (rowId >= 0) {
                    numInserted++;
                }
            }

            // Marks the commit. An exception before this point leaves the transaction unmarked,
            // and endTransaction then rolls back every row inserted so far.
            sqldb.setTransactionSuccessful();
        } finally {
            // Avoids calling endTransaction when beginTransaction itself threw and no transaction
            // is open.
            if (sqldb.inTransaction()) {
                sqldb.endTransaction();
            }
        }
        return numInserted;
    }

    /**
     * Deletes userinfo rows matching the clause and bound arguments and returns how many went; a
     * null where deletes every row.
     */
    synchronized int deleteUser(String where, String[] whereArgs) {
        //执行删除
        SQLiteDatabase sqldb = this.getWritableDatabase();
        int deleteCount = 0;
        try {
            sqldb.beginTransaction();
            deleteCount = sqldb.delete("userinfo", where,
                    whereArgs);
            sqldb.setTransactionSuccessful();
        } finally {
            if (sqldb.inTransaction()) {
                sqldb.endTransaction();
            }
        }
        return deleteCount;
    }

    /**
     * Same pattern on customerinfo, returning 0 when nothing matches.
     */
    synchronized int deleteCoordinate(String where, String[] whereArgs) {
        //执行删除
        SQLiteDatabase sqldb = this.getWritableDatabase();
        int deleteCount = 0;
        try {
            sqldb.beginTransaction();
            deleteCount = sqldb.delete("customerinfo", where,
                    whereArgs);
            sqldb.setTransactionSuccessful();
        } finally {
            if (sqldb.inTransaction()) {
                sqldb.endTransaction();
            }
        }
        return deleteCount;
    }

    /**
     * Same pattern on custtinty.
     */
    synchronized int deleteCusttiny(String where, String[] whereArgs) {
        //执行删除
        SQLiteDatabase sqldb = this.getWritableDatabase();
        int deleteCount = 0;
        try {
            sqldb.beginTransaction();
            deleteCount = sqldb.delete("custtinty", where,
                    whereArgs);
            sqldb.setTransactionSuccessful();
        } finally {
            if (sqldb.inTransaction()) {
                sqldb.endTransaction();
            }
        }
        return deleteCount;
    }

    /**
     * Same pattern on linktiny.
     */
    synchronized int deleteLinktiny(String where, String[] whereArgs) {
        //执行删除
        SQLiteDatabase sqldb = this.getWritableDatabase();
        int deleteCount = 0;
        try {
            sqldb.beginTransaction();
            deleteCount = sqldb.delete("linktiny", where,
                    whereArgs);
            sqldb.setTransactionSuccessful();
        } finally {
            if (sqldb.inTransaction()) {
                sqldb.endTransaction();
            }
        }
        return deleteCount;
    }

    /**
     * Returns the new row id from insert, not a count, or -1 when the row is rejected, for example
     * for a missing NOT NULL column. Since no exception is thrown in that case, the empty
     * transaction still commits.
     */
    synchronized long insertUser(ContentValues values) {
        SQLiteDatabase sqldb = this.getWritableDatabase();
        long insertCount = 0;
        try {
            sqldb.beginTransaction();
            insertCount = sqldb.insert("userinfo", null, values);
            sqldb.setTransactionSuccessful();
        } finally {
            if (sqldb.inTransaction()) {
                sqldb.endTransaction();
            }
        }
        return insertCount;
    }

    /**
     * Same as insertUser, on customerinfo.
     */
    synchronized long insertCoordinate(ContentValues values) {
        SQLiteDatabase sqldb = this.getWritableDatabase();
        long insertCount = 0;
        try {
            sqldb.beginTransaction();
            insertCount = sqldb.insert("customerinfo", null, values);
            sqldb.setTransactionSuccessful();
        } finally {
            if (sqldb.inTransaction()) {
                sqldb.endTransaction();
            }
        }
        return insertCount;
    }

    /**
     * Same as insertUser, on custtinty.
     */
    synchronized long insertCusttiny(ContentValues values) {
        SQLiteDatabase sqldb = this.getWritableDatabase();
        long insertCount = 0;
        try {
            sqldb.beginTransaction();
            insertCount = sqldb.insert("custtinty", null, values);
            sqldb.setTransactionSuccessful();
        } finally {
            if (sqldb.inTransaction()) {
                sqldb.endTransaction();
            }
        }
        return insertCount;
    }

    /**
     * Same as insertUser, on linktiny.
     */
    synchronized long insertLinktiny(ContentValues values) {
        SQLiteDatabase sqldb = this.getWritableDatabase();
        long insertCount = 0;
        try {
            sqldb.beginTransaction();
            insertCount = sqldb.insert("linktiny", null, values);
            sqldb.setTransactionSuccessful();
        } finally {
            if (sqldb.inTransaction()) {
                sqldb.endTransaction();
            }
        }
        return insertCount;
    }

    /**
     * Updates the rows whose UserID is the given id, the id that the provider's item URIs carry for
     * query and delete as well. Negative ids are rejected before the database is opened.
     */
    synchronized int updateUser(long itemId, ContentValues values) {
        // Zero passes this check; only negative ids throw.
        if (itemId < 0) throw new IllegalArgumentException("car or meta-data id be provided");

        SQLiteDatabase sqldb = this.getWritableDatabase();
        int updateCount = 0;
        try {
            String whereclause = LogisAPPTable.UserInfoColumns.USERID + " = ? ";
            // The id is bound as text, so 42 becomes "42" for the ? placeholder and no value is
            // concatenated into the SQL.
            String[] whereParams = {Long.toString(itemId)};
            sqldb.beginTransaction();
            // Returns the number of rows changed. That is 0 when no row has that UserID, and more
            // than 1 if UserID repeats, since the column is not unique.
            updateCount = sqldb.update("userinfo", values, whereclause, whereParams);
            sqldb.setTransactionSuccessful();
        } finally {
            if (sqldb.inTransaction()) {
                sqldb.endTransaction();
            }
        }
        return updateCount;
    }

    /**
     * Same rules as updateUser, on customerinfo by OrgID.
     */
    synchronized int updateCoordinate(long itemId, ContentValues values) {
        if (itemId < 0) throw new IllegalArgumentException("coordinate or meta-data id be provided");

        SQLiteDatabase sqldb = this.getWritableDatabase();
        int updateCount = 0;
        try {
            String whereclause = LogisAPPTable.OrgInfoColumns.ORGID + " = ? ";
            // OrgID is an INTEGER column, and SQLite applies that affinity to the text-bound "42"
            // before comparing, so it still matches the stored 42.
            String[] whereParams = {Long.toString(itemId)};
            sqldb.beginTransaction();
            updateCount = sqldb.update("customerinfo", values, whereclause, whereParams);
            sqldb.setTransactionSuccessful();
        } finally {
            if (sqldb.inTransaction()) {
                sqldb.endTransaction();
            }
        }
        return updateCount;
    }

    /**
     * Same rules as updateUser, on custtinty by CustomerID.
     */
    synchronized int updateCusttiny(long itemId, ContentValues values) {
        if (itemId < 0) throw new IllegalArgumentException("coordinate or meta-data id be provided");

        SQLiteDatabase sqldb = this.getWritableDatabase();
        int updateCount = 0;
        try {
            String whereclause = LogisAPPTable.CustTinyColumns.CUSTOMERID + " = ? ";
            String[] whereParams = {Long.toString(itemId)};
            sqldb.beginTransaction();
            // CustomerID is not unique in custtinty, so every row with this id receives the same
            // values.
            updateCount = sqldb.update("custtinty", values, whereclause, whereParams);
            sqldb.setTransactionSuccessful();
        } finally {
            if (sqldb.inTransaction()) {
                sqldb.endTransaction();
            }
        }
        return updateCount;
    }

    /**
     * Same rules as updateUser, on linktiny by LinkManID.
     */
    synchronized int updateLinktiny(long itemId, ContentValues values) {
        if (itemId < 0) throw new IllegalArgumentException("coordinate or meta-data id be provided");

        SQLiteDatabase sqldb = this.getWritableDatabase();
        int updateCount = 0;
        try {
            String whereclause = LogisAPPTable.LinkTinyColumns.LINKMANID + " = ? ";
            String[] whereParams = {Long.toString(itemId)};
            sqldb.beginTransaction();
            // LinkManID is NOT NULL but not unique, so the returned count can exceed 1.
            updateCount = sqldb.update("linktiny", values, whereclause, whereParams);
            sqldb.setTransactionSuccessful();
        } finally {
            if (sqldb.inTransaction()) {
                sqldb.endTransaction();
            }
        }
        return updateCount;
    }
}
