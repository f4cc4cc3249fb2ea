/*
 * Keeps a local table of FriendDriverInfo rows keyed by a String id, which queryByImGUID looks up
 * with queryForId. Every write ends in createOrUpdate(FriendDriverInfo), which lets ORMLite insert
 * or update by that id and logs which one happened. The two other overloads first copy a
 * FriendDetail or a FriendDetailInfo onto a FriendDriverInfo, and they skip any input whose imGUID
 * is null. addAll runs the per-item writes in one transaction. The read and delete methods print
 * the error and return null when the database call fails.
 */
package apl.compact.db.dao;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.tormevik.android.bumblebee.app.ladcontact.info.FriendDetail;
import com.tormevik.android.bumblebee.app.ladcontact.info.FriendDetailInfo;
import com.tormevik.android.bumblebee.app.ladgarage.info.FriendDriverInfo;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 司机朋友信息数据库操作类
 */
public class FriendDriverInfoDao {
    public static final String TAG = "FriendDriverInfoDao";
    /**
     * The key type is String, matching the imGUID strings that queryByImGUID passes to queryForId.
     */
    private Dao<FriendDriverInfo, String> dao;

    public FriendDriverInfoDao(Context context) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);

        dao = helper.getDao(FriendDriverInfo.class);
    }

    /**
     * 批量添加司机朋友信息
     */
    public void addAll(final List<FriendDriverInfo> list) {
        try {
            // Wraps all writes in one ORMLite transaction that commits when call returns.
            // createOrUpdate catches every Exception itself, so one failing item is printed and
            // the rest are still written.
            TransactionManager.callInTransaction(dao.getConnectionSource(),
                    new Callable<Void>() {

                        @Override
                        public Void call() throws Exception {
                            for (FriendDriverInfo dictInfo : list) {
                                createOrUpdate(dictInfo);
                            }
                            return null;
                        }
                    });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加/更新司机朋友信息
     */
    public void createOrUpdate(FriendDriverInfo info) {
        Log.e(TAG, "createOrUpdate.info-->" + info);
        try {
            // ORMLite looks the object up by its id field. If a row exists it is updated with all
            // of the object's fields; otherwise a new row is inserted. The returned status tells
            // which branch ran.
            Dao.CreateOrUpdateStatus status = dao.createOrUpdate(info);

            if (status.isCreated()) {
                Log.e(TAG, "createOrUpdate.status.isCreated");
            } else {
                Log.e(TAG, "createOrUpdate.status.isUpdated");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加/更新司机朋友信息
     */
    public void createOrUpdate(FriendDetail friendDetail) {
        // A null imGUID is logged and rejected before anything is built, because imGUID is the
        // value looked up as the row id.
        if (friendDetail.getImGUID() == null) {
            Log.e(TAG, "imGUID is empty");

            return;
        }

        // The object is built from scratch rather than loaded, so on update every field this
        // overload does not set is written with the new object's default value.
        FriendDriverInfo info = new FriendDriverInfo();

        info.setImGUID(friendDetail.getImGUID());
        info.setHDpic(friendDetail.getHdpic());
        info.setMobile(friendDetail.getMobile());
        info.setNameRemark(friendDetail.getNameRemark());
        info.setPersonID(friendDetail.getPersonID());
        info.setNiChen(friendDetail.getNiChen());
        info.setEntName(friendDetail.getEntName());
        info.setIsDriver(friendDetail.isIsDriver());
        info.setEntID(friendDetail.getEntId());

        createOrUpdate(info);
    }

    /**
     * 添加/更新司机朋友信息
     */
    public void createOrUpdate(FriendDetailInfo friendDetail) {
        if (friendDetail.getImGUID() == null) {
            Log.e(TAG, "imGUID is empty");

            return;
        }

        // Unlike the FriendDetail overload, entName and entID are not set here. An existing row
        // is loaded first so that an update keeps the values that overload stored.
        FriendDriverInfo info = queryByImGUID(friendDetail.getImGUID());
        if (info == null) {
            info = new FriendDriverInfo();
        }

        info.setImGUID(friendDetail.getImGUID());
        info.setHDpic(friendDetail.getLogo());
        info.setMobile(friendDetail.getMobile());
        info.setNameRemark(friendDetail.getNameRemark());
        info.setPersonID(friendDetail.getPersonID());
        info.setNiChen(friendDetail.getNiChen());
        // FriendDetailInfo carries no driver flag, so every friend saved through this overload is
        // stored as a driver.
        info.setIsDriver(true);

        createOrUpdate(info);
    }

    /**
     * 删除所有司机朋友信息
     */
    public void removeAll() {
        try {
            // Loads every row with queryAll first, then passes that list to delete.
            dao.delete(queryAll());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所有司机朋友信息
     */
    public List<FriendDriverInfo> queryAll() {
        List<FriendDriverInfo> res = null;
        try {
            res = dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * 根据IMGUID获取司机朋友信息
     */
    public FriendDriverInfo queryByImGUID(String id) {
        FriendDriverInfo res = null;

        try {
            // Looks the row up by primary key, so null means either no row has this imGUID or the
            // query failed.
            res = dao.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }
}
