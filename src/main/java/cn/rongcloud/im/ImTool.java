/*
 * Static front for the RongIM client: init keeps the application context and app type, then starts
 * RongIM, and getContext returns null until init has run. The register methods hand each listener
 * straight to RongIM. logout disconnects, wipes stored account data, local friends and groups and
 * the cached HTTP services, then broadcasts the unread count.
 */
package cn.rongcloud.im;

import android.content.Context;
import android.content.Intent;

import cn.rongcloud.im.db.DBManager;
import cn.rongcloud.im.sharedpreferences.ConfigPreference;
import cn.rongcloud.im.utils.AppTypeUtils;

import com.tormevik.android.common.resource.info.enumdata.AppType;
import com.tormevik.android.im.http.RetrofitManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * IM入口：初始化、注册监听、连接状态、退出登录及未读数广播
 */
public class ImTool {

    /**
     * 未读消息数广播，数量在EXTRA_UNREAD_COUNT中
     */
    public static final String ACTION_UNREAD_COUNT = "Broad_Unread_Count";
    /**
     * Intent extra holding the count as an Integer.
     */
    public static final String EXTRA_UNREAD_COUNT = "unreadcount";

    private static Context appContext;

    public static void init(Context context, AppType appType) {
        // The application context is kept rather than the caller's, so the static field does not
        // hold an Activity.
        appContext = context.getApplicationContext();
        AppTypeUtils.saveAppType(appContext, appType);
        RongIM.init(appContext);
    }

    public static Context getContext() {
        return appContext;
    }

    public static void registerOnReceiveMessageListener(RongIM.OnReceiveMessageListener listener) {
        RongIM.setOnReceiveMessageListener(listener);
    }

    public static void registerConversationBehaviorListener(RongIM.ConversationBehaviorListener listener) {
        RongIM.setConversationBehaviorListener(listener);
    }

    public static void registerConversationListBehaviorListener(RongIM.ConversationListBehaviorListener listener) {
        RongIM.setConversationListBehaviorListener(listener);
    }

    public static boolean isDisconnected() {
        // Any status other than CONNECTED counts as disconnected.
        return RongIM.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatus.CONNECTED;
    }

    /**
     * 断开IM，清除账号信息、本地好友和群组，下次连接时重新登录并同步
     */
    public static void logout(Context context) {
        RongIM.getInstance().logout();
        ConfigPreference.clear(context);
        DBManager.getInstance(context).getDaoSession().getFriendDao().deleteAll();
        DBManager.getInstance(context).getDaoSession().getGroupsDao().deleteAll();
        RetrofitManager.clearServiceCache();
        // Runs last, after the account data is cleared.
        sendUnreadCountBroadcast(context);
    }

    public static void sendUnreadCountBroadcast(final Context context) {
        // The count arrives asynchronously; on error nothing is broadcast.
        RongIM.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                Intent intent = new Intent(ACTION_UNREAD_COUNT);
                intent.putExtra(EXTRA_UNREAD_COUNT, count);
                context.sendBroadcast(intent);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
