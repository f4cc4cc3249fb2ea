/*
 * Account-security screen that shows the bound mobile number and links to password reset, mobile
 * binding and login-name setup. initViews shows the PersonInfo cached in DataStorage, then fetches
 * a fresh copy by GET, which replaces the personInfo field and is saved back to storage. onResume
 * runs after onCreate; if EntData reports a bound mobile, it overwrites the number in personInfo,
 * redraws and saves. The login-name screen is started for a result with request code 1, and
 * onActivityResult writes the returned name into personInfo.
 */
package com.tormevik.android.bumblebee.app.ladset;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.EntData;
import apl.compact.util.JsonUtils;
import apl.compact.util.StringUtils;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladlogin.info.SmsCodeType;
import com.tormevik.android.bumblebee.app.ladset.info.PersonInfo;
import com.tormevik.android.bumblebee.app.ladset.util.DataStorage;

public class LADSetAccountSafe extends CommonActivity {
	
	private TextView tevtitle;
	private TextView tvLoginName;
	private TextView tvBindMobile;
	/**
	 * bindMobile is overwritten by every initPersonData call; loginName holds the last name
	 * returned by the login-name screen.
	 */
	private String loginName = "", bindMobile = "";
	/**
	 * Shared by initViews, the fetch callback, onResume and onActivityResult; each of them that
	 * changes it also saves it through DataStorage.
	 */
	private PersonInfo personInfo ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_safe);

		findViews();
		initViews();
		bindListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//判断当前是否已进行手机绑定
		if (EntData.isBindMobile(getApplicationContext())) {
			bindMobile = EntData.getBindMobile(getApplicationContext());
			personInfo.setMobile(bindMobile);
			initPersonData(personInfo);
			DataStorage.savePersonInfo(personInfo, getApplicationContext());
		}
	}

	private void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		
		tvBindMobile = (TextView) findViewById(R.id.tvBindMobile);
	}

	private void initViews() {
		tevtitle.setText("账号安全");
		personInfo =  DataStorage.getPersonInfo(getApplicationContext());
		initPersonData(personInfo);
		
		getPersonData();
	}
	
	private void bindListener(){
    }

	public void btnBarBack_Click(View view) {
		finish();
	}
	
	public void ONCLICK_RESET_PASSWORD(View view) {//重置密码
		//如果用户使用密码登陆，则跳转到验证密码页面，否则跳转到获取验证码页面
		boolean isPswLogin = PreferenceManager.getDefaultSharedPreferences(
				aty).getBoolean("isPswlogin", false);
		Intent intent;
		// When the "isPswlogin" preference is missing it counts as false, which leads to the
		// mobile-code screen.
		if(isPswLogin){
			intent = new Intent(getApplicationContext(), LADCheckCodebyPsw.class);
		}else{
			intent = new Intent(getApplicationContext(), LADCheckCodeByMobile.class);
		}
		// Both target screens receive the ForgetPwd code type under "type".
		intent.putExtra("type", SmsCodeType.ForgetPwd.getValue());
        showActivity(this, intent);
	}
	
	public void ONCLICK_SET_BINDMOBILE(View view) {//设置绑定手机号
		showActivity(this, LADSetBindMobile.class);
	}
	
	public void ONCLICK_SET_LOGINNAME(View view) {//设置登录账号
		// Request code 1 is the only case that onActivityResult handles.
		startActivityForResult(new Intent(this, LADSetLoginName.class), 1);
	}
	
	
	private void initPersonData(PersonInfo personInfo) {
		bindMobile = personInfo.getMobile();
		tvBindMobile.setText(personInfo.getMobile());
		tvBindMobile.setTextColor(getResources().getColor(R.color.font_color_grey));
	}
	
	// onActivityResult回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// A cancelled result, or an empty name, leaves personInfo and storage unchanged.
			if(resultCode == RESULT_OK){
				loginName = data.getStringExtra("loginName");
				if(!StringUtils.isEmpty(loginName)){
					personInfo.setName(loginName);
					DataStorage.savePersonInfo(personInfo, getApplicationContext());
				}
			}
			break;
		}
		// Runs for every result, whatever the request code, and redraws the mobile line.
		initPersonData(personInfo);
	}
	
	
	private void getPersonData() {
		UCProgressDialog.showProgressDialog(this, "", "获取信息中...");
		String urlString = "autobots/Driver/User/api/PerCenter/PersonInfo.htm";
		new HttpUtilCommon(aty).get(urlString, new HttpCallback() {
			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement je = retMsgInfo.getData();
				// A JSON null in the data field keeps the cached copy on screen.
				if (!je.isJsonNull()) {
					PersonInfo resultInfo = JsonUtils.toObject(je,
							PersonInfo.class);
					
					if (resultInfo != null) {
						initPersonData(resultInfo);
						// The field is replaced only after the display update, and the new copy is
						// saved so that the next onCreate shows it.
						personInfo = resultInfo;
						DataStorage.savePersonInfo(resultInfo,getApplicationContext());
					}
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {

			}
		});
	}
}
