/*
 * Saves recent routes as RecentRoute rows. A route is identified by the combination of start area,
 * end area and enterprise id, so saving the same route again refreshes the stored row instead of
 * adding another. Reads return either every row or the ten newest by time, optionally limited to
 * one enterprise. Each ORMLite call catches SQLException and prints it.
 */
package apl.compact.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.Network;
import com.tormevik.android.bumblebee.app.ladtask.info.RecentRoute;
import com.orhanobut.logger.Logger;

import java.sql.SQLException;
import java.util.List;

/**
 * 最近路径数据库操作类
 */
public class RecentRouteDao {
    private DatabaseHelper helper;
    private Dao<RecentRoute, Integer> recentRouteDao;
    private Dao<Network, Integer> networkDao;

    // 初始化
    public RecentRouteDao(Context context) {
        helper = DatabaseHelper.getHelper(context);

        recentRouteDao = helper.getDao(RecentRoute.class);
        networkDao = helper.getDao(Network.class);
    }

    /**
     * 最近路线:添加最近路径
     */
    public void createOrUpdate(RecentRoute data) {
        RecentRoute res = null;

        try {
            // All three columns must match. If the lookup fails, res stays null and the route is
            // written as given.
            res = recentRouteDao.queryBuilder().where()
                    .eq("startAreaGuid", data.getStartAreaGuid()).and()
                    .eq("endAreaGuid", data.getEndAreaGuid()).and()
                    .eq("entId", data.getEntId()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Logs the matched row, or the text null when nothing matched.
        Logger.d("" + res);

        if (res != null) {
            // 如果已经添加了该最近路径，则对其进行更新
            data.setId(res.getId());
        }

        try {
            // When an id was copied from the match, ORMLite updates that row; otherwise it decides
            // between insert and update by data's own id.
            recentRouteDao.createOrUpdate(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 最近路线:删除所有最近路径
     */
    public void removeAll() {
        try {
            recentRouteDao.delete(queryAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 最近路线:查询全部最近路径
     */
    public List<RecentRoute> queryAll() {
        List<RecentRoute> res = null;

        try {
            res = recentRouteDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * 最近路线:查询前10条最近路径，并倒序
     */
    public List<RecentRoute> queryAndOrderByTime() {
        List<RecentRoute> res = null;

        try {
            // Covers all enterprises: rows are sorted newest first by time and cut to ten.
            res = recentRouteDao.queryBuilder().orderBy("time", false)
                    .limit(10L).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * 最近路线:按企业id查询前10条最近路径，并倒序
     */
    public List<RecentRoute> queryAndOrderByTime(String entId) {
        List<RecentRoute> res = null;

        try {
            // Uses the same ordering and limit as above, but only for rows of this enterprise.
            res = recentRouteDao.queryBuilder().orderBy("time", false)
                    .limit(10L).where().eq("entId", entId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return res;
    }
}
