/*
 * Lets a signed-in user set a new password: the screen shows the account's mobile number, checks
 * the two entries locally, then posts the new password to the server. onCreate calls findViews,
 * initViews and bindListener in that order, because the later two use the views the first one
 * looks up. A valid click fills resetpwdinfo and calls ResetPsw. On success, ResetPsw logs the
 * user out, closes the activity stack and opens the login screen, so the next sign-in uses the new
 * password.
 */
package com.tormevik.android.bumblebee.app.ladlogin.regist;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.common.resource.ui.ActivityStack;
import apl.compact.util.UserUtil;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.tormevik.android.bumblebee.app.ladlogin.R;
import com.tormevik.android.bumblebee.app.bean.ladlogin.info.ResetPwdInfo;
import com.loopj.android.http.RequestParams;

public class LADResetPsw extends MainActivity{

	private EditText newpsw_edt;
	private EditText newpsw2_edt;
	private Button rstpswok_btn;
	private LinearLayout llt;
	private TextView nicename_edt;
	private TextView errormsg_tev;
	private String oldPassword;
	private TextView tevtitle;
	/**
	 * Receives both entries once they pass validation in the click listener.
	 */
	private ResetPwdInfo resetpwdinfo = new ResetPwdInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lareset_psw);
		findViews();
		initViews();
		bindListener();
	}
	
	public void findViews() {
		tevtitle=(TextView)findViewById(R.id.tevtitle);
		nicename_edt=(TextView)findViewById(R.id.nicename_edt);
		errormsg_tev=(TextView)findViewById(R.id.errormsg_tev);
		newpsw_edt=(EditText)findViewById(R.id.newpsw_edt);
		newpsw2_edt=(EditText)findViewById(R.id.newpsw2_edt);
		rstpswok_btn=(Button)findViewById(R.id.rstpswok_btn);
		llt = (LinearLayout) findViewById(R.id.llt);
	}

	public void initViews() {
		tevtitle.setText("修改密码");
		nicename_edt.setText(getUserinfo().getMobile());
	}

	public void bindListener() {
		
		rstpswok_btn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Checks run in order and the first failure shows its message and stops: the new
				// password must be 6 to 16 characters inclusive, then the confirmation must be
				// too, then the two must match. For example, "abc12" (5 characters) fails the
				// first check, while "abc123" and "abc124" pass both length checks but fail the
				// match.
				if(newpsw_edt.getText().toString().length()<6||newpsw_edt.getText().toString().length()>16)
				{
					errormsg_tev.setVisibility(android.view.View.VISIBLE);
					errormsg_tev.setText("请输入正确格式的新密码("+getResources().getString(R.string.password_format)+")!");
				}
				else if(newpsw2_edt.getText().toString().length()<6||newpsw2_edt.getText().toString().length()>16)
				{
					errormsg_tev.setVisibility(android.view.View.VISIBLE);
					errormsg_tev.setText("请输入正确格式的确认密码("+getResources().getString(R.string.password_format)+")!");
				}
				else if(!newpsw_edt.getText().toString().equals(newpsw2_edt.getText().toString()))
				{
					errormsg_tev.setVisibility(android.view.View.VISIBLE);
					errormsg_tev.setText("两次密码不一致!");
				}
				else{
					// INVISIBLE rather than GONE keeps the message's space in the layout, so the
					// form does not shift when an error clears.
					errormsg_tev.setVisibility(android.view.View.INVISIBLE);
					resetpwdinfo.setPassword(newpsw_edt.getText().toString());
					resetpwdinfo.setSecondPassword(newpsw2_edt.getText().toString());
					ResetPsw();
				}
			}
		});
	}

	public void btnBarBack_Click(View view) {
		finish();
	}
	
	private void ResetPsw()
	{
		// The dialog shown here is hidden in onFinish, which runs after both success and failure.
		UCProgressDialog.showProgressDialog(this,"","修改密码中...");
		String urlString="autobots/Driver/User/api/AccountAdmin/ResetPwd.htm";
		RequestParams params = new RequestParams();
		params.put("password",newpsw_edt.getText().toString());
		
		// 调用请求
		new HttpUtilCommon(this).post(urlString, params,
				new HttpCallback() {
					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						// Logout comes first, then every tracked activity is finished, then the
						// login screen is started by its intent action, and finally this screen
						// closes.
						UserUtil.onUserLogout(aty);
						ActivityStack.create().finishAllActivity();
						startActivity(new Intent("action.com.tormevik.android.bumblebee.app.ladlogin.LADLogin"));
						finish();
					}
					
					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						// On failure the server's message is shown and the screen stays open, so
						// the user can try again.
						Toast.makeText(LADResetPsw.this, retMsgInfo.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();
					}
				});

	}
	
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back finishes the screen. Every key, back included, returns false.
			if(keyCode==KeyEvent.KEYCODE_BACK){
					finish();
			}
			return false;
		}
	 
}
