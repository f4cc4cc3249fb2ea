/*
 * An HttpCallback that shows a progress dialog while a request runs, hides it on finish, and
 * toasts the server or network message on failure. Subclasses implement only onSuccess.
 */
package apl.compact.msgutil;

import android.content.Context;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

/**
 * 带进度框和失败提示的数据回调
 */
public abstract class SimpleCallback extends HttpCallback {

    /**
     * 上下文
     */
    private Context context;
    private String message;

    public SimpleCallback(Context context) {
        this.context = context;

    }

    public SimpleCallback(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void onStart() {

        // A null message falls back to the default wait text, while an empty string is shown as
        // is.
        if (null != message) {
            UCProgressDialog.showProgressDialog(context, "", message);
        } else {
            UCProgressDialog.showProgressDialog(context, "", "请稍等...");
        }

    }

    @Override
    public void onFinish() {
        UCProgressDialog.hideDialog();
    }

    @Override
    public void onFailure(RetMsgInfo retMsgInfo) {
        Toast.makeText(context, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

}
