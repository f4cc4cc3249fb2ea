/*
 * Caches task orders in the TaskOrdersInfo table under a String id. clear empties the table and
 * saveAll writes a list row by row, so together they can replace the whole cache. The queries
 * return either all cached orders or those with a given ordersStatus. Failures are logged, and the
 * queries then return null.
 */
package com.tormevik.android.bumblebee.app.db.dao;

import android.content.Context;

import apl.compact.db.dao.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.orhanobut.logger.Logger;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskOrdersInfo;

import java.sql.SQLException;
import java.util.List;

/**
 * 本地缓存的未完成任务订单（TaskOrdersInfo表）
 */
public class TaskOrdersDao {

    private Dao<TaskOrdersInfo, String> dao;

    public TaskOrdersDao(Context context) {
        dao = DatabaseHelper.getHelper(context).getDao(TaskOrdersInfo.class);
    }

    public void clear() {
        try {
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            Logger.e("TaskOrdersDao clear error: " + e);
        }
    }

    public void saveAll(List<TaskOrdersInfo> list) {
        try {
            // An exception ends the loop at the failing order, so the orders before it stay saved
            // and the rest are skipped.
            for (TaskOrdersInfo info : list) {
                dao.createOrUpdate(info);
            }
        } catch (SQLException e) {
            Logger.e("TaskOrdersDao save error: " + e);
        }
    }

    /**
     * 缓存里只有未完成的订单
     */
    public List<TaskOrdersInfo> getUnfinishedTaskOrders() {
        try {
            // Returns every cached row without filtering by status, so the result holds only
            // unfinished orders when only those were saved.
            return dao.queryForAll();
        } catch (SQLException e) {
            Logger.e("TaskOrdersDao query error: " + e);
            return null;
        }
    }

    /**
     * 按订单状态查询（4：待发车，5：在途）
     */
    public List<TaskOrdersInfo> queryByStatus(int ordersStatus) {
        try {
            return dao.queryBuilder().where().eq("ordersStatus", new SelectArg(ordersStatus)).query();
        } catch (SQLException e) {
            Logger.e("TaskOrdersDao query error: " + e);
            return null;
        }
    }
}
