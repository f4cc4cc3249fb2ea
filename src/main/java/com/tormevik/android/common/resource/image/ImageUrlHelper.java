/*
 * Returns a null, empty or "://" path unchanged; otherwise it prefixes the app's HTTP host.
 */
package com.tormevik.android.common.resource.image;

import com.tormevik.android.bumblebee.app.config.AppHostConfig;

/**
 * 图片地址：服务端给出完整地址时原样使用，给出相对路径时加上应用的服务器地址
 */
public class ImageUrlHelper {

    public static String getImageUrl(String path) {
        if (path == null || path.length() == 0 || path.contains("://")) {
            return path;
        }
        // "/img/a.png" loses its single leading slash and becomes getHttpHost() + "img/a.png".
        return AppHostConfig.getInstance().getHttpHost() + (path.startsWith("/") ? path.substring(1) : path);
    }
}
