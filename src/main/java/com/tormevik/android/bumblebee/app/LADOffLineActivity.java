/*
 * Shows an offline dialog that cannot be dismissed by touching outside it. The message comes from
 * the "STRING" intent extra, or from ErrorInfo.SECONDLOGINEQUIPMENT when that extra is empty. Both
 * buttons clear the session and start a new task, one to exit the app and one to go to login.
 */
package com.tormevik.android.bumblebee.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.tormevik.android.bumblebee.app.exception.ErrorInfo;
import com.tormevik.android.bumblebee.app.util.SessionUtil;
import apl.compact.util.StringUtils;
import apl.compact.view.diag.CommonDialog;
import apl.compact.view.diag.DialogUtil;

/**
 * 设备离线Activity
 */
public class LADOffLineActivity extends CommonActivity {

	/**
	 * 弹出被踢下线对话框
	 */
	private void showOfflineDialog(String contentText) {
		CommonDialog commonDialog = new CommonDialog(this);
		commonDialog.setOkBtnTextAndListener("退出应用", new CommonDialog.OnOkClickListener() {

			@Override
			public void onClick() {
				SessionUtil.clearSession(LADOffLineActivity.this);
				Intent intent = new Intent(IntentActions.ACTION_EXIT_APP);
				// NEW_TASK with CLEAR_TASK removes the existing activities of the task, so nothing
				// from the ended session is left behind the started screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});

		commonDialog.setCancelBtnTextAndListener("返回登录", new CommonDialog.OnCancelClickListener() {

			@Override
			public void onClick() {
				SessionUtil.clearSession(LADOffLineActivity.this);
				Intent intent = new Intent(IntentActions.ACTION_LOGIN);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
			}
		});
		// The text given is looked up as an ErrorInfo id, and that entry's string value is what
		// the dialog shows.
		commonDialog.setContentText(ErrorInfo.getEnumForId(contentText).getStrValue());
		commonDialog.show();
		// This is called after show, and only stops outside touches from dismissing the dialog;
		// the user has to pick one of the two buttons.
		commonDialog.setCanceledOnTouchOutside(false);
		DialogUtil.setDialogPath(commonDialog, false, Gravity.CENTER, DialogUtil.WIDTH_DEF_PERCENT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String exceptionString = intent.getStringExtra("STRING");
		if (StringUtils.isEmpty((CharSequence) exceptionString)) {
			showOfflineDialog(ErrorInfo.SECONDLOGINEQUIPMENT.getValue());
		} else {
			showOfflineDialog(exceptionString);
		}
	}
}
