/*
 * Installs a prebuilt SQLite file from the raw resource map into the app's databases directory,
 * then answers region lookups against its Map table. The one-argument constructor chains through
 * the others and calls createDataBase, which copies the file only when a read-only open of it
 * fails. Each public lookup opens the database, turns the first matching row into a City, prefixes
 * the names of its ancestors through recursive getDetailsName, and closes the database before
 * returning. DB_PATH is static, so every instance shares the directory set by the latest
 * constructor.
 */
package apl.compact.ui.cityselect;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import apl.compact.R;
import apl.compact.util.StringUtils;
import com.tormevik.android.bumblebee.app.ui.cityselect.PingYinUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper {

	private static String DB_PATH = "";

	private static String DB_NAME = "map.db";// 数据库名字

	private static final int DB_VERSION = 2;

	private static String ASSETS_NAME = "map.db";//被拷贝的资源路径

	private static final int ASSETS_SUFFIX_BEGIN = 101;

	private static final int ASSETS_SUFFIX_END = 103;

	private SQLiteDatabase myDataBase = null;

	private Context myContext;

	String name;

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// The factory argument is ignored and null is passed on.
		super(context, name, null, version);// 创建数据库
		this.myContext = context;
		DB_PATH = "/data/data/" + context.getApplicationContext().getPackageName()
				+ "/databases/";// 获得路径
	}

	public DBHelper(Context context, String name, int version) {
		this(context, name, null, version);
		DB_PATH = "/data/data/" + context.getApplicationContext().getPackageName()
				+ "/databases/";// 获得路径
	}

	public DBHelper(Context context, String name) {
		this(context, name, DB_VERSION);
		DB_PATH = "/data/data/" + context.getApplicationContext().getPackageName()
				+ "/databases/";// 获得路径
	}

	public DBHelper(Context context) {
		// The argument is evaluated before this constructor assigns DB_PATH, so the first instance
		// passes "map.db" and later instances pass the full path left by an earlier one.
		this(context, DB_PATH + DB_NAME);
		DB_PATH = "/data/data/" + context.getApplicationContext().getPackageName()
				+ "/databases/";// 获得路径
		try {
			createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (dbExist) {
			// 数据库已存在
		} else {
			// 先创建一个空的数据库文件
			// 再用raw资源中的数据库文件覆盖它
			try {
				File dir = new File(DB_PATH);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				// A file that failed the read-only probe is deleted so the copy starts from a
				// fresh empty database.
				File dbf = new File(DB_PATH + DB_NAME);
				if (dbf.exists()) {
					dbf.delete();
				}
				SQLiteDatabase.openOrCreateDatabase(dbf,
						null).close();

				// 先建空文件再调用拷贝方法

				copyDataBase();
			} catch (IOException e) {
				// An IOException from the copy is rethrown as an Error, which the constructor's
				// IOException catch does not intercept.
				throw new Error("数据库创建失败");
			}

		}
	}

	// 检查数据库是否已存在且可用
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// database doesn't exist yet.
		}
		if (checkDB != null) {

			checkDB.close();

		}
		return checkDB == null ? false : true;
	}

	// 通过IO流的形式将的sqlite文件写入到新建的空数据库文件里
	private void copyDataBase() throws IOException {
		InputStream myInput = myContext.getResources().openRawResource(R.raw.map);// 欲拷贝的文件
		String outFileName = DB_PATH + DB_NAME;// 建好的空数据库
		// Opening with FileOutputStream truncates the empty database just created, so the resource
		// bytes replace it entirely.
		OutputStream myOutput = new FileOutputStream(outFileName);// 用输出流写到该空数据库
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop; chunks are at most 1024 bytes.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * 设置拼音字段值
	 **/

	private void setPinYin() {
		myDataBase = this.getWritableDatabase();

		// Relies on column order: column 0 identifies the row, column 1 supplies the name and
		// column 3 receives the derived spelling.
		Cursor cursor = myDataBase.rawQuery("select * from MAP", null);

		while (cursor.moveToNext()) {
			ContentValues values = new ContentValues();
			values.put(cursor.getColumnName(3),
					PingYinUtil.getPingYin(cursor.getString(1)));
			myDataBase.update("MAP", values,
					cursor.getColumnName(0) + "=?",
					new String[] { cursor.getString(0) });
		}

	}

	private void copyBigDataBase() throws IOException {
		String outFileName = DB_PATH + DB_NAME;
		OutputStream myOutput = new FileOutputStream(outFileName);

		// Appends the assets map.db.101, map.db.102 and map.db.103 in that order into one stream,
		// so the parts must be consecutive slices of a single file.
		for (int i = ASSETS_SUFFIX_BEGIN; i <= ASSETS_SUFFIX_END; i++) {
			InputStream myInput = myContext.getAssets().open(
					ASSETS_NAME + "." + i);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {

				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myInput.close();
		}

		myOutput.close();
	}

	/**
	 * 根据地域名称前缀和地域类型 获取地域
	 * @param RegName
	 * @param RegionType
	 * @return
	 */
	public City getCityByName(String RegName,int RegionType) {
		City result = new City();
		// 如果结果集不为空则取第一条返回

		myDataBase = this.getWritableDatabase();

		// RegionType is an int concatenated into the SQL, while the name goes through a bound
		// argument with "%" appended, so "A" matches every name starting with "A".
		final String QUERY_ALL = "select * from Map where RegName like ?" 
				+ " and RegionType=" + RegionType;
		Cursor cursor = myDataBase.rawQuery(QUERY_ALL, new String[] { RegName + "%" });

		// Only the first matching row is used, and the query sets no order.
		if (cursor.moveToNext()) {
			result = new City(cursor.getString(cursor
					.getColumnIndex("RegName")), "",cursor.getString(cursor
							.getColumnIndex("Code")), cursor.getString(cursor
									.getColumnIndex("ParentCode")), cursor.getInt(cursor
											.getColumnIndex("RegionType")));
			// The placeholder "" detailsName is replaced by the comma-joined chain of ancestor
			// names.
			result.setDetailsName(getDetailsName(result, result.getRegName()));
		}
		cursor.close();
		myDataBase.close();
		return result;
	}
	
	
	/**
	 * 根据地域编号 获取地域
	 * @param code
	 * @return
	 */
	public City getCityByCode(String code) {
		City result = new City();
		// 如果结果集不为空则取第一条返回
		if (StringUtils.isEmpty(code))
			return result;
		
		myDataBase = this.getWritableDatabase();

		final String QUERY_ALL = "select * from Map where Code =?";
		Cursor cursor = myDataBase.rawQuery(QUERY_ALL,
				new String[] { StringUtils.isEmpty(code)?"0":code });

		if (cursor.moveToNext()) {
			result = new City(cursor.getString(cursor
					.getColumnIndex("RegName")), "",cursor.getString(cursor
							.getColumnIndex("Code")), cursor.getString(cursor
									.getColumnIndex("ParentCode")), cursor.getInt(cursor
											.getColumnIndex("RegionType")));
			result.setDetailsName(getDetailsName(result, result.getRegName()));
		}
		cursor.close();
		myDataBase.close();
		return result;
	}
	
	
	/**
	 * 根据地域编号 获取地域名称
	 * @param code
	 * @return
	 */
	public String getRegName(String code){
		if (StringUtils.isEmpty(code))
			return null;
		
		myDataBase = this.getWritableDatabase();
		final String QUERY_ALL = "select * from Map where Code =?";
		Cursor cursor = myDataBase.rawQuery(QUERY_ALL, new String[] { code });
		City result = null;
		// Returns null both for an empty code and for a code with no row.
		if (cursor.moveToNext()) {
			result = new City(cursor.getString(cursor
					.getColumnIndex("RegName")), "",cursor.getString(cursor
							.getColumnIndex("Code")), cursor.getString(cursor
									.getColumnIndex("ParentCode")), cursor.getInt(cursor
											.getColumnIndex("RegionType")));
		}
		cursor.close();
		myDataBase.close();
		return result==null?null:result.getRegName();
	}
	
	/**
	 * 通过一个等级最小的地区获得完整的地区名字
	 * 
	 * @param city
	 * @param result
	 * @return
	 */
	private String getDetailsName(City city, String result) {
		myDataBase = this.getWritableDatabase();
		name = result;

		// The walk stops at a row with RegionType 2 or when no parent row is found. For a region
		// "B" whose parent "A" has type 2: name becomes "A,B", the recursive call keeps "A,B" and
		// stops, and that is returned.
		if (city.getRegionType() != 2) {
			Cursor cursor = myDataBase
					.rawQuery("select * from Map where Code="
							+ city.getParentCode(), null);
			if (cursor.moveToNext()) {
				City tempResult = new City(
						cursor.getString(cursor.getColumnIndex("RegName")),
						"",
						cursor.getString(cursor.getColumnIndex("Code")),
						cursor.getString(cursor.getColumnIndex("ParentCode")),
						cursor.getInt(cursor.getColumnIndex("RegionType")));
				name = tempResult.getRegName() + "," + result;
				// The recursive result is discarded; the shared field name carries it, since each
				// level assigns name before returning.
				getDetailsName(tempResult, name);
			}
			cursor.close();
		}

		return name;
	}

	@Override
	public synchronized void close() {
		// Closes the last database handle a lookup stored before the helper's own close.
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	/**
	 * Both callbacks are empty, so any version handling the helper triggers on the copied file
	 * changes no tables.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
