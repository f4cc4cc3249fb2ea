package com.tormevik.android.common.resource.util;

import android.content.Context;

import cn.rongcloud.im.utils.AppTypeUtils;

import com.tormevik.android.common.resource.info.enumdata.AppType;

/**
 * The shared modules (IM and others) serve both the driver and the enterprise app; init tells
 * them which app they run in.
 */
public class ModuleManager {

    private static final ModuleManager instance = new ModuleManager();

    private ModuleManager() {
    }

    public static ModuleManager getInstance() {
        return instance;
    }

    public void init(Context context, AppType appType) {
        AppTypeUtils.saveAppType(context, appType);
    }
}
