/*
 * Shows the mobile number bound to the account and offers to unbind it or change it. onResume
 * reloads the number each time the screen comes back to the front, so a change made on a later
 * screen shows up here. Unbinding opens the password check screen with type 1 and closes this
 * screen. Changing opens the password or code check screen, depending on the stored login mode,
 * with the ChangeMobile code type, and this screen stays open.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.util.EntData;

import com.tormevik.android.bumblebee.app.ladlogin.info.SmsCodeType;

/**
 * 绑定手机的界面
 * 
 */
public class LADSetBindMobile extends CommonActivity{
	private TextView tevtitle;
	//绑定的手机号码
	private TextView tvMobile;
	//解除绑定按钮
	private Button btnCancelBind;
	//更改绑定按钮
	private Button btnChangeMobile;
	private String mobile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_mobile);
		findViews();
		initViews();
		bindListener();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// When no number is bound, tvMobile keeps its layout text.
		if(EntData.isBindMobile(getApplicationContext())){
			mobile = EntData.getBindMobile(getApplicationContext());
			tvMobile.setText(mobile);
			EntData.saveBindMobile(getApplicationContext(), mobile);
		
		}
	}



	private void findViews(){
		tevtitle = (TextView)findViewById(R.id.tevtitle);
		tvMobile = (TextView)findViewById(R.id.tvMobile);
		btnCancelBind = (Button)findViewById(R.id.btnCancelBind);
		btnChangeMobile = (Button)findViewById(R.id.btnChangeMobile);
	}
	private void initViews(){
		tevtitle.setText("绑定手机号");
		
	}
	private void bindListener(){
		btnCancelBind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), LADCheckCodebyPsw.class);
				intent.putExtra("type", 1);
				showActivity(aty, intent);
				finish();
			}
		});
		btnChangeMobile.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = null;
				//如果是密码登录的则跳转到密码登录的验证登录密码界面,如果是验证码登录则跳转验证验证码界面
				final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(aty);
				// A missing flag counts as false, so the code check screen opens.
				if (settings.getBoolean("isPswlogin", false)) {
					intent = new Intent(getApplicationContext(), LADCheckCodebyPsw.class);
				} else {
					intent =  new Intent(getApplicationContext(), LADCheckCodeByMobile.class);
				}
				intent.putExtra("type", SmsCodeType.ChangeMobile.getValue());
				showActivity(aty, intent);
			}
		});
	}
	// 返回
		public void btnBarBack_Click(View view) {
			finish();
		}
}
