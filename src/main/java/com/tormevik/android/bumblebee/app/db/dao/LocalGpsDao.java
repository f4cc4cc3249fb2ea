package com.tormevik.android.bumblebee.app.db.dao;

import android.content.Context;

import apl.compact.db.dao.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.orhanobut.logger.Logger;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.LocalGpsPackForm;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * 本地定位记录（LocalGpsPackForm表）。异常点：定位失败，或距上一条超过6分钟
 */
public class LocalGpsDao {

    /** 6 minutes in ms: a longer interval makes the record abnormal */
    public static final long MAX_NORMAL_INTERVAL = 360000L;

    private Dao<LocalGpsPackForm, Integer> dao;

    public LocalGpsDao(Context context) {
        dao = DatabaseHelper.getHelper(context).getDao(LocalGpsPackForm.class);
    }

    public void save(LocalGpsPackForm form) {
        try {
            dao.create(form);
        } catch (SQLException e) {
            Logger.e("LocalGpsDao save error: " + e);
        }
    }

    /** the newest record (a list of one, empty when none) */
    public List<LocalGpsPackForm> queryLatest() {
        return query(dao.queryBuilder().orderBy("id", false).limit(1L));
    }

    public long countNormal() {
        return count(false, null, null);
    }

    public long countException() {
        return count(true, null, null);
    }

    public long countExceptionBetween(Date start, Date end) {
        return count(true, start, end);
    }

    /** newest first, pages of size from 1 */
    public List<LocalGpsPackForm> queryNormalPage(int page, int size) {
        return queryPage(false, page, size);
    }

    public List<LocalGpsPackForm> queryExceptionPage(int page, int size) {
        return queryPage(true, page, size);
    }

    /** the records from start to end, oldest first */
    public List<LocalGpsPackForm> queryBetween(Date start, Date end) {
        QueryBuilder<LocalGpsPackForm, Integer> qb = dao.queryBuilder().orderBy("gpsTime", true);
        try {
            qb.where().between("gpsTime", new SelectArg(start), new SelectArg(end));
        } catch (SQLException e) {
            Logger.e("LocalGpsDao query error: " + e);
        }
        return query(qb);
    }

    public void deleteAll() {
        try {
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            Logger.e("LocalGpsDao delete error: " + e);
        }
    }

    private List<LocalGpsPackForm> queryPage(boolean exception, int page, int size) {
        QueryBuilder<LocalGpsPackForm, Integer> qb = dao.queryBuilder().orderBy("id", false).limit((long) size);
        try {
            qb.offset((long) (page - 1) * size);
            filter(qb.where(), exception, null, null);
        } catch (SQLException e) {
            Logger.e("LocalGpsDao query error: " + e);
        }
        return query(qb);
    }

    private long count(boolean exception, Date start, Date end) {
        QueryBuilder<LocalGpsPackForm, Integer> qb = dao.queryBuilder().setCountOf(true);
        try {
            filter(qb.where(), exception, start, end);
            return dao.countOf(qb.prepare());
        } catch (SQLException e) {
            Logger.e("LocalGpsDao count error: " + e);
            return 0;
        }
    }

    /** normal: located, within 6 minutes of the one before; exception: the others */
    private static void filter(Where<LocalGpsPackForm, Integer> where, boolean exception, Date start, Date end)
            throws SQLException {
        if (exception) {
            where.ne("gpsType", new SelectArg(0)).or().gt("intervalTime", new SelectArg(MAX_NORMAL_INTERVAL));
        } else {
            where.eq("gpsType", new SelectArg(0)).and().le("intervalTime", new SelectArg(MAX_NORMAL_INTERVAL));
        }
        if (start != null) {
            where.and().between("gpsTime", new SelectArg(start), new SelectArg(end));
        }
    }

    private List<LocalGpsPackForm> query(QueryBuilder<LocalGpsPackForm, Integer> qb) {
        try {
            return qb.query();
        } catch (SQLException e) {
            Logger.e("LocalGpsDao query error: " + e);
            return null;
        }
    }
}
