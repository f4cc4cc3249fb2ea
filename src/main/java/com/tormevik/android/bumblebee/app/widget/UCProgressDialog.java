/*
 * Builds the app's loading dialog, an animated image above a message, from one layout and style,
 * and offers three ways to use it. createLoadingDialog returns a new dialog that is not yet shown,
 * LoadingDialog wraps one so its text can change between shows, and showProgressDialog with
 * hideDialog keep one shared dialog in a static field. Touches outside never close the dialog;
 * closing by the back key depends on the cancelable flag, which is true unless given.
 */
package com.tormevik.android.bumblebee.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.resources.R;

public class UCProgressDialog {

    /**
     * Created once by showProgressDialog and reused until hideDialog; while it exists, a later
     * call's context and message are not applied.
     */
    private static Dialog pDialog;
    private static final String TAG = UCProgressDialog.class.getSimpleName();

    public static Dialog createLoadingDialog(Context context, CharSequence message) {
        return createLoadingDialog(context, true, message);
    }

    public static Dialog createLoadingDialog(Context context,boolean cancelable, CharSequence message) {

        // Only the dialog_view element becomes the content, and the animation starts here, before
        // the dialog is shown.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_connect, null);// 获得该布局文件的对象
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);// 获得该布局文件中的根元素的对象
        ImageView spaceshipImage = (ImageView) view.findViewById(R.id.img);
        TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);

        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.connect_animation);
        // 动画效果设置
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        // 提示性文字设置
        tipTextView.setText(message);

        // 为进度条对话框设置自定义样式
        Dialog loadingDialog = new Dialog(context, R.style.connect_dialog_style);
        // 设置按手机返回键是否可以关闭进度条对话框
        loadingDialog.setCancelable(cancelable);
        // 设置点击不可取消对话框
        loadingDialog.setCanceledOnTouchOutside(false);
        // 为进度条对话框设置布局
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

        // Not shown yet; the caller calls show and dismiss.
        return loadingDialog;
    }

    public static class LoadingDialog{
        private Dialog loadingDialog;
        private TextView tipTextView;
        private String message;

        public LoadingDialog(Context context, CharSequence message) {
            this(context, true, message);
        }

        public LoadingDialog(Context context,boolean cancelable, CharSequence message) {

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_connect, null);// 获得该布局文件的对象
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_view);// 获得该布局文件中的根元素的对象
            ImageView spaceshipImage = (ImageView) view.findViewById(R.id.img);
            // Kept in a field so show(String) can change the text of the same dialog.
            tipTextView = (TextView) view.findViewById(R.id.tipTextView);

            // 加载动画
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                    context, R.anim.connect_animation);
            // 动画效果设置
            spaceshipImage.startAnimation(hyperspaceJumpAnimation);
            // 提示性文字设置
            tipTextView.setText(message);

            // 为进度条对话框设置自定义样式
            loadingDialog = new Dialog(context, R.style.connect_dialog_style);
            // 设置按手机返回键是否可以关闭进度条对话框
            loadingDialog.setCancelable(cancelable);
            // 设置点击不可取消对话框
            loadingDialog.setCanceledOnTouchOutside(false);
            // 为进度条对话框设置布局
            loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        }

        public void dismiss(){
            loadingDialog.dismiss();
        }

        public void show(){
            // Repeated show calls while the dialog is visible do nothing.
            if(!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        }

        public void show(String message){
            this.message = message;
            // The text is set even when the dialog is already visible, so it updates in place.
            tipTextView.setText(message);
            if(!loadingDialog.isShowing()){
                loadingDialog.show();
            }
        }
    }

    public static void hideDialog() {

        if (pDialog != null) {
            try {
                // A failed dismiss is printed, and pDialog is cleared anyway so the next
                // showProgressDialog builds a fresh dialog.
                pDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            pDialog = null;
        }
    }

    public static void showProgressDialog(Context context) {
        // Shows the shared dialog with the loading hint string as its message.
        showProgressDialog(context, "", context.getResources().getString(R.string.xlistview_header_hint_loading));
    }

    public static void showProgressDialog(Context context,
                                          CharSequence title, CharSequence message) {
        // A null context logs and returns without touching pDialog.
        if (context == null) {
            Log.e(TAG, "showProgressDialog: context is null");
            return;
        }
        if (pDialog == null) {
            pDialog = createLoadingDialog(context, message);
        }
        if (!pDialog.isShowing()) {
            // Exceptions from show are printed, not rethrown, and pDialog stays set.
            try {
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
