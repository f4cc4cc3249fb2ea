/* Stand-in for Baidu's auto-update SDK: a newer version offered for download. */
package com.baidu.autoupdatesdk;

public class AppUpdateInfo {
    private String appVersionName;
    private String appChangeLog;

    public String getAppVersionName() {
        return appVersionName;
    }

    public String getAppChangeLog() {
        return appChangeLog;
    }
}
