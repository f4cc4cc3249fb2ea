/*
 * Stores dictionary entries of type DictInfo through an ORMLite Dao that the constructor gets from
 * DatabaseHelper. Entries are grouped by the integer DictType column and identified by the GUID
 * column. A caller can replace one group by calling removeByDictType and then addAll, or look up a
 * single entry by GUID. Every database call catches SQLException and prints the stack trace, and
 * the queries return null in that case rather than throwing.
 */
package apl.compact.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.DictInfo;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public class DictInfoDao {

    private DatabaseHelper helper;
    private Dao<DictInfo, Integer> dao;

    // 初始化
    public DictInfoDao(Context context) {
        helper = DatabaseHelper.getHelper(context);
        dao = helper.getDao(DictInfo.class);
    }

    /**
     * 添加一条字典数据到数据库
     */
    public void add(DictInfo di) {
        try {
            dao.create(di);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量添加字典数据
     */
    public void addAll(final List<DictInfo> list) {
        try {
            // Runs all inserts inside one ORMLite transaction, which commits when call returns and
            // rolls back if call throws. add catches its own SQLException, so a failed row is
            // printed and the loop goes on with the rest of the list.
            TransactionManager.callInTransaction(dao.getConnectionSource(),
                    new Callable<Void>() {

                        @Override
                        public Void call() throws Exception {
                            for (DictInfo dictInfo : list) {
                                add(dictInfo);
                            }
                            return null;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除某一种字典数据
     */
    public void removeByDictType(int DictType) {
        try {
            DeleteBuilder<DictInfo, Integer> deleteBuilder = dao
                    .deleteBuilder();
            // Removes only the rows whose DictType equals the argument. Other dictionary types
            // stay in place, and a type with no rows deletes nothing.
            deleteBuilder.where().eq("DictType", DictType);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询某一种字典数据
     */
    public List<DictInfo> queryByDictType(int DictType) {
        List<DictInfo> res = null;
        try {
            QueryBuilder<DictInfo, Integer> queryBuilder = dao
                    .queryBuilder();
            // Returns every row of the given type, an empty list when none match, or null if the
            // query throws.
            queryBuilder.where().eq("DictType", DictType);
            res = queryBuilder.query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 查询字典数据
     */
    public DictInfo queryByDictGUID(String GUID) {
        DictInfo res = null;
        try {
            QueryBuilder<DictInfo, Integer> queryBuilder = dao
                    .queryBuilder();
            queryBuilder.where().eq("GUID", GUID);
            // GUID is matched as a string. The result is null when no row matches, and only the
            // first match when several do.
            res = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 删除全部字典数据
     */
    public void removeAllDictInfo() {
        try {
            // Loads all rows with queryAllDictInfo first, then passes that collection to delete.
            dao.delete(queryAllDictInfo());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询全部字典数据
     */
    public List<DictInfo> queryAllDictInfo() {
        List<DictInfo> res = null;
        try {
            res = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return res;
    }

}
