/*
 * Keeps a record of received push messages in the MessageExtra table, so a message ID can be
 * checked before the message is handled again. contains looks the ID up in the MessageId column
 * and save inserts a new row. Failures are logged, and contains then answers false.
 */
package com.tormevik.android.bumblebee.app.db.dao;

import android.content.Context;

import apl.compact.db.dao.DatabaseHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;
import com.orhanobut.logger.Logger;
import com.tormevik.android.bumblebee.app.bean.message.MessageExtra;

import java.sql.SQLException;

/**
 * 收到的推送消息记录（MessageExtra表）
 */
public class MessageRecordStore {

    private Dao<MessageExtra, Integer> dao;

    public MessageRecordStore(Context context) {
        dao = DatabaseHelper.getHelper(context).getDao(MessageExtra.class);
    }

    /** 是否已收到过该消息ID的推送 */
    public boolean contains(String messageId) {
        try {
            // Counting is enough to answer presence, and a count above one still gives true.
            return dao.queryBuilder().where().eq("MessageId", new SelectArg(messageId)).countOf() > 0;
        } catch (SQLException e) {
            Logger.e("MessageRecordStore query error: " + e);
            return false;
        }
    }

    public void save(MessageExtra extra) {
        try {
            dao.create(extra);
        } catch (SQLException e) {
            Logger.e("MessageRecordStore save error: " + e);
        }
    }
}
