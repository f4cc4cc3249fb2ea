// Stand-in for the Easemob chat SDK 2.x demo-app layer (com.easemob.applib / chatuidemo, not served): HXSDKHelper, the app's hold on the chat SDK: the notifier,
// the saved account, and whether groups, contacts and blacklist have been synced since login.
// The stand-in's "server" is the SDK's own in-memory store.
package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.easemob.applib.model.HXNotifier;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;

import java.util.List;

public class HXSDKHelper {
    private static HXSDKHelper me;

    protected Context appContext;
    private final HXNotifier notifier = new HXNotifier();
    private String hxId;
    private String password;
    private volatile boolean groupsSynced;
    private volatile boolean contactsSynced;
    private volatile boolean blackListSynced;

    public HXSDKHelper() {
        me = this;
    }

    /** The helper the app made, or the app's DemoHXSDKHelper made now. */
    public static synchronized HXSDKHelper getInstance() {
        if (me == null) {
            new DemoHXSDKHelper();
        }
        return me;
    }

    public synchronized boolean onInit(Context context) {
        appContext = context.getApplicationContext();
        notifier.init(appContext);
        return true;
    }

    public HXNotifier getNotifier() {
        return notifier;
    }

    public boolean isLogined() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    public boolean isAppInForeground() {
        return false;
    }

    public String getHXId() {
        return hxId;
    }

    public void setHXId(String hxId) {
        this.hxId = hxId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isGroupsSyncedWithServer() {
        return groupsSynced;
    }

    public boolean isContactsSyncedWithServer() {
        return contactsSynced;
    }

    public boolean isBlackListSyncedWithServer() {
        return blackListSynced;
    }

    /**
     * This only stores the outcome that the matching isGroupsSyncedWithServer getter reports, and
     * the two notify methods below work the same way; no sync listener is called, whereas the
     * Easemob demo helper calls each registered listener.
     */
    public void noitifyGroupSyncListeners(boolean success) {
        groupsSynced = success;
    }

    public void notifyContactsSyncListener(boolean success) {
        contactsSynced = success;
    }

    public void notifyBlackListSyncListener(boolean success) {
        blackListSynced = success;
    }

    /** Groups and contacts are in: the SDK may hand over events. */
    public void notifyForRecevingEvents() {
        EMChatManager.getInstance().setAppInited();
    }

    public void asyncFetchGroupsFromServer(final EMCallBack callback) {
        new Thread() {
            @Override
            public void run() {
                if (!isLogined()) {
                    callback.onError(EMChatManager.ERROR_INVALID_USER, "not logged in");
                    return;
                }
                EMGroupManager.getInstance().loadAllGroups();
                callback.onSuccess();
            }
        }.start();
    }

    public void asyncFetchBlackListFromServer(final EMValueCallBack<List<String>> callback) {
        new Thread() {
            @Override
            public void run() {
                if (!isLogined()) {
                    callback.onError(EMChatManager.ERROR_INVALID_USER, "not logged in");
                    return;
                }
                callback.onSuccess(EMContactManager.getInstance().getBlackListUsernames());
            }
        }.start();
    }

    /**
     * The session ends at once and success is reported on the calling thread, whereas the SDK's
     * logout with a callback finishes asynchronously.
     */
    public void logout(EMCallBack callback) {
        EMChatManager.getInstance().logout();
        notifier.reset();
        groupsSynced = false;
        contactsSynced = false;
        blackListSynced = false;
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
