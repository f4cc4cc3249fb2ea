/*
 * Builds display options for the image loader. Each call returns a new options object with memory
 * and disk caching on.
 */
package com.tormevik.android.bumblebee.app.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载的显示选项
 */
public class ImageOptions {

    /** Cached in memory and on disk. */
    public static DisplayImageOptions getDefault() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
