/*
 * Stores and reads local location records in the LocalGpsPackForm table; each record is either a
 * normal fix or an exception. record writes one row stamped with the current time, and for a
 * successful fix it first asks queryPage for the newest normal row so it can store the gap since
 * that fix. Pages are ordered by id descending, so page 1 holds the newest rows, while
 * queryBetween returns rows in ascending id order. Each database failure is logged and becomes
 * null for lists or zero for counts, so callers must handle a null list.
 */
package com.tormevik.android.bumblebee.app.db.dao;

import android.content.Context;

import apl.compact.db.dao.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.orhanobut.logger.Logger;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.LocalGpsPackForm;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * 本地GPS记录（LocalGpsPackForm表），最新的在前
 */
public class LocalGpsDao {

    private Dao<LocalGpsPackForm, Integer> dao;

    public LocalGpsDao(Context context) {
        dao = DatabaseHelper.getHelper(context).getDao(LocalGpsPackForm.class);
    }

    /**
     * 记下一次定位：成功的带坐标和距上一次成功定位的间隔，失败的记为异常
     */
    public void record(boolean success, double lat, double lng) {
        LocalGpsPackForm form = new LocalGpsPackForm();
        Date now = new Date();
        form.setGpsTime(now);
        if (success) {
            form.setLat(lat);
            form.setLng(lng);
            // The lookup runs before create, so the newest normal row is still the previous fix
            // and not the one being written.
            List<LocalGpsPackForm> last = queryPage(LocalGpsPackForm.TYPE_NORMAL, 1, 1);
            // last is null when the query failed and empty on the first fix, and in both cases
            // intervalTime is left unset. Example: a previous fix at 10:00:00 and now at 10:00:30
            // give 30000 ms.
            if (last != null && last.size() == 1) {
                form.setIntervalTime(now.getTime() - last.get(0).getGpsTime().getTime());
            }
        } else {
            // A failed fix stores no coordinates, only the time and the exception type.
            form.setGpsType(LocalGpsPackForm.TYPE_EXCEPTION);
        }
        try {
            dao.create(form);
        } catch (SQLException e) {
            Logger.e("LocalGpsDao save error: " + e);
        }
    }

    /** 最新一条成功定位的记录 */
    public List<LocalGpsPackForm> queryLatest() {
        return queryPage(LocalGpsPackForm.TYPE_NORMAL, 1, 1);
    }

    public long countNormal() {
        return count(LocalGpsPackForm.TYPE_NORMAL, null, null);
    }

    public long countException() {
        return count(LocalGpsPackForm.TYPE_EXCEPTION, null, null);
    }

    public long countExceptionBetween(Date start, Date end) {
        return count(LocalGpsPackForm.TYPE_EXCEPTION, start, end);
    }

    /** @param page 页码，从1开始 */
    public List<LocalGpsPackForm> queryNormalPage(int page, int pageSize) {
        return queryPage(LocalGpsPackForm.TYPE_NORMAL, page, pageSize);
    }

    public List<LocalGpsPackForm> queryExceptionPage(int page, int pageSize) {
        return queryPage(LocalGpsPackForm.TYPE_EXCEPTION, page, pageSize);
    }

    /** 时间段内的全部记录，按时间先后 */
    public List<LocalGpsPackForm> queryBetween(Date start, Date end) {
        try {
            // SQL BETWEEN includes both bounds, so rows stamped exactly at start or end are
            // returned.
            return dao.queryBuilder().orderBy("id", true).where()
                    .between("gpsTime", new SelectArg(start), new SelectArg(end)).query();
        } catch (SQLException e) {
            Logger.e("LocalGpsDao query error: " + e);
            return null;
        }
    }

    public void deleteAll() {
        try {
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            Logger.e("LocalGpsDao delete error: " + e);
        }
    }

    /**
     * page counts from 1. Example: page 3 with pageSize 20 gives offset 40, which is rows 41 to 60
     * newest first. The cast to long comes before the multiplication, so a large page number
     * cannot overflow int.
     */
    private List<LocalGpsPackForm> queryPage(int gpsType, int page, int pageSize) {
        try {
            return dao.queryBuilder().orderBy("id", false).offset((long) (page - 1) * pageSize).limit((long) pageSize)
                    .where().eq("gpsType", new SelectArg(gpsType)).query();
        } catch (SQLException e) {
            Logger.e("LocalGpsDao query error: " + e);
            return null;
        }
    }

    private long count(int gpsType, Date start, Date end) {
        try {
            QueryBuilder<LocalGpsPackForm, Integer> builder = dao.queryBuilder();
            // A null start drops the time range and counts every row of the type.
            if (start == null) {
                builder.where().eq("gpsType", new SelectArg(gpsType));
            } else {
                builder.where().eq("gpsType", new SelectArg(gpsType)).and()
                        .between("gpsTime", new SelectArg(start), new SelectArg(end));
            }
            return builder.countOf();
        } catch (SQLException e) {
            Logger.e("LocalGpsDao count error: " + e);
            return 0;
        }
    }
}
