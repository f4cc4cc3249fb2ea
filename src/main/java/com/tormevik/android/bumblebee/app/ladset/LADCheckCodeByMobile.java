package com.tormevik.android.bumblebee.app.ladset;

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
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.EntData;
import apl.compact.util.StringUtils;
import apl.compact.widget.IknowDialog;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.ladlogin.info.SmsCodeType;
import com.tormevik.android.bumblebee.app.ladset.util.DataStorage;
import com.loopj.android.http.RequestParams;

/**
 * Verifies an SMS code for the stored mobile number. It then continues to password reset or mobile
 * change, depending on the "type" extra.
 */
public class LADCheckCodeByMobile extends CommonActivity {

	private TextView tevtitle;
	private Button btnBarBack, getvfnum_btn, next_btn;
	private TextView phonenamber_edt;
	private EditText verificationnumber_edt;
	private String Mobile;
	private SmsCodeType codeType;
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lareset_psw_verphone);
		findViews();
		initViews();
		bindListener();
	}
 
	public void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);

		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		getvfnum_btn = (Button) findViewById(R.id.getvfnum_btn);
		next_btn = (Button) findViewById(R.id.next_btn);

		phonenamber_edt = (TextView) findViewById(R.id.phonenamber_edt);
		verificationnumber_edt = (EditText) findViewById(R.id.verificationnumber_edt);

	}

	public void initViews() {
		
		// The "type" extra defaults to ForgetPwd. Types other than ForgetPwd and ChangeMobile
		// leave the title as laid out.
		int type = getIntent().getIntExtra("type", SmsCodeType.ForgetPwd.getValue());
		codeType = SmsCodeType.getEnumForId(type);
		
		switch(codeType){
		case ForgetPwd:
			tevtitle.setText("修改密码");
			break;
		case ChangeMobile:
			tevtitle.setText("变更手机号");
			break;	
		}
		// The number comes from DataStorage, not from user input. phonenamber_edt is a plain
		// TextView.
		Mobile = DataStorage.getMobile(aty);
		phonenamber_edt.setText(Mobile);
	}

	public void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		getvfnum_btn.setOnClickListener(new View.OnClickListener() {// 获取验证码
			@Override
			public void onClick(View v) {

				// Only the length is checked, so any 11-character text passes. The tag records
				// whether the last tap requested a code: "1" if it did, "0" if not.
				if (phonenamber_edt.getText().toString().length() != 11) {
					dialog = IknowDialog.CreateIknowDialog(LADCheckCodeByMobile.this, "提示", "输入的手机号码有误!");
					getvfnum_btn.setTag("0");
				} else {
					getvfnum_btn.setTag("1");
					getCode(codeType.getValue(), phonenamber_edt.getText().toString());
				}
			}
		});

		next_btn.setOnClickListener(new View.OnClickListener() {// 下一步
			@Override
			public void onClick(View v) {
				// Next requires an 11-character stored number and a code of exactly 4 characters
				// before calling the server.
				if (Mobile.length() != 11) {
					dialog = IknowDialog.CreateIknowDialog(LADCheckCodeByMobile.this, "提示", "输入的手机号码有误!");
				} else if (StringUtils.isEmpty(verificationnumber_edt.getText().toString()) || verificationnumber_edt.getText().toString().length() != 4) {
					dialog = IknowDialog.CreateIknowDialog(LADCheckCodeByMobile.this, "提示", "输入的验证码有误!");
				} else {
					checkCode(codeType.getValue(), Mobile, verificationnumber_edt.getText().toString());
				}
			}
		});
	}

	public void btnBarBack_Click(View view) {
		finish();
	}

	/**
	 * 获取验证码
	 */
	public void getCode(int smstype, String mobilenumber) {

		UCProgressDialog.showProgressDialog(this, "", "获取验证码中...");
		String urlString = "autobots/common/Bs/api/SmsCheckCode/GetCode.htm";
		RequestParams params = new RequestParams();
		params.put("smsType", smstype);
		params.put("mobile", mobilenumber);

		// On success, the server message is shown only when it is non-empty.
		new HttpUtilCommon(this).get(urlString, params, new HttpCallback() {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				if (!StringUtils.isEmpty(retMsgInfo.getMessage())) {
					Toast.makeText(LADCheckCodeByMobile.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADCheckCodeByMobile.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});
	}

	/**
	 * 验证码校验
	 */
	public void checkCode(final int smstype, final String mobilenumber, String code) {
		
		UCProgressDialog.showProgressDialog(this, "", "验证码校验中...");
		// smsType and mobile travel in the query string, while the code goes in the POST body as
		// "text".
		String urlString = "autobots/common/Bs/api/SmsCheckCode/CheckCode.htm"+"?smsType="+smstype+"&mobile="+mobilenumber;
		RequestParams params = new RequestParams();
		params.put("text", code);
		new HttpUtilCommon(this).post(urlString, params, new HttpCallback() {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// Both branches close this screen after starting the next one. ChangeMobile passes
				// its type and isPswlogin false to the following screen.
				switch (codeType) {
				case ForgetPwd:// 忘记密码
					Intent intent = new Intent("action.com.tormevik.android.bumblebee.app.ladlogin.regist.LADResetPsw");
					intent.putExtra("MobilePhoneNumber", Mobile);
					startActivity(intent);
					finish();
					break;

				case ChangeMobile:// 修改手机号码
					Intent intenttocurtime = new Intent("action.com.tormevik.android.bumblebee.app.ladlogin.regist.LADResetPswVerPhone");
					intenttocurtime.putExtra("type", SmsCodeType.ChangeMobile.getValue());
					intenttocurtime.putExtra("isPswlogin", false);
					showActivity(aty, intenttocurtime);
					finish();
					break;
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADCheckCodeByMobile.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});
	}
	
	/**
	 * 绑定手机号码
	 */
	private void bindMobile() {
		
		UCProgressDialog.showProgressDialog(this, "", "绑定手机中...");
		String urlString = "autobots/Driver/User/api/AccountAdmin/BindMobile";
		RequestParams params = new RequestParams();
		params.put("mobile", phonenamber_edt.getText().toString());
		params.put("Text", verificationnumber_edt.getText().toString());
		new HttpUtilCommon(this).post(urlString, params, new HttpCallback() {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				showMessage(getResources().getString(R.string.content_sucess));
				EntData.saveBindMobile(aty, phonenamber_edt.getText().toString());
				finish();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADCheckCodeByMobile.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});
	}

	/**
	 * 变更手机号码
	 */
	private void changeMobile() {
		
		UCProgressDialog.showProgressDialog(this, "", "变更手机中...");
		String urlString = "autobots/Driver/User/api/AccountAdmin/ChangeMobile.htm";
		RequestParams params = new RequestParams();
		params.put("mobile", phonenamber_edt.getText().toString());
		params.put("code", verificationnumber_edt.getText().toString());
		new HttpUtilCommon(this).post(urlString, params, new HttpCallback() {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				showMessage(getResources().getString(R.string.content_sucess));
				EntData.saveBindMobile(aty, phonenamber_edt.getText().toString());
				finish();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADCheckCodeByMobile.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});
	}

	/**
	 * Back finishes the activity directly, and the key is reported as unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
	
	private Handler mhander=new Handler(){
		public void handleMessage(Message msg) {
			String str=(String) msg.obj;
			verificationnumber_edt.setText(str);
			};
		};
}
