/*
 * Persists GpsPackForm records through an ORMLite Dao from DatabaseHelper. It can insert a record,
 * list all records, delete a given list, or delete everything. The write methods return the number
 * of rows affected and return 0 after a caught SQLException, which is logged under a fixed tag.
 */
package apl.compact.db.dao;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.tormevik.android.bumblebee.app.ladtask.info.GpsPackForm;

import java.sql.SQLException;
import java.util.List;

public class GpsPackDao {

    private DatabaseHelper helper;
    private Dao<GpsPackForm, Integer> dao;
    private Context context;

    //初始化
    public GpsPackDao(Context context){
        this.context = context;
        helper = DatabaseHelper.getHelper(context);
        dao = helper.getDao(GpsPackForm.class);
    }

    /**
     * 添加一件GPS轨迹包到数据库
     */
    public int add (GpsPackForm gpsPack) {
        // Set on both paths: the number of rows created on success, or 0 when the insert fails.
        int res;
        try {
            res = dao.create(gpsPack);
        } catch (SQLException e) {
            res = 0;
            Log.i("LogisAPPDriver-ServiceUtil","GpsPackDao add error");
        }
        return res;
    }


    /**
     * 删除全部GPS轨迹包数据
     */
    public int removeAll(){
        // Reads the whole table, then deletes exactly that list and returns how many rows were
        // removed.
        return remove(queryAllDictInfo());
    }

    /**
     * 删除给定的GPS轨迹包数据
     */
    public int remove(List<GpsPackForm> gpsPacks){
        int result;
        try {
            // Removes the rows that match the given objects and returns the number of rows ORMLite
            // deleted.
            result = dao.delete(gpsPacks);
        } catch (SQLException e) {
            result = 0;
            Log.i("LogisAPPDriver-ServiceUtil","GpsPackDao delete error");
        }
        return  result;
    }

    /**
     * 查询全部GPS轨迹包数据
     */
    public List<GpsPackForm> queryAllDictInfo (){
        List<GpsPackForm> res = null;
        try {
            res = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return res;
    }
}
