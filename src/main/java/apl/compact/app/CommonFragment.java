/*
 * Fragment base that remembers its host activity on attach and offers a callback-style
 * startActivityForResult. The caller's ActivityResultCallback is stored and the request goes out
 * with request code 1. onActivityResult then routes the answer to onResultOk, onResultCanceled or
 * onResultOther by result code. Only one callback is held at a time, so starting a second request
 * before the first returns replaces the first callback. The toast and keyboard helpers use the
 * stored activity, so they need the fragment to be attached.
 */
package apl.compact.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class CommonFragment extends Fragment {
    public static final int REQ_CODE_CALL_BACK = 1;
    protected Activity activity;
    protected ActivityResultCallback mActivityResultCallback;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    protected void startActivityForResult(Intent data, ActivityResultCallback callback) {
        // The callback stays set after dispatch, so a later result with request code 1 from a
        // plain startActivityForResult call also reaches it.
        this.mActivityResultCallback = callback;

        startActivityForResult(data, REQ_CODE_CALL_BACK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("COMMON_FRAGMENT", "onActivityResult");
        if (mActivityResultCallback != null && requestCode == REQ_CODE_CALL_BACK) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    mActivityResultCallback.onResultOk(data);
                    break;
                case Activity.RESULT_CANCELED:
                    mActivityResultCallback.onResultCanceled(data);
                    break;
                default:
                    mActivityResultCallback.onResultOther(resultCode, data);
                    break;
            }
        }
    }

    /**
     * Non-static inner class, so instances are created inside a CommonFragment, usually as
     * anonymous subclasses; only onResultOk must be implemented.
     */
    public abstract class ActivityResultCallback {
        public abstract void onResultOk(Intent data);

        public void onResultCanceled(Intent data) {
        }

        public void onResultOther(int resultCode, Intent data) {
        }
    }

    public void showMessage(int resId) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
    }

    public void showMessage(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * <p>Title: hideSoftInputMethod</p>
     * <p>Description: 关闭软键盘</p>
     */
    protected void hideSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
