/* Stand-in for Baidu's auto-update SDK: a newer version already downloaded, ready to install. */
package com.baidu.autoupdatesdk;

public class AppUpdateInfoForInstall extends AppUpdateInfo {
    private String installPath;

    public String getInstallPath() {
        return installPath;
    }
}
