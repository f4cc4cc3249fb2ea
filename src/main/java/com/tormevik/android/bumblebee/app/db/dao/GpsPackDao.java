/*
 * Wraps an ORMLite DAO for GpsPackForm rows obtained from DatabaseHelper. Each method that touches
 * the database catches SQLException and only logs it, so no exception reaches callers. A failed
 * write leaves no trace for the caller, and a failed query returns null.
 */
package com.tormevik.android.bumblebee.app.db.dao;

import android.content.Context;

import apl.compact.db.dao.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.orhanobut.logger.Logger;
import com.tormevik.android.bumblebee.app.ladtask.info.GpsPackForm;

import java.sql.SQLException;
import java.util.List;

/**
 * 本地GPS点（GpsPackForm表）：采集时保存，上传成功后删除
 */
public class GpsPackDao {

    private Dao<GpsPackForm, Integer> dao;

    public GpsPackDao(Context context) {
        dao = DatabaseHelper.getHelper(context).getDao(GpsPackForm.class);
    }

    public void save(GpsPackForm form) {
        try {
            dao.create(form);
        } catch (SQLException e) {
            Logger.e("GpsPackDao save error: " + e);
        }
    }

    /**
     * 按id排序取最多limit个点
     *
     * @param ascending true：最早的在前；false：最新的在前
     * @param history   true：历史点；false：最新点
     */
    public List<GpsPackForm> queryGpsPacks(long limit, boolean ascending, boolean history) {
        try {
            // The where clause selects rows whose history column equals the flag, then ordering
            // and limit apply. For example, limit 50 with ascending true and history true gives
            // the 50 oldest history points.
            return dao.queryBuilder().orderBy("id", ascending).limit(limit)
                    .where().eq("history", new SelectArg(history)).query();
        } catch (SQLException e) {
            Logger.e("GpsPackDao query error: " + e);
            return null;
        }
    }

    public void updateGpsPack(GpsPackForm form) {
        try {
            dao.update(form);
        } catch (SQLException e) {
            Logger.e("GpsPackDao update error: " + e);
        }
    }

    /**
     * Runs one update per form, each with its own try, so one failing row does not stop the rest.
     */
    public void updateGpsPacks(List<GpsPackForm> forms) {
        for (GpsPackForm form : forms) {
            updateGpsPack(form);
        }
    }

    public void deleteGpsPacks(List<GpsPackForm> forms) {
        try {
            // Deletes by the forms' ids in one DAO call, so the forms must carry ids from the
            // database.
            dao.delete(forms);
        } catch (SQLException e) {
            Logger.e("GpsPackDao delete error: " + e);
        }
    }
}
