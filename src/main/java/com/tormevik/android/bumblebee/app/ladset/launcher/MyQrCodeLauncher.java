/*
 * Opens the driver details screen by starting an implicit intent with a fixed custom action string
 * and no extras.
 */
package com.tormevik.android.bumblebee.app.ladset.launcher;

import android.app.Activity;
import android.content.Intent;

/**
 * 打开“我的二维码”：个人资料页（含名片二维码 "Driver:&lt;personId&gt;"）。
 */
public class MyQrCodeLauncher {

    public static void goToMyQRCode(Activity activity) {
        // If no activity handles this action, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent("action.com.tormevik.android.bumblebee.app.ladset.LADSetDriverDetails"));
    }
}
