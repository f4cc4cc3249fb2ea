/*
 * Holds two unread counters in private SharedPreferences. The new-contact count goes up by one on
 * each updateFriend call. The task-reminder count is recomputed from the saved reminders on
 * refresh. Both read 0 until first set.
 */
package com.tormevik.android.bumblebee.app.push.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tormevik.android.bumblebee.app.db.dao.TaskReminderLoader;

/**
 * 首页的未读数：新任务提醒与新联系人，收到推送时更新
 */
public class ContactCacheUpdater {

    private static final String PREFS_NAME = "ContactCacheUpdater";
    private static final String KEY_TASK_REMINDER = "UnreadTaskReminderCount";
    private static final String KEY_NEW_LINK_MAN = "UnreadNewLinkManCount";

    /** 收到新好友消息：新联系人未读数加一 */
    public static void updateFriend(Context context, String entId) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(KEY_NEW_LINK_MAN, prefs.getInt(KEY_NEW_LINK_MAN, 0) + 1).commit();
    }

    /** 新任务提醒保存后：按已保存的提醒重新计数 */
    public static void refresh(Context context) {
        // Recounting instead of incrementing keeps the value equal to the number of stored
        // reminders, even when one push is handled twice.
        prefs(context).edit().putInt(KEY_TASK_REMINDER, (int) new TaskReminderLoader(context).count()).commit();
    }

    public static int getUnreadTaskReminderCount(Context context) {
        return prefs(context).getInt(KEY_TASK_REMINDER, 0);
    }

    public static int getUnreadNewLinkManCount(Context context) {
        return prefs(context).getInt(KEY_NEW_LINK_MAN, 0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
