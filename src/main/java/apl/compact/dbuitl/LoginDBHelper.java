/*
 * Keeps the accounts that have logged in on this device in a SQLite table of name, password,
 * avatar path and saved flag, with one row per user name. Saving an account deletes its old row
 * and inserts a new one. The autoincrement id therefore grows, and sorting by id descending lists
 * the most recently saved account first. Each lookup closes its cursor before it returns.
 */
package apl.compact.dbuitl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import apl.compact.dbuitl.LoginDBUser.User;

/**
 * 登录过的账号：用户名、密码、头像地址，最近登录的在前
 */
public class LoginDBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "login.db";
	private static final String TABLE = "users";

	public LoginDBHelper(Context context) {
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (" + User._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ User.USERNAME + " TEXT UNIQUE, " + User.PASSWORD + " TEXT, "
				+ User.HEADPATH + " TEXT, " + User.ISSAVED + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Saves the account as the most recent one, replacing an earlier row of the same name. */
	public void insertOrUpdate(String userName, String password, int isSaved, String headPath) {
		SQLiteDatabase db = getWritableDatabase();
		// Deleting first, rather than updating, gives the account a new, higher id, so it moves to
		// the top of queryAllUserName.
		db.delete(TABLE, User.USERNAME + "=?", new String[]{userName});
		ContentValues values = new ContentValues();
		values.put(User.USERNAME, userName);
		values.put(User.PASSWORD, password);
		values.put(User.HEADPATH, headPath);
		values.put(User.ISSAVED, isSaved);
		db.insert(TABLE, null, values);
	}

	public String[] queryAllUserName() {
		Cursor cursor = getReadableDatabase().query(TABLE, new String[]{User.USERNAME},
				null, null, null, null, User._ID + " DESC");
		try {
			// The cursor's row count sizes the array, so an empty table gives an empty array.
			String[] names = new String[cursor.getCount()];
			for (int i = 0; cursor.moveToNext(); i++) {
				names[i] = cursor.getString(0);
			}
			return names;
		} finally {
			cursor.close();
		}
	}

	public String queryPasswordByName(String userName) {
		return queryByName(userName, User.PASSWORD);
	}

	public String queryHeadPathByName(String userName) {
		return queryByName(userName, User.HEADPATH);
	}

	private String queryByName(String userName, String column) {
		Cursor cursor = getReadableDatabase().query(TABLE, new String[]{column},
				User.USERNAME + "=?", new String[]{userName}, null, null, null);
		try {
			// Returns null when no row has that name; names are unique, so at most one row
			// matches.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	public void delete(String userName) {
		getWritableDatabase().delete(TABLE, User.USERNAME + "=?", new String[]{userName});
	}

	public void cleanup() {
		close();
	}
}
