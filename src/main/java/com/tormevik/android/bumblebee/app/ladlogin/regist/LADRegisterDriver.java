/*
 * Runs the driver's phone sign-in and registration by SMS code. The code button checks the number
 * locally and then calls CheckPhone. Only if that check succeeds does it call getCode to ask for
 * an SMS. The next button checks the phone number and a 4-character code, then posts to CodeLogin.
 * The returned UserInfo decides the route: new registrations go on to LADRegisterSetPsw, and other
 * users have their login stored and go to the main tab screen. findViews must run before initViews
 * and bindListener, because both use the view fields it fills.
 */
package com.tormevik.android.bumblebee.app.ladlogin.regist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import apl.compact.util.JsonUtils;
import apl.compact.util.PreferUtils;
import apl.compact.util.StringUtils;
import apl.compact.widget.IknowDialog;
import apl.compact.widget.TimeButton;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladlogin.R;
import com.tormevik.android.bumblebee.app.ladlogin.info.SmsCodeType;
import com.loopj.android.http.RequestParams;

public class LADRegisterDriver extends CommonActivity{
	private Button btnBarBack;
	private TextView tevtitle;
	private TimeButton getvfnum_btn;
	private Button next_btn;
	private EditText phonenamber_edt;
	Dialog dialog;
	/**
	 * Static, so the static setVerText can reach it; every new instance's findViews overwrites it
	 * with that instance's field.
	 */
	private static EditText verificationnumber_edt;
	private LoginDBHelper dbHelper;
	/**
	 * SMS type sent by getCode after a successful phone check, and passed to checkCode from the
	 * next button.
	 */
	private int smsType = SmsCodeType.MobileLogin.getValue();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_driver);
		findViews();
		initViews();
		bindListener();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(getvfnum_btn!=null){
			getvfnum_btn.onDestroy();
		}
	}


	public void findViews() {
		tevtitle = ((TextView) findViewById(R.id.tevtitle));
		btnBarBack = (Button)findViewById(R.id.btnBarBack);
		getvfnum_btn = (TimeButton) findViewById(R.id.getvfnum_btn);
		next_btn = (Button) findViewById(R.id.next_btn);
		phonenamber_edt= (EditText) findViewById(R.id.phonenamber_edt);
		verificationnumber_edt = (EditText) findViewById(R.id.verificationnumber_edt);
	}
	public void initViews() {
		dbHelper = new LoginDBHelper(this);
		tevtitle.setText("新用户注册");
		
	}
	
	/**
	 * Works without an instance, but assumes findViews has already filled the static field;
	 * otherwise setText throws NullPointerException.
	 */
	public static void setVerText(String str){
		verificationnumber_edt.setText(str);
	}
	private Handler mhander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			String num = (String) msg.obj;
			verificationnumber_edt.setText("1234");
			
		}
		
	};
	
	public void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		getvfnum_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					// The button's tag records the local check ("0" for a bad number, "1" for a
					// good one) before any network call starts.
					if(!StringUtils.isPhone(phonenamber_edt.getText().toString())){
						dialog = IknowDialog.CreateIknowDialog(LADRegisterDriver.this, "提示", "输入的手机号码有误!");
						getvfnum_btn.setTag("0");
					}else{
						getvfnum_btn.setTag("1");
						// The BindMobile value is sent as PersonType to CheckPhone; getCode later
						// uses the smsType field instead.
						checkPhone(SmsCodeType.BindMobile.getValue(),phonenamber_edt.getText().toString());
					}
			}
		});
		
		
		next_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if(!StringUtils.isPhone(phonenamber_edt.getText().toString())){
				      dialog = IknowDialog.CreateIknowDialog(LADRegisterDriver.this, "提示", "输入的手机号码有误!");
				}else if(verificationnumber_edt.getText().toString().isEmpty()||verificationnumber_edt.getText().toString().length()!=4){
				      dialog = IknowDialog.CreateIknowDialog(LADRegisterDriver.this, "提示", "输入的验证码有误!");
				}else{
					checkCode(smsType,phonenamber_edt.getText().toString(),verificationnumber_edt.getText().toString());
				}
			}
		});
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
	 
	 /**
	  * Sends a GET with smsType and mobile; onStart and onFinish bracket the request with the
	  * progress dialog.
	  */
	 public void getCode(int smstype,String mobilenumber) {
			String urlString = "autobots/common/Bs/api/SmsCheckCode/GetCode.htm";
			RequestParams params = new RequestParams();
			params.put("smsType", smstype);
			params.put("mobile", mobilenumber);
			
			HttpUtilCommon httpUtil = new HttpUtilCommon(this);
			httpUtil.get(urlString, params, new HttpCallback(){

				@Override
				public void onSuccess(RetMsgInfo retMsgInfo) {
					// A server-side rejection still arrives in onSuccess with isSuc false, so its
					// message is shown instead of the sent notice.
					if (retMsgInfo.isSuc()) {
						Toast.makeText(LADRegisterDriver.this,"验证码已发送到手机,请注意查收!", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(LADRegisterDriver.this,retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(RetMsgInfo retMsgInfo) {
					Toast.makeText(LADRegisterDriver.this,retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
				}
				
				@Override
	            public void onStart() {
					UCProgressDialog.showProgressDialog(LADRegisterDriver.this, "", "获取验证码中...");
				}

				@Override
				public void onFinish() {
					UCProgressDialog.hideDialog();
				}
				
			});
		}
	
	 
	 /**
	  * The progress dialog is shown here, before the request, and hidden in onFinish; the params
	  * carry only loginName and code.
	  */
	 public void checkCode(int smstype,String mobilenumber,String code) {
		 UCProgressDialog.showProgressDialog(LADRegisterDriver.this, "", "校验验证码...");
		 
			String urlString = "autobots/Driver/User/api/Account/CodeLogin.htm";
			RequestParams params = new RequestParams();
			params.put("loginName", mobilenumber);
			params.put("code", code);
			
			HttpUtilCommon httpUtil = new HttpUtilCommon(this);
			httpUtil.post(urlString, params, new HttpCallback(){
				@Override
	            public void onSuccess(RetMsgInfo retMsgInfo) {
						System.out.println(">>>>>480>>>retMsg="+retMsgInfo);
						JsonElement data = retMsgInfo.getData();
						// UserInfo is saved before branching, so both routes find it in
						// preferences.
						UserInfo userinfo = JsonUtils.getMyGson().fromJson(data, UserInfo.class);
						PreferUtils.saveUserInfoCheckInfo(userinfo, LADRegisterDriver.this);
						// Unboxing a null isNewRegister would throw NullPointerException; only the
						// value 1 takes the set-password route.
						if(userinfo.getIsNewRegister().intValue()==1){
							Intent intent = new Intent(LADRegisterDriver.this, LADRegisterSetPsw.class);
							// These extra keys must match what LADRegisterSetPsw.initViews reads;
							// a finishPage of 2 there shows only the nickname field.
							intent.putExtra("MobilePhoneNumber",mobilenumber);
							intent.putExtra("isNewRegister",1);
							intent.putExtra("finishPage",userinfo.getFinishPage());
							showActivity(LADRegisterDriver.this, intent);
							finish();
						}else{
							// A returning user is logged in with an empty password, which is what
							// history and the local database receive.
							LoginInfo loginInfo = new LoginInfo();
							loginInfo.setLoginName(mobilenumber);
							loginInfo.setPassword("");
							PreferUtils.saveUserInfoCheckInfo(userinfo, LADRegisterDriver.this);
							PreferUtils.saveLoginCheckInfo(loginInfo, LADRegisterDriver.this);
							HistoryLoginInfo historylogininfo = new HistoryLoginInfo();
							historylogininfo.setLoginName(loginInfo.getLoginName());
							historylogininfo.setLoginPsw(loginInfo.getPassword());
							PreferUtils.saveHistoryLoginInfo(historylogininfo, LADRegisterDriver.this);
							dbHelper.insertOrUpdate(loginInfo.getLoginName(), loginInfo.getPassword(), 1,userinfo.getLogo());
							// The main tab screen is started by implicit action string, and finish
							// keeps this screen off the back stack.
							startActivity(new Intent("action.com.tormevik.android.bumblebee.app.ladmain.LADTabMain"));
							finish();
						}
				}

				@Override
				public void onFailure(RetMsgInfo retMsgInfo) {
					Toast.makeText(LADRegisterDriver.this,retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onFinish() {
					UCProgressDialog.hideDialog();
				}
			});
		}
	    
	 /**
	  * Sends a GET with PersonType and Mobiles. On success it re-reads the phone field at response
	  * time, not the mobilenumber argument, before calling getCode.
	  */
	 public void checkPhone(int persentype,String mobilenumber) {
		 UCProgressDialog.showProgressDialog(LADRegisterDriver.this, "", "验证手机号...");
		 
			String urlString = "autobots/Driver/User/api/Account/CheckPhone.htm";
			RequestParams params = new RequestParams();
			params.put("PersonType", persentype);
			params.put("Mobiles", mobilenumber);
			System.out.println(params.toString());
			
			HttpUtilCommon httpUtil = new HttpUtilCommon(this);
			httpUtil.get(urlString, params, new HttpCallback(){
				
				@Override
	            public void onSuccess(RetMsgInfo retMsgInfo) {
					System.out.println(retMsgInfo.toString());
						getCode(smsType,phonenamber_edt.getText().toString());
				}

				@Override
				public void onFailure(RetMsgInfo retMsgInfo) {
					Toast.makeText(LADRegisterDriver.this,retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
				    // Resetting the countdown button lets the user ask again after a failed phone
				    // check.
				    getvfnum_btn.setButtonInit();
				}

				@Override
				public void onFinish() {
					UCProgressDialog.hideDialog();
				}
			});
		}
}
