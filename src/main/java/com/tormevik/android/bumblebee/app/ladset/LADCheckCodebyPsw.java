/*
 * Activity that checks the user's current password with the server and then moves on to a password
 * reset or a phone-number change. The flow is chosen by the "type" extra of the launching intent.
 * onCreate runs findViews, initViews and bindListener in that order. initViews turns the extra
 * into codeType, which sets the title and is read again in the request's success callback to pick
 * the next screen. Each request shows a progress dialog first, and the callback's onFinish hides
 * it.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.EntData;
import apl.compact.util.StringUtils;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.tormevik.android.bumblebee.app.ladlogin.info.SmsCodeType;
import com.loopj.android.http.RequestParams;

/**
 * 通过密码验证身份
 * 
 */
public class LADCheckCodebyPsw extends CommonActivity {

	private TextView tevtitle;//标题
	
	private TextView tvTab;
	private EditText edtPassword;
	private Button btnNext;
	
	/**
	 * Holds the last text read from edtPassword. It is posted to the server and, in the ForgetPwd
	 * flow, passed on to the next screen.
	 */
	private String password;
	/**
	 * Set once in initViews. It decides both the screen texts and where a successful check leads.
	 */
	private SmsCodeType codeType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_test_password);
		// Views must be looked up before initViews writes text into them and before bindListener
		// attaches the click listener.
		findViews();
		initViews();
		bindListener();
	}
	
	/**
	 * 获取控件Id
	 */
	private void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		tvTab = (TextView) findViewById(R.id.tvTab);
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		btnNext = (Button) findViewById(R.id.btnNext);
	}

	/**
	 * 界面初始化
	 */
	private void initViews() {
		// With no "type" extra, the screen behaves as the ForgetPwd flow.
		int type = getIntent().getIntExtra("type", SmsCodeType.ForgetPwd.getValue());
		codeType = SmsCodeType.getEnumForId(type);
		// Only the ForgetPwd and ChangeMobile values change the texts; any other value keeps the
		// layout's own texts.
		switch (codeType) {
		case ForgetPwd://忘记密码
			tevtitle.setText("修改密码");
			tvTab.setText("原密码");
			break;
		case ChangeMobile://变更手机号码	
			tevtitle.setText("变更手机号");
			break;
		}
	}

	/**
	 * 事件绑定
	 */
	private void bindListener() {
		// 下一步按钮
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				password = edtPassword.getText().toString();
				// An empty password is rejected locally, so no request is sent and no progress
				// dialog appears.
				if (StringUtils.isEmpty(password)) {
					showMessage("密码不能为空");
					return;
				}
				checkPwd();
			}
		});
	}
	
	/**
	 * 返回事件
	 */
	public void btnBarBack_Click(View v) {
		// Public with a single View parameter, the form Android needs for a handler named in a
		// layout's onClick attribute.
		finish();
	}

	/**
	 * 验证密码
	 */
	private void checkPwd() {
		// Reads the field again so the posted value is exactly what the box holds at send time.
		password = edtPassword.getText().toString();
		UCProgressDialog.showProgressDialog(this, "", "验证密码中...");
		String urlString = "autobots/Driver/User/api/AccountAdmin/CheckPwd.htm";
		RequestParams params = new RequestParams();
		params.put("Text", password);
		HttpUtilCommon httpUtil = new HttpUtilCommon(aty);
		httpUtil.post(urlString, params, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				switch (codeType) {
				case ForgetPwd://忘记密码
					// Starts the reset screen through an implicit intent action. It hands over the
					// just-verified password as "oldPassword".
					Intent intent = new Intent("action.com.tormevik.android.bumblebee.app.ladlogin.regist.LADResetPsw");
					intent.putExtra("oldPassword", password);
					showActivity(aty, intent);
					// Finishing here means Back from the next screen does not return to the
					// password check.
					finish();
					break;
				case ChangeMobile://变更手机号码	
					Intent i = new Intent("action.com.tormevik.android.bumblebee.app.ladlogin.regist.LADResetPswVerPhone");
					// The change-mobile screen gets both the flow type and a flag saying identity
					// was proven by password.
					i.putExtra("type", SmsCodeType.ChangeMobile.getValue());
					i.putExtra("isPswlogin", true);
					showActivity(aty, i);
					finish();
					break;
				}
				
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				// On failure the server's message is shown and the activity stays open, so the
				// user can edit the password and try again.
				showMessage(retMsgInfo.getMessage());
			}

		});
	}
	
	/**
	 * 解绑手机号
	 */
	private void unBindMobile() {
		// Posts the stored password to the unbind endpoint. On success it saves an empty
		// bound-mobile value through EntData and closes the activity.
		UCProgressDialog.showProgressDialog(this, "", "解绑手机中...");
		String urlString = "autobots/Driver/User/api/AccountAdmin/UnBindMobile";
		RequestParams params = new RequestParams();
		params.put("Text", password);
		HttpUtilCommon httpUtil = new HttpUtilCommon(aty);
		httpUtil.post(urlString, params, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				EntData.saveBindMobile(getApplicationContext(), "");

				finish();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				showMessage(retMsgInfo.getMessage());
			}

		});
	}
	
}
