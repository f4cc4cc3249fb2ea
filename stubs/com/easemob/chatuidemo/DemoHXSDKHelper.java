// Stand-in for the Easemob chat SDK 2.x demo-app layer (com.easemob.applib / chatuidemo, not served): DemoHXSDKHelper, the app's helper: the contact list in
// memory (setting it counts as the contacts sync) and the chat screens in front.
package com.easemob.chatuidemo;

import android.app.Activity;

import com.easemob.EMCallBack;
import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemoHXSDKHelper extends HXSDKHelper {
    private Map<String, User> contactList;
    private final List<Activity> activityList = new ArrayList<Activity>();

    public synchronized Map<String, User> getContactList() {
        if (contactList == null) {
            contactList = new HashMap<String, User>();
        }
        return contactList;
    }

    public synchronized void setContactList(Map<String, User> contactList) {
        this.contactList = contactList;
        notifyContactsSyncListener(true);
    }

    public synchronized void pushActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public synchronized void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    @Override
    public synchronized boolean isAppInForeground() {
        return !activityList.isEmpty();
    }

    @Override
    public void logout(EMCallBack callback) {
        synchronized (this) {
            contactList = null;
        }
        super.logout(callback);
    }
}
