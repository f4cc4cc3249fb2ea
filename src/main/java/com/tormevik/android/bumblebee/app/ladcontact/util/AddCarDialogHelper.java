/*
 * Tells the user to add a vehicle after a request failed for lack of one. handleErrorCode filters
 * on the no-car code; show builds and opens the dialog with whatever code it is given.
 */
package com.tormevik.android.bumblebee.app.ladcontact.util;

import android.app.Activity;

import apl.compact.view.diag.CommonDialog;

/**
 * 需要车辆的操作被拒绝时（页面传来的错误码）提示先添加车辆
 */
public class AddCarDialogHelper {

    /** 服务端表示“没有可用车辆”的错误码 */
    public static final String NO_CAR = "4001";

    /** 请求失败时：错误码是“没有可用车辆”才提示添加车辆 */
    public static void handleErrorCode(Activity activity, String errCode) {
        // Calling equals on the constant makes a null errCode a plain mismatch instead of a
        // NullPointerException.
        if (NO_CAR.equals(errCode)) {
            show(activity, errCode);
        }
    }

    public static void show(Activity activity, String errCode) {
        // A new dialog is built on each call, so two calls in a row open two dialogs.
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setDialogTitle("添加车辆");
        dialog.setContentText("您还没有可用的车辆（" + errCode + "），请先在“我的”中添加车辆");
        dialog.show();
    }
}
