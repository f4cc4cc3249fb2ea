/*
 * Stores Network records in an ORMLite table with an Integer id. Records can be written by id or
 * by guid. They can be read back as all rows, as one row by guid, or as the latest rows of one
 * enterprise. Each method catches SQLException and prints it, so reads return null on failure.
 */
package apl.compact.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.Network;

import java.sql.SQLException;
import java.util.List;

public class NetworkDao {

    private Dao<Network, Integer> dao;

    // 初始化
    public NetworkDao(Context context) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);

        dao = helper.getDao(Network.class);
    }

    /**
     * 添加或更新异常:网络数据表
     */
    public void createOrUpdate(Network nt) {
        try {
            dao.createOrUpdate(nt);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据guid来添加异常:网络数据表，如果表中存在该guid的数据，则更新，否则添加
     */
    public void createOrUpdateByGuid(Network nt) {
        // Looks up an existing row with the same guid and copies its id onto nt. The following
        // createOrUpdate then updates that row instead of adding a second row with the same guid.
        // This changes the id on the caller's object.
        Network ntQuery = queryByGuid(nt.getGuid());

        if (ntQuery != null)
            nt.setId(ntQuery.getId());

        try {
            dao.createOrUpdate(nt);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询所有异常:网络数据表
     */
    public List<Network> queryForAll() {
        List<Network> res = null;
        try {
            res = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 根据企业id查询异常:网络数据表
     */
    public List<Network> queryByEntId(String entId) {
        List<Network> res = null;
        try {
            // Sorts by time, newest first, before applying the limit, so the result is at most the
            // ten most recent rows for entId. For example, with fifteen matching rows the five
            // oldest are left out.
            res = dao.queryBuilder().orderBy("time", false).limit(10L)
                    .where().eq("entId", entId).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 根据guid查询单条异常:网络数据
     */
    public Network queryByGuid(String guid) {
        Network res = null;
        try {
            res = dao.queryBuilder().where().eq("guid", guid)
                    .queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return res;
    }
}
