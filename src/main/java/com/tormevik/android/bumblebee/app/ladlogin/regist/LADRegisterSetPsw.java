/*
 * Completes driver registration after the SMS step, either by setting only a nickname or by
 * setting a nickname and password. initViews reads the extras passed in, and finishPage chooses
 * both the visible fields and the validator the confirm button runs. Both validators fill an
 * AcountRegForm and hand it to addDriver. addDriver posts the form to AddDriver; on success it
 * stores user, login and history info, clears isPswlogin, updates the local login database, and
 * opens the main tab screen.
 */
package com.tormevik.android.bumblebee.app.ladlogin.regist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.dbuitl.LoginDBHelper;
import apl.compact.info.HistoryLoginInfo;
import apl.compact.info.LoginInfo;
import apl.compact.info.UserInfo;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.msgutil.UserMsgUtil;
import apl.compact.util.EditTextUtils;
import apl.compact.util.JsonUtils;
import apl.compact.util.PreferUtils;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladlogin.R;
import com.tormevik.android.bumblebee.app.ladlogin.info.AcountRegForm;
import com.loopj.android.http.RequestParams;

public class LADRegisterSetPsw extends CommonActivity{
	private Button btnBarBack;
	private TextView tevtitle;
	private Button regisetok_btn;
	private EditText nicename_edt;
	private EditText loginpsw_edt;
	private EditText loginpsw2_edt;
	private EditText adminid_edt;
	private TextView passworderror_tev;
	private String phoneNumber;
	private String checkcode;
	private LinearLayout lltpassword;
	private LinearLayout lltloginpsw2;
	private View viewline;
	private LoginDBHelper dbHelper;
	//是否是新用户
	private int isNewRegister=0;
	//下一步页
	private int finishPage=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laregister_suc);
		findViews();
		initViews();
		bindListener();
	}
	
	public void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		regisetok_btn = (Button)findViewById(R.id.regisetok_btn);
		passworderror_tev = (TextView)findViewById(R.id.passworderror_tev);
		nicename_edt = (EditText)findViewById(R.id.nicename_edt);
		loginpsw_edt = (EditText)findViewById(R.id.loginpsw_edt);
		loginpsw2_edt = (EditText)findViewById(R.id.loginpsw2_edt);
		lltpassword= (LinearLayout) findViewById(R.id.lltpassword);
		lltloginpsw2= (LinearLayout) findViewById(R.id.lltloginpsw2);
		viewline = (View)findViewById(R.id.viewline);
	}
	public void initViews() {
		dbHelper = new LoginDBHelper(this);
		// Missing extras default to 0, so without finishPage the full password form is shown and
		// isNewRegister stays 0.
		if(getIntent()!=null){
			phoneNumber = getIntent().getStringExtra("MobilePhoneNumber");
			checkcode = getIntent().getStringExtra("checkcode");

			isNewRegister = getIntent().getIntExtra("isNewRegister",0);
			finishPage = getIntent().getIntExtra("finishPage",0);
		}
		// Only finishPage 2 hides the password rows and separator; any other value, such as 0 or
		// 1, keeps the full form.
		if(finishPage==2){
			//如果finishPage是2那么只设置昵称
			tevtitle.setText("设置昵称");
			lltpassword.setVisibility(View.GONE);
			lltloginpsw2.setVisibility(View.GONE);
			viewline.setVisibility(View.GONE);
			
		}else{
			//设置密码页
			tevtitle.setText("设置密码");
		}
	}
	
	public void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		regisetok_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This branch tests the same finishPage as initViews, so the validator always
				// matches the visible fields.
				if(finishPage==2){
					//只设置昵称
					setNiCheng();
				}else{
					setPassword();
				}
			}			
			
		});
		
		EditTextUtils.setFilterListener(nicename_edt);
	}

	private void setNiCheng(){
		// The nickname must be 2 to 20 characters inclusive: "a" fails and 21 characters fail,
		// both with the same prompt.
		if(nicename_edt.getText().toString().length()<2||
				nicename_edt.getText().toString().length()>20){
			passworderror_tev.setVisibility(View.VISIBLE);
			passworderror_tev.setText("请输入昵称!");
		}else{
			passworderror_tev.setVisibility(View.INVISIBLE);
			UserMsgUtil.getUserKeyValue(this,"personID");
			// Nickname-only mode has no password field, so the password sent is whatever history
			// login was last saved in preferences.
			HistoryLoginInfo historyLoginInfo=PreferUtils.getHistoryLoginInfo(this);
			String nichen = nicename_edt.getText().toString();
			AcountRegForm arinfo = new AcountRegForm();
			arinfo.setMobilePhoneNumber(phoneNumber);
			arinfo.setNiChen(nichen);
			arinfo.setClientType(2);
			arinfo.setClientVersion(1);
			arinfo.setSmsCheckCode(checkcode);
			arinfo.setPassword(historyLoginInfo.getLoginPsw());
			addDriver(arinfo);
		}
	}
	//设置密码
	private void setPassword(){
		// The checks run in order, and the first failure's message wins. The nickname must be 2–20
		// characters and each password 6–16. For example, "abcdef" with "abcdeg" passes both
		// length checks but fails the equality test.
		if(nicename_edt.getText().toString().length()<2||
				nicename_edt.getText().toString().length()>20){
			passworderror_tev.setVisibility(View.VISIBLE);
			passworderror_tev.setText("请输入昵称!");
		}else if(loginpsw_edt.getText().toString().length()<6||loginpsw_edt.getText().toString().length()>16){
			passworderror_tev.setVisibility(View.VISIBLE);
			passworderror_tev.setText("请输入正确格式的登录密码("+getResources().getString(R.string.password_format)+")!");
		}
		else if(loginpsw2_edt.getText().toString().length()<6||loginpsw2_edt.getText().toString().length()>16){
			passworderror_tev.setVisibility(View.VISIBLE);
			passworderror_tev.setText("请输入正确格式的确认密码("+getResources().getString(R.string.password_format)+")!");
		}else if(!loginpsw_edt.getText().toString().equals(loginpsw2_edt.getText().toString())){
			passworderror_tev.setVisibility(View.VISIBLE);
			passworderror_tev.setText("两次密码不一致!");
		}else{
			passworderror_tev.setVisibility(View.INVISIBLE);
			
 			// The stored personID is attached to the form only when isNewRegister is 1.
 			String baseuserid = UserMsgUtil.getUserKeyValue(this,"personID");
			String nichen = nicename_edt.getText().toString();
			AcountRegForm arinfo = new AcountRegForm();
			arinfo.setMobilePhoneNumber(phoneNumber);
			arinfo.setNiChen(nichen);
			arinfo.setPassword(loginpsw_edt.getText().toString());
			arinfo.setSecondPassword(loginpsw2_edt.getText().toString());
			arinfo.setClientType(2);
			arinfo.setClientVersion(1);
			arinfo.setSmsCheckCode(checkcode);
			if(isNewRegister==1){
				arinfo.setPersonId(baseuserid);
			}
			addDriver(arinfo);
		}
	}
	
	
	 /**
	  * Back closes this screen; returning false leaves the event unconsumed.
	  */
	 public boolean onKeyDown(int keyCode,KeyEvent event){
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				   finish();
			}
		  return false;
	   } 
	
	//注册司机
		public void addDriver(final AcountRegForm info) {
			// The progress dialog appears before the post and is hidden in onFinish, whatever the
			// outcome.
			UCProgressDialog.showProgressDialog(LADRegisterSetPsw.this, "", "正在创建中...");
			
			String urlString = "autobots/Driver/User/api/Account/AddDriver.htm";
		    RequestParams params = new RequestParams();
			// The form object itself goes into the params under a null key rather than as separate
			// fields.
			params.put(null, info);
			
			HttpUtilCommon httpUtil = new HttpUtilCommon(this);
			httpUtil.post(urlString, params, new HttpCallback(){
				@Override
	            public void onSuccess(RetMsgInfo retMsgInfo) {
					
					JsonElement data = retMsgInfo.getData();
					UserInfo userinfo = JsonUtils.getMyGson().fromJson(data, UserInfo.class);

					PreferUtils.saveUserInfoCheckInfo(userinfo, LADRegisterSetPsw.this);
					
					LoginInfo loginInfo = new LoginInfo();
					// Login and history entries take the phone number and password from the
					// submitted form, not from the server response.
					loginInfo.setLoginName(info.getMobilePhoneNumber());
					loginInfo.setPassword(info.getPassword());
					PreferUtils.saveLoginCheckInfo(loginInfo, LADRegisterSetPsw.this);
					
					HistoryLoginInfo historylogininfo=new HistoryLoginInfo();
					historylogininfo.setLoginName(loginInfo.getLoginName());
					historylogininfo.setLoginPsw(loginInfo.getPassword());
					PreferUtils.saveHistoryLoginInfo(historylogininfo, LADRegisterSetPsw.this);
					// commit writes isPswlogin=false synchronously, before the screen switches.
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LADRegisterSetPsw.this).edit();
					editor.putBoolean("isPswlogin", false);
					editor.commit();
					// The local login database row is keyed by the phone number and stores the
					// password, 1 and the server's logo.
					dbHelper.insertOrUpdate(info.getMobilePhoneNumber(), info.getPassword(), 1,userinfo.getLogo());
					PreferUtils.saveUserInfoCheckInfo(userinfo, LADRegisterSetPsw.this.aty);
					startActivity(new Intent("action.com.tormevik.android.bumblebee.app.ladmain.LADTabMain"));
					finish();
				}

				@Override
				public void onFailure(RetMsgInfo retMsgInfo) {
					// On failure the form stays filled, so the user can correct it and press
					// confirm again.
					Toast.makeText(LADRegisterSetPsw.this,retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFinish() {
					UCProgressDialog.hideDialog();
				}
			});
		}
}
