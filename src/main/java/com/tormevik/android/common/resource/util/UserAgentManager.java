package com.tormevik.android.common.resource.util;

import android.os.Build;

/**
 * User-Agent header of the app's HTTP requests: app, system and device.
 */
public class UserAgentManager {

    private static final UserAgentManager instance = new UserAgentManager();

    private UserAgentManager() {
    }

    public static UserAgentManager getInstance() {
        return instance;
    }

    public String getUserAgent() {
        return "TormevikDriver Android/" + Build.VERSION.RELEASE + " (" + Build.MANUFACTURER + " " + Build.MODEL + ")";
    }
}
