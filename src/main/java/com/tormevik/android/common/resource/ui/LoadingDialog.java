/*
 * Progress dialog that a touch outside does not cancel and that shows a message each time it
 * opens.
 */
package com.tormevik.android.common.resource.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的进度对话框
 */
public class LoadingDialog extends ProgressDialog {

    private static final String DEFAULT_MESSAGE = "加载中...";

    public LoadingDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        setMessage(DEFAULT_MESSAGE);
    }

    @Override
    public void show() {
        // Resets the message each time, so text from an earlier show(String) does not carry over.
        show(DEFAULT_MESSAGE);
    }

    public void show(String message) {
        setMessage(message);
        super.show();
    }
}
