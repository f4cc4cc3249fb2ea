/*
 * Reads administrative regions from a SQLite table named `district`, which is rebuilt from the SQL
 * script in a raw resource whenever the database is created or upgraded to version 6. Each lookup
 * opens the database, maps the matching rows into `City` objects and closes it again. The
 * column-to-field mapping is the same in every query: `name`, `mergerName`, `adcode`,
 * `parentAdcode` and `levelInt` feed the full `City` constructor, and `center` is set afterwards.
 * `getRegName` and `getCityName` build on `getCityByCode(String)`. The first call to
 * `getWritableDatabase` runs `onCreate` or `onUpgrade`, which is when the table is loaded.
 */
package com.tormevik.android.bumblebee.app.ui.cityselect;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.tormevik.android.bumblebee.app.resources.R;
import apl.compact.util.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作类
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final int DB_VERSION = 6;

    /**
     * Static and overwritten by every constructor with the directory that holds `map.db`, followed
     * by a slash.
     */
    private static String DB_PATH = "";

    private static String DB_NAME = "map.db";

    private static String TABLE_NAME = "district";

    /**
     * Holds the handle of the most recent query so that `close()` can release it as well.
     */
    private SQLiteDatabase myDataBase = null;

    private Context myContext;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                    int version) {
        super(context, name, null, version);
        myContext = context;
        DB_PATH = context.getApplicationContext().getDatabasePath(DB_NAME).getParent() + "/";
    }

    public DBHelper(Context context, String name, int version) {
        this(context, name, null, version);
        DB_PATH = context.getApplicationContext().getDatabasePath(DB_NAME).getParent() + "/";
    }

    public DBHelper(Context context, String name) {
        this(context, name, DB_VERSION);
        DB_PATH = context.getApplicationContext().getDatabasePath(DB_NAME).getParent() + "/";
    }

    public DBHelper(Context context) {
        // `DB_PATH` is read before this constructor assigns it, so the first instance passes just
        // "map.db" and later ones pass the absolute path. Both resolve to the same file in the
        // app's database directory.
        this(context, DB_PATH + DB_NAME);
        DB_PATH = context.getApplicationContext().getDatabasePath(DB_NAME).getParent() + "/";
    }

    /**
     * 根据城市级别获得该级别的城市集合
     */
    public List<City> getCityListByLevel(int levelInt) {
        List<City> city_list = new ArrayList<City>();
        // Opening here can trigger `onCreate` or `onUpgrade`, which loads the table before the
        // query runs. The handle is closed before returning, so each query opens it anew.
        myDataBase = this.getWritableDatabase();
        Cursor cursor = myDataBase.rawQuery("select * from " + TABLE_NAME + " where levelInt=" + levelInt, null);

        while (cursor.moveToNext()) {
            // Column mapping: `mergerName` becomes `detailsName`, `adcode` becomes `Code`, and
            // `levelInt` becomes `RegionType`. The constructor also derives `pinyi` from `name`.
            City city = new City(cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("mergerName")),
                    cursor.getString(cursor.getColumnIndex("adcode")),
                    cursor.getString(cursor.getColumnIndex("parentAdcode")),
                    cursor.getInt(cursor.getColumnIndex("levelInt")));
            city.setCenter(cursor.getString(cursor.getColumnIndex("center")));

            city_list.add(city);
        }
        cursor.close();
        myDataBase.close();
        return city_list;
    }

    /**
     * 根据城市对应的parentAdcode获得该级别的城市集合
     *
     * @return List<City>
     */
    public List<City> getCityListByParentAdcode(String parentAdcode) {
        List<City> city_list = new ArrayList<City>();
        myDataBase = this.getWritableDatabase();
        // The parent code is bound as a parameter. Top-level rows are returned only when the
        // argument equals their stored `parentAdcode`.
        String query = "select * from " + TABLE_NAME + " where parentAdcode = ?";
        Cursor cursor = myDataBase.rawQuery(query, new String[]{parentAdcode});
        while (cursor.moveToNext()) {
            City city = new City(
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("mergerName")),
                    cursor.getString(cursor.getColumnIndex("adcode")),
                    cursor.getString(cursor.getColumnIndex("parentAdcode")),
                    cursor.getInt(cursor.getColumnIndex("levelInt")));
            city.setCenter(cursor.getString(cursor.getColumnIndex("center")));
            city_list.add(city);
        }
        cursor.close();
        myDataBase.close();

        return city_list;
    }

    /**
     * 根据城市名获得城市
     *
     * @param levelInt 对应RegionType属性
     */
    public City getCityByName(String name, int levelInt) {
        City city = new City();
        myDataBase = this.getWritableDatabase();
        // Prefix match, e.g. "杭州" matches "杭州市". Only the first row that the query yields is used.
        String query = "select * from " + TABLE_NAME + " where name like ? and levelInt=" + levelInt;
        Cursor cursor = myDataBase.rawQuery(query, new String[]{name + "%"});
        if (cursor.moveToNext()) {
            city = new City(cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("mergerName")),
                    cursor.getString(cursor.getColumnIndex("adcode")),
                    cursor.getString(cursor.getColumnIndex("parentAdcode")),
                    cursor.getInt(cursor.getColumnIndex("levelInt")));
            city.setCenter(cursor.getString(cursor.getColumnIndex("center")));
        }
        cursor.close();
        myDataBase.close();

        // On no match this is the empty `City` from the no-arg constructor, not null, so callers
        // must check its fields.
        return city;
    }

    /**
     * 根据城市编号获得城市对象
     */
    public City getCityByCode(long code) {
        City city = null;
        myDataBase = this.getWritableDatabase();
        // The number is written into the SQL text, so it is compared against `adcode` as a numeric
        // literal.
        String query = "select * from " + TABLE_NAME + " where adcode = " + code;
        Cursor cursor = myDataBase.rawQuery(query, null);
        if (cursor.moveToNext()) {
            city = new City(cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("mergerName")),
                    cursor.getString(cursor.getColumnIndex("adcode")),
                    cursor.getString(cursor.getColumnIndex("parentAdcode")),
                    cursor.getInt(cursor.getColumnIndex("levelInt")));
            city.setCenter(cursor.getString(cursor.getColumnIndex("center")));
        }
        cursor.close();
        myDataBase.close();
        return city;
    }

    /**
     * 根据城市编号获得城市对象
     */
    public City getCityByCode(String code) {
        City city = null;
        // An empty or null code returns null without opening the database.
        if (StringUtils.isEmpty(code)) {
            return city;
        }
        myDataBase = this.getWritableDatabase();
        String query = "select * from " + TABLE_NAME + " where adcode = ?";
        Cursor cursor = myDataBase.rawQuery(query, new String[]{code});
        if (cursor.moveToNext()) {
            city = new City(cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getString(cursor.getColumnIndex("mergerName")),
                    cursor.getString(cursor.getColumnIndex("adcode")),
                    cursor.getString(cursor.getColumnIndex("parentAdcode")),
                    cursor.getInt(cursor.getColumnIndex("levelInt")));
            city.setCenter(cursor.getString(cursor.getColumnIndex("center")));
        }
        cursor.close();
        myDataBase.close();
        return city;
    }

    /**
     * 根据城市编号获得城市名称
     */
    public String getRegName(String code) {
        String name = null;
        if (StringUtils.isEmpty(code)) {
            return name;
        }
        // A null result covers both an empty code and an unknown code.
        City city = getCityByCode(code);
        if (city != null) {
            name = city.getRegName();
        }
        return name;
    }

    /**
     * 根据区县编号获得所属城市名称
     */
    public String getCityName(String code) {
        String name = null;
        if (StringUtils.isEmpty(code) || code.length() < 2) {
            return name;
        }
        // Replaces the last two digits with "00" to get the code of the city one level up, e.g.
        // "110105" becomes "110100". Codes shorter than two characters return null above.
        String cityCode = code.substring(0, code.length() - 2) + "00";
        City city = getCityByCode(cityCode);
        if (city != null) {
            name = city.getRegName();
        }
        return name;
    }

    @Override
    public synchronized void close() {
        // Releases the handle left by the last lookup as well as the helper's own.
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The same script builds the table on first creation and on upgrade.
        updateDB(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any database older than `DB_VERSION` is rebuilt from scratch, so existing rows are
        // discarded rather than migrated.
        if (oldVersion < DB_VERSION) {
            updateDB(db);
        }
    }

    /**
     * 读取SQL语句文件内容
     */
    private String readTextFromSDcard(InputStream fin) throws IOException {

        InputStreamReader reader = new InputStreamReader(fin);
        BufferedReader buffReader = new BufferedReader(reader);
        StringBuffer strBuffer = new StringBuffer("");
        String line;
        while ((line = buffReader.readLine()) != null) {

            // Lines are joined with no separator, so the script must keep whitespace inside its
            // lines wherever tokens would otherwise run together.
            strBuffer.append(line);
        }
        return strBuffer.toString();
    }

    /**
     * 更新数据库
     */
    private void updateDB(SQLiteDatabase db) {
        // Dropping the table first lets the script's create statement run on both a fresh and an
        // existing database.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        /** 建表 */
        try {
            InputStream inputStream = myContext.getResources().openRawResource(R.raw.district_dist_v2);
            String[] sqls = null;
            String str = null;
            try {
                str = readTextFromSDcard(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Statements are separated only at ";", and pieces that are empty, such as the one
            // produced by ";;", are skipped.
            sqls = str.split(";");
            for (int i = 0; i < sqls.length; i++) {
                if (!TextUtils.isEmpty(sqls[i])) {
                    db.execSQL(sqls[i]);
                }
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
