/*
 * Stores new-task reminders in the TaskReminderInfo table. save inserts unconditionally, so exists
 * lets a caller skip an order whose reminder is already stored. count gives the total number of
 * rows, and loadLatestReminder returns the row with the highest id. Failures are logged and give
 * false, zero or null respectively.
 */
package com.tormevik.android.bumblebee.app.db.dao;

import android.content.Context;

import apl.compact.db.dao.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.orhanobut.logger.Logger;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskReminderInfo;

import java.sql.SQLException;

/**
 * 新任务提醒（TaskReminderInfo表）：推送的新订单取回后保存
 */
public class TaskReminderLoader {

    private Dao<TaskReminderInfo, Integer> dao;

    public TaskReminderLoader(Context context) {
        dao = DatabaseHelper.getHelper(context).getDao(TaskReminderInfo.class);
    }

    /** 该订单的提醒是否已保存 */
    public boolean exists(String orderCID) {
        try {
            // Matches on the orderCID column, and more than zero rows counts as present.
            return dao.queryBuilder().where().eq("orderCID", new SelectArg(orderCID)).countOf() > 0;
        } catch (SQLException e) {
            Logger.e("TaskReminderLoader query error: " + e);
            return false;
        }
    }

    public void save(TaskReminderInfo info) {
        try {
            dao.create(info);
        } catch (SQLException e) {
            Logger.e("TaskReminderLoader save error: " + e);
        }
    }

    public long count() {
        try {
            return dao.countOf();
        } catch (SQLException e) {
            Logger.e("TaskReminderLoader count error: " + e);
            return 0;
        }
    }

    /** 最新保存的一条提醒，没有时为null */
    public TaskReminderInfo loadLatestReminder() {
        try {
            // Sorting by id descending and taking the first row yields the highest id;
            // queryForFirst gives null on an empty table.
            return dao.queryBuilder().orderBy("id", false).queryForFirst();
        } catch (SQLException e) {
            Logger.e("TaskReminderLoader query error: " + e);
            return null;
        }
    }
}
