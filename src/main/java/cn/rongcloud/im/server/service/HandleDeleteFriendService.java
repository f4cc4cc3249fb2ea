/*
 * Deletes the local traces of one friend: the id arrives as the FRIEND_ID extra, the private
 * messages with that id are cleared, then the private conversation is removed, then the friend row
 * is deleted from the local database, an "updatefriend" broadcast is sent and the service stops
 * itself. Each step runs in the callback of the step before, so the order is fixed. A failed step
 * skips ahead to the local delete and does not end the chain.
 */
package cn.rongcloud.im.server.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.rongcloud.im.db.DBManager;
import cn.rongcloud.im.server.broadcast.BroadcastManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 处理删除好友的逻辑
 */
public class HandleDeleteFriendService extends Service {

    public static final String FRIEND_ID = "FRIEND_ID";

    /**
     * Holds the service itself so the inner task can pass it as the Context for the database
     * lookup, where this would mean the task.
     */
    private Service service;
    private BroadcastManager broadcastManager;

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;

        broadcastManager = BroadcastManager.obtain(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A restarted service may get a null intent; with no intent or no id, no task runs.
        String friendId = intent != null ? intent.getStringExtra(FRIEND_ID) : null;
        if (friendId != null) {
            DeleteFriendTask task = new DeleteFriendTask(friendId);
            task.exce();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private class DeleteFriendTask {
        private String friendId;

        public DeleteFriendTask(String friendId) {
            this.friendId = friendId;
        }

        public void exce() {
            handleDeleteFriend();
        }

        /**
         * 1.清除与该好友的聊天记录
         */
        private void handleDeleteFriend() {
            RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, friendId, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    deleteConversation();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // If clearing fails, the conversation removal is skipped and the chain goes
                    // straight to the local delete.
                    deleteFriend();
                }
            });
        }

        /**
         * 2.删除当前会话
         */
        private void deleteConversation() {
            RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, friendId, new RongIMClient.ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    deleteFriend();
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // A removal failure still leads to the local delete, so the friend row is
                    // removed whichever way the IM calls end.
                    deleteFriend();
                }
            });
        }

        /**
         * 3.删除本地数据库中的好友数据
         * 4.发送更新联系人数据广播，并通知联系人页面更新数据
         * 5.stopSelf()
         */
        private void deleteFriend() {
            DBManager.getInstance(service).getDaoSession().getFriendDao().deleteByKey(friendId);
            broadcastManager.sendBroadcast("updatefriend");
            // stopSelf() without a start id ends the whole service as soon as any one task reaches
            // this point.
            stopSelf();
        }
    }

}
