/*
 * Settings screen that shows the app version, opens the account safety, message and privacy
 * screens, checks for an app update and handles logout. Logout asks for confirmation in a
 * CommonDialog. On OK it logs the user out and calls exitApp, then finishes every activity in
 * ActivityStack. It then starts the login screen by action string and finishes this one. The
 * update check shows a progress dialog that the callback hides before it shows either the update
 * dialog or a message.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.common.resource.ui.ActivityStack;
import apl.compact.util.SystemTool;
import apl.compact.util.UpdateAppUtil;
import apl.compact.util.UserUtil;
import apl.compact.view.diag.CommonDialog;
import apl.compact.view.diag.DialogUtil;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;

/**
 * 设置界面
 * 
 */
public class LADSetDetails extends CommonActivity {
	private TextView tevtitle;
	// 版本号
	private TextView tvVersion;
	/**
	 * A new dialog is built on each tap, and the field is cleared once the dialog is shown. The OK
	 * listener does not read the field; it uses LADSetDetails.this.
	 */
	private CommonDialog mCommonDialog;
	private Button exit_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_details);
		findViews();
		initViews();
		bindListener();
	}

	private void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		tvVersion = (TextView) findViewById(R.id.tvVersion);
		exit_btn = (Button) findViewById(R.id.exit_btn);
	}

	private void initViews() {
		tevtitle.setText("设置");
		// The version gets a "V" prefix, so "2.1.0" shows as "V2.1.0".
		tvVersion.setText("V" + SystemTool.getAppVersion(aty));
	}

	private void bindListener() {
		exit_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCommonDialog = new CommonDialog(LADSetDetails.this);
				mCommonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {

					@Override
					public void onClick() {
						UserUtil.onUserLogout(LADSetDetails.this);
						// 退出应用
						exitApp();
						// Every stacked activity is finished before the login screen starts, so
						// the login screen becomes the only screen left.
						ActivityStack.create().finishAllActivity();
						startActivity(new Intent("action.com.tormevik.android.bumblebee.app.ladlogin.LADLogin"));
						finish();
					}
				});
				mCommonDialog.setContentText(R.string.app_exit);
				mCommonDialog.show();
				DialogUtil.setDialogPath(mCommonDialog);
				mCommonDialog = null;
			}
		});
	}

	// 返回
	public void btnBarBack_Click(View view) {
		finish();
	}

	/**
	 * 账户与安全
	 */
	public void ONCLICK_ACCOUNT_SAFE(View view) {
		showActivity(this, LADSetAccountSafe.class);
	}

	/**
	 * 关于我们
	 */
	public void onAboutUs_Click(View view) {
		
	}

	/**
	 * 消息提醒
	 */
	public void ONCLICK_MESSAGE_SET(View view) {
		showActivity(this, LADSetMessage.class);
	}

	/**
	 * 隐私设置
	 */
	public void ONCLICK_PRIVACY_SET(View view) {
		showActivity(this, LADSetPrivacy.class);
	}

	/**
	 * 检查更新
	 */
	public void onCheckVersion_Click(View view) {
		// The callback hides this dialog in both branches.
		UCProgressDialog.showProgressDialog(this, "请稍等...", "");
        UpdateAppUtil.checkVersion(this, new CPCheckUpdateCallback() {

            @Override
            public void onCheckUpdateCallback(AppUpdateInfo appUpdateInfo,
                                              AppUpdateInfoForInstall appUpdateInfoForInstall) {
                UCProgressDialog.hideDialog();
                // && binds tighter than ||, so the update dialog shows when an install package
                // with a non-empty path exists or when any update info came back. Only otherwise
                // does the "latest version" message appear.
                if (appUpdateInfoForInstall != null && !TextUtils.isEmpty(appUpdateInfoForInstall.getInstallPath())
                		|| appUpdateInfo != null) {
                	UpdateAppUtil.showUpdateDialog(appUpdateInfo, appUpdateInfoForInstall, LADSetDetails.this);
                } else {
                    // 已是最新版本
                	showMessage("已是最新版本");
                }
            }
        });
	}

}
