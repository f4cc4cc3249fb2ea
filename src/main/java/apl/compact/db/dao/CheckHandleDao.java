/*
 * Wraps an ORMLite Dao for CheckHandleInfo rows, which the constructor gets from DatabaseHelper.
 * The instance methods insert a row, list every row, delete every row and look a row up by
 * personID. Each instance method catches SQLException and returns 0 or null instead. Each static
 * helper builds a new CheckHandleDao from the given Context and calls one instance method, so
 * callers need no instance of their own. getCheckHandleInfo goes one step further and turns a null
 * lookup into an empty object.
 */
package apl.compact.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.tormevik.android.bumblebee.app.ladlogin.info.CheckHandleInfo;

import java.sql.SQLException;
import java.util.List;

public class CheckHandleDao {
    private DatabaseHelper helper;
    private Dao<CheckHandleInfo,Integer> dao;

    //初始化
    public CheckHandleDao(Context context){
        helper = DatabaseHelper.getHelper(context);
        dao = helper.getDao(CheckHandleInfo.class);
    }

    /**
     * 添加一件驾驶员到数据库
     */
    public int add (CheckHandleInfo di) {
        // Stays 0 when create throws, so 0 means nothing was stored. On success ORMLite returns
        // the number of rows created, which is 1 for one object.
        int res = 0;
        try {
            res = dao.create(di);
        } catch (SQLException e) {
        }
        return res;
    }

    /**
     * 删除全部驾驶员数据
     */
    public int removeAllCheckHandleInfo(){
        int res = 0;
        try {
            // Loads every row first and passes that list back to ORMLite for deletion. The result
            // is the number of rows removed, or 0 on SQLException.
            res = dao.delete(queryAllCheckHandleInfo());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 查询全部驾驶员信息
     */
    public List<CheckHandleInfo> queryAllCheckHandleInfo (){
        List<CheckHandleInfo> res = null;
        try {
            res= dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 根据personID查询驾驶员信息
     */
    public CheckHandleInfo queryBypersonID (String personID){
        CheckHandleInfo res = null;
        try {
            QueryBuilder<CheckHandleInfo, Integer> queryBuilder = dao
                    .queryBuilder();
            // Matches on the column named personID. queryForFirst returns null when no row
            // matches, and returns only the first row when several share the id.
            queryBuilder.where().eq("personID", personID);
            res = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 存储驾驶员信息
     */
    public static int saveCheckHandleInfo(CheckHandleInfo checkHandleInfo, Context context) {
        int result = 0;
        CheckHandleDao checkHandleDao = new CheckHandleDao(context);
        result = checkHandleDao.add(checkHandleInfo);
        return result;
    }

    /**
     * 获取驾驶员信息List
     */
    public static List<CheckHandleInfo> getCheckHandleInfoList(Context context) {
        CheckHandleDao checkHandleDao = new CheckHandleDao(context);
        List<CheckHandleInfo> checkHandleInfoList = checkHandleDao.queryAllCheckHandleInfo();
        return checkHandleInfoList;
    }

    /**
     * 获取驾驶员信息对象
     */
    public static CheckHandleInfo getCheckHandleInfo(String personID, Context context) {
        CheckHandleDao checkHandleDao = new CheckHandleDao(context);
        CheckHandleInfo checkHandleInfo = new CheckHandleInfo();

        checkHandleInfo = checkHandleDao.queryBypersonID(personID);
        // Callers never get null from this method: when no row matches personID, or the query
        // failed, a blank CheckHandleInfo is returned instead.
        if (null == checkHandleInfo) {
            checkHandleInfo = new CheckHandleInfo();
        }
        return checkHandleInfo;
    }

}
