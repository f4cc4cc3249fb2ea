package com.tormevik.android.common.resource.develop;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * A host chosen per run mode: the default comes from the run mode, the host a developer picks is
 * stored under the run mode and read back by init.
 */
public abstract class HostConfig {

    private static final String KEY_CURRENT_HOST = "CURRENT_HOST_";

    private final String prefsName;
    private int appRunMode;
    private String currentHost;

    protected HostConfig(String prefsName) {
        this.prefsName = prefsName;
    }

    protected abstract String getDefaultHost(int appRunMode);

    public abstract List<HostItem> getHostList();

    public void init(int appRunMode, Context context) {
        this.appRunMode = appRunMode;
        currentHost = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString(KEY_CURRENT_HOST + appRunMode, getDefaultHost(appRunMode));
    }

    public String getCurrentHost() {
        if (currentHost == null) {
            currentHost = getDefaultHost(appRunMode);
        }
        return currentHost;
    }

    public void setCurrentHost(Context context, String host) {
        currentHost = host;
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_CURRENT_HOST + appRunMode, host);
        editor.commit();
    }
}
