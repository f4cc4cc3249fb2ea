/*
 * A singleton host setting for the app's servers, built on HostConfig. getDefaultHost picks a host
 * by run mode and getHostList lists three choices. Every getter reads getCurrentHost on each call,
 * so a change of the current host moves all of them together.
 */
package com.tormevik.android.bumblebee.app.config;

import apl.compact.http.HttpConfig;

import com.tormevik.android.bumblebee.app.bean.constant.AppRunMode;
import com.tormevik.android.common.resource.develop.HostConfig;
import com.tormevik.android.common.resource.develop.HostItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of the app's servers: Autobots, Car, Grimlock and IM paths all lie under this one root.
 */
public class AppHostConfig extends HostConfig {

    /**
     * Created eagerly when the class loads; the private constructor allows no other instance.
     */
    private static final AppHostConfig instance = new AppHostConfig();

    private AppHostConfig() {
        super("AppHostConfig");
    }

    public static AppHostConfig getInstance() {
        return instance;
    }

    @Override
    protected String getDefaultHost(int appRunMode) {
        // Debug maps to the dev host and test to the test host. Any other mode, release or
        // unrecognized, falls through to the release host.
        if (appRunMode == AppRunMode.debug.getValue()) {
            return HttpConfig.HTTP_HOST_DEV;
        } else if (appRunMode == AppRunMode.test.getValue()) {
            return HttpConfig.HTTP_HOST_TEST;
        }
        return HttpConfig.HTTP_HOST_RELEASE;
    }

    @Override
    public List<HostItem> getHostList() {
        // Builds a new list on every call, with production first.
        List<HostItem> list = new ArrayList<HostItem>();
        list.add(new HostItem("生产", HttpConfig.HTTP_HOST_RELEASE));
        list.add(new HostItem("开发", HttpConfig.HTTP_HOST_DEV));
        list.add(new HostItem("测试", HttpConfig.HTTP_HOST_TEST));
        return list;
    }

    public String getHttpHost() {
        return getCurrentHost();
    }

    public String getAutobotsHost() {
        return getCurrentHost();
    }

    public String getGrimlockHost() {
        return getCurrentHost();
    }

    /**
     * No slash is inserted, so the current host's trailing character decides how the two parts
     * join.
     */
    public String getImHost() {
        return getCurrentHost() + "im/";
    }
}
