package com.tormevik.android.bumblebee.app.util;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on the external storage (made when asked for).
 */
public class AppInfoUtil {

    /** the app's folder */
    public static String getSdPath() {
        return makeDir(new File(Environment.getExternalStorageDirectory(), "tormevik"));
    }

    /** where photos taken by the app go */
    public static String getImageDir() {
        return makeDir(new File(getSdPath(), "images"));
    }

    private static String makeDir(File dir) {
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
