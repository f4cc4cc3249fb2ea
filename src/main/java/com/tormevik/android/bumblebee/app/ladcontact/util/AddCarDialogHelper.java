package com.tormevik.android.bumblebee.app.ladcontact.util;

import android.app.Activity;

import apl.compact.view.diag.CommonDialog;

/**
 * 需要车辆的操作被拒绝时（页面传来的错误码）提示先添加车辆
 */
public class AddCarDialogHelper {

    public static void show(Activity activity, String errCode) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setDialogTitle("添加车辆");
        dialog.setContentText("您还没有可用的车辆（" + errCode + "），请先在“我的”中添加车辆");
        dialog.show();
    }
}
