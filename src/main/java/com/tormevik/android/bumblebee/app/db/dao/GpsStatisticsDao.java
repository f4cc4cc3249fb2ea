/*
 * Counts rows of the GpsPackForm table by their history flag. It uses an ORMLite DAO taken from
 * the shared DatabaseHelper when the object is built. A failed query is logged and reported as
 * zero rows.
 */
package com.tormevik.android.bumblebee.app.db.dao;

import android.content.Context;

import apl.compact.db.dao.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.orhanobut.logger.Logger;
import com.tormevik.android.bumblebee.app.ladtask.info.GpsPackForm;

import java.sql.SQLException;

/**
 * 待上传的GPS点（GpsPackForm表）数量
 */
public class GpsStatisticsDao {

    private Dao<GpsPackForm, Integer> dao;

    public GpsStatisticsDao(Context context) {
        dao = DatabaseHelper.getHelper(context).getDao(GpsPackForm.class);
    }

    /** @param history true：历史点；false：最新点 */
    public long count(boolean history) {
        try {
            // SelectArg binds the flag as a query parameter instead of writing it into the SQL
            // text.
            return dao.queryBuilder().where().eq("history", new SelectArg(history)).countOf();
        } catch (SQLException e) {
            Logger.e("GpsStatisticsDao count error: " + e);
            return 0;
        }
    }
}
