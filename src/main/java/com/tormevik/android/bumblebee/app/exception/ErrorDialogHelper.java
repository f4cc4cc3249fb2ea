package com.tormevik.android.bumblebee.app.exception;

import android.app.Activity;
import android.content.Context;

import apl.compact.exception.AppException;

/**
 * 登录失效（5002）、在其他设备登录（5006）等错误的提示框：确定后回到登录页
 */
public class ErrorDialogHelper {

    public static void show(Activity activity, String errCode) {
        showErrorDialog(activity, errCode);
    }

    public static void showErrorDialog(Context context, String errCode) {
        AppException.gotoLogin(context, errCode);
    }
}
