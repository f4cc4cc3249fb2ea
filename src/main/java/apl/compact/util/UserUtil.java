/*
 * Clears the signed-in user's state on logout by running each cleanup helper in turn:
 * EMChatManager logout, PreferUtils, PushManager, GpsPackAcc, TrafficStatsUtil and ServiceRecord,
 * then ServiceUtil.stopService, and finally removal of notifications.
 */
package apl.compact.util;

import android.app.NotificationManager;
import android.content.Context;

import apl.compact.push.PushManager;
import apl.compact.services.GpsPackAcc;
import apl.compact.services.ServiceRecord;
import apl.compact.services.ServiceUtil;

import com.easemob.chat.EMChatManager;

/**
 * 用户登出时清理资料
 */
public class UserUtil {
    
    /**
     * 用户登出时清理资料
     * @param context
     */
    public static void onUserLogout(Context context) {
        EMChatManager.getInstance().logout(); // 登出环信
        PreferUtils.cleanautoLoginByPfM(context); // 清除用户验证记录（验证有效期）
        PushManager.cleanAll(context);
        GpsPackAcc.delGpsPack(context);
        TrafficStatsUtil.clearData(context);
        ServiceRecord.clearData(context);
        ServiceUtil.stopService(context);
        clearNotification(context);
    }

    /**
     * 清除所有通知
     *
     * @param context 上下文
     */
    private static void clearNotification(Context context) {
        // cancelAll removes every notification this app has posted, including an update download's
        // progress notification.
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
    }
}
