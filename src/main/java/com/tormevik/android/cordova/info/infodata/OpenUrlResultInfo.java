/*
 * Serializable holder for one flag saying whether to refresh after a URL opened. The flag is false
 * until set.
 */
package com.tormevik.android.cordova.info.infodata;

import java.io.Serializable;

/**
 * 打开url的返回数据
 *
 */
public class OpenUrlResultInfo implements Serializable {

    /** 是否需要刷新 */
    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
