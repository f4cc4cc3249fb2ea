// Stand-in for the Easemob chat SDK 2.x (com.easemob.*, not served): EMChatOptions, whether new messages raise a notification.
package com.easemob.chat;

public class EMChatOptions {
    private boolean notificationEnable = true;

    public void setNotificationEnable(boolean enable) {
        notificationEnable = enable;
    }

    public boolean getNotificationEnable() {
        return notificationEnable;
    }
}
