/*
 * Saves and loads MessageSet settings through an ORMLite Dao with a String key. queryByPersonId
 * passes the person id to queryForId, so lookups go by the primary key.
 */
package apl.compact.db.dao;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.tormevik.android.bumblebee.app.ladset.info.MessageSet;

/**
 * 消息提醒设置数据库操作类
 */
public class MessageSetDao {
    private static final String TAG = "MessageSetDao";

    private Dao<MessageSet, String> dao;

    public MessageSetDao(Context context) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);

        dao = helper.getDao(MessageSet.class);
    }

    /**
     * 添加或更新消息提醒设置
     */
    public void createOrUpdate(MessageSet messageSet) {
        Log.e(TAG, "createOrUpdate.messageSet-->" + messageSet);

        // A MessageSet without a personId is logged and dropped before any database call.
        if (messageSet.getPersonId() == null) {
            Log.e(TAG, "personId is empty");

            return;
        }

        try {
            // Inserts a new row when no row has this object's id, and updates the existing row
            // otherwise. Any exception is printed and not passed on to the caller.
            Dao.CreateOrUpdateStatus status = dao.createOrUpdate(messageSet);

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
     * 根据个人ID获取消息提醒对象
     */
    public MessageSet queryByPersonId(String id) {
        MessageSet res = null;

        try {
            res = dao.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }
}
