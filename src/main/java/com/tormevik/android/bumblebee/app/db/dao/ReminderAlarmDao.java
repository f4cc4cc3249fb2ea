/*
 * Persists departure-reminder alarms in the ReminderAlarmInfo table. save inserts or updates by
 * id, the queries return either all alarms or those of one order, and delete removes a given
 * alarm. Each SQL failure is logged; the two queries then return null instead of a list, and save
 * and delete return silently.
 */
package com.tormevik.android.bumblebee.app.db.dao;

import android.content.Context;

import apl.compact.db.dao.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.orhanobut.logger.Logger;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.ReminderAlarmInfo;

import java.sql.SQLException;
import java.util.List;

/**
 * 发车提醒闹钟（ReminderAlarmInfo表）
 */
public class ReminderAlarmDao {

    private Dao<ReminderAlarmInfo, Integer> dao;

    public ReminderAlarmDao(Context context) {
        dao = DatabaseHelper.getHelper(context).getDao(ReminderAlarmInfo.class);
    }

    public void save(ReminderAlarmInfo info) {
        try {
            // createOrUpdate updates the row with a matching id and inserts otherwise, so saving
            // the same alarm twice keeps one row.
            dao.createOrUpdate(info);
        } catch (SQLException e) {
            Logger.e("ReminderAlarmDao save error: " + e);
        }
    }

    public List<ReminderAlarmInfo> queryAllReminders() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            Logger.e("ReminderAlarmDao query error: " + e);
            return null;
        }
    }

    public List<ReminderAlarmInfo> queryByOrderCID(String orderCID) {
        try {
            // An order with no alarms gives an empty list; null comes only from a failed query.
            return dao.queryBuilder().where().eq("OrderCID", new SelectArg(orderCID)).query();
        } catch (SQLException e) {
            Logger.e("ReminderAlarmDao query error: " + e);
            return null;
        }
    }

    public void deleteReminder(ReminderAlarmInfo info) {
        try {
            dao.delete(info);
        } catch (SQLException e) {
            Logger.e("ReminderAlarmDao delete error: " + e);
        }
    }
}
