/*
 * A singleton host setting for the Cordova web pages. The default is the same in every run mode,
 * and the list offers the default and a local host to switch to.
 */
package com.tormevik.android.bumblebee.app.cordova;

import com.tormevik.android.common.resource.develop.HostConfig;
import com.tormevik.android.common.resource.develop.HostItem;
import com.tormevik.android.cordova.WebPagesUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of the web pages the Cordova screens load.
 */
public class CordovaConfig extends HostConfig {

    private static final CordovaConfig instance = new CordovaConfig();

    private CordovaConfig() {
        super("CordovaConfig");
    }

    public static CordovaConfig getInstance() {
        return instance;
    }

    @Override
    protected String getDefaultHost(int appRunMode) {
        // The run mode is ignored, so debug, test and release builds all start from the same host.
        return WebPagesUrl.HTTP_HOST_DEFAULT;
    }

    @Override
    public List<HostItem> getHostList() {
        List<HostItem> list = new ArrayList<HostItem>();
        list.add(new HostItem("默认", WebPagesUrl.HTTP_HOST_DEFAULT));
        list.add(new HostItem("本地", WebPagesUrl.HTTP_HOST_LOCAL));
        return list;
    }
}
