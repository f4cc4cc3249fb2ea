/*
 * Opens recent_city.db and creates its recentcity table on first use.
 */
package com.tormevik.android.bumblebee.app.ui.cityselect;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 最近选择的城市：recentcity(id, name, date, type)
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "recent_city.db";

    public DatabaseHelper(Context context) {
        // Version 1: onCreate runs only when the database file does not exist yet, and onUpgrade
        // runs only once this number is raised.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE recentcity (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, date INTEGER, type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
