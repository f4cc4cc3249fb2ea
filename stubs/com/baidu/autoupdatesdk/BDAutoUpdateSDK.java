/*
 * Stand-in for Baidu's auto-update SDK (an update service that can't be reached here): every
 * check finds no newer version, so no download or install is ever offered.
 */
package com.baidu.autoupdatesdk;

import android.content.Context;

public class BDAutoUpdateSDK {

    public static void cpUpdateCheck(Context context, CPCheckUpdateCallback callback) {
        callback.onCheckUpdateCallback(null, null);
    }

    public static void cpUpdateDownload(Context context, AppUpdateInfo info, CPUpdateDownloadCallback callback) {
        callback.onFail(new IllegalStateException("no update service"), "no update available");
    }

    public static void cpUpdateInstall(Context context, String path) {
    }
}
