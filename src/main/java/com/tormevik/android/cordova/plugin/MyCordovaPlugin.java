/*
 * Cordova plugin whose navigation and request hooks return true for every URL, so no page load or
 * resource request is refused.
 */
package com.tormevik.android.cordova.plugin;

import org.apache.cordova.CordovaPlugin;

/**
 * 允许所有导航和请求的插件
 *
 */
public class MyCordovaPlugin extends CordovaPlugin {

    @Override
    public Boolean shouldAllowNavigation(String url) {
        return true;
    }

    @Override
    public Boolean shouldAllowRequest(String url) {
        return true;
    }
}
