/*
 * Runs one of three SMS-code flows on a single screen: forgotten password, binding a mobile
 * number, or changing it, chosen by the "type" intent extra. The user enters a number and requests
 * a code through getCode. The next button checks both fields locally and then branches on
 * codeType. ForgetPwd verifies the code on the server and then opens LADRegisterSetPsw. BindMobile
 * and ChangeMobile post the number and code, store the new number locally on success, and close
 * the screen. initViews must set codeType before any click, because both button listeners read it.
 */
package com.tormevik.android.bumblebee.app.ladlogin.regist;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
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
import apl.compact.util.EntData;
import apl.compact.util.PreferUtils;
import apl.compact.util.StringUtils;
import apl.compact.widget.IknowDialog;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.tormevik.android.bumblebee.app.ladlogin.R;
import com.tormevik.android.bumblebee.app.ladlogin.info.SmsCodeType;
import com.loopj.android.http.RequestParams;

public class LADResetPswVerPhone extends CommonActivity {

	private Button btnBarBack;

	private EditText phonenamber_edt;

	private EditText verificationnumber_edt;

	private Button getvfnum_btn;

	private Button next_btn;
	
	private TextView tevtitle;
	
	/**
	 * Set once in initViews from the "type" extra. Its value is sent as smsType so the server
	 * issues and checks the matching kind of code.
	 */
	private SmsCodeType codeType;
	
	/**
	 * Read from the intent. It is written to the default shared preferences only after a
	 * successful number change.
	 */
	private boolean isPswlogin = false;
	
	private LoginDBHelper dbHelper;
	/**
	 * Created with no Looper argument, so it binds to the thread that builds the activity, which
	 * lets handleMessage update the code field. msg.obj must be a String, or the cast throws.
	 */
	private Handler mhander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String vf = (String) msg.obj;
			verificationnumber_edt.setText(vf);

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lareset_psw_verphone);

		findViews();
		initViews();
		bindListener();
	}

	public void findViews() {
		tevtitle = (TextView)this.findViewById(R.id.tevtitle);
		btnBarBack = (Button) this.findViewById(R.id.btnBarBack);
		getvfnum_btn = (Button) this.findViewById(R.id.getvfnum_btn);
		next_btn = (Button) this.findViewById(R.id.next_btn);
		phonenamber_edt = (EditText) this.findViewById(R.id.phonenamber_edt);
		verificationnumber_edt = (EditText) this
				.findViewById(R.id.verificationnumber_edt);

	}

	public void initViews() {
		// When the extra is missing, the screen falls back to the forgotten-password flow.
		int type = getIntent().getIntExtra("type", SmsCodeType.ForgetPwd.getValue());
		isPswlogin = getIntent().getBooleanExtra("isPswlogin", false);
		System.out.println(">>>90>>>type="+type+",isPswlogin="+isPswlogin);
		codeType = SmsCodeType.getEnumForId(type);
		// ForgetPwd changes only the title. The other two flows also relabel the next button, and
		// any other value leaves the layout's own texts.
		switch (codeType) {
			case ForgetPwd:
				tevtitle.setText(getResources().getString(R.string.unlearnpassword));
				break;
			case BindMobile:
				next_btn.setText("提交");
				tevtitle.setText("绑定手机号");
				break;
			case ChangeMobile:
				next_btn.setText("提交");
				tevtitle.setText("变更手机号");
				break;
			default:
				break;
		}
	}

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
				// StringUtils.isPhone gates the code request. The button's tag records the result,
				// "0" for rejected and "1" for sent.
				if (!StringUtils.isPhone(phonenamber_edt.getText().toString())) {

					dialog = IknowDialog.CreateIknowDialog(LADResetPswVerPhone.this,
							"提示", "输入的手机号码有误!");
					String tag = "0";
					getvfnum_btn.setTag(tag);
				} else {
					String tag = "1";
					getvfnum_btn.setTag(tag);
					getCode(codeType.getValue(), phonenamber_edt.getText().toString());
				}
			}
		});

		next_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This check tests only for exactly 11 characters, not isPhone. The code must be
				// exactly 4 characters, so a 3- or 5-character code is rejected before any
				// request.
				if (phonenamber_edt.getText().toString().length()!=11) {
					dialog = IknowDialog.CreateIknowDialog(LADResetPswVerPhone.this,
							"提示", "输入的手机号码有误!");
				} else if (verificationnumber_edt.getText().toString().isEmpty()
						|| verificationnumber_edt.getText().toString().length() != 4) {
					dialog = IknowDialog.CreateIknowDialog(LADResetPswVerPhone.this,
							"提示", "输入的验证码有误!");
				} else {
					switch (codeType) {
						case ForgetPwd:
							checkCode(codeType.getValue(), phonenamber_edt.getText().toString(), verificationnumber_edt.getText().toString());
							break;
						case BindMobile:
							bindMobile();
							break;
						case ChangeMobile:
							changeMobile();
							break;
						default:
							break;
					}
				}
			}
		});
	}

	public void btnBarBack_Click(View view) {
		finish();
	}
	
	/**
	 * Sent as a GET. A successful reply is only logged, and a failure shows the server's message.
	 */
	public void getCode(int smstype,String mobilenumber)
	{
		// 显示进度框
		UCProgressDialog.showProgressDialog(this, "", "获取验证码中...");
		// 设置请求地址
		String urlString = "autobots/common/Bs/api/SmsCheckCode/GetCode.htm";			
		// 请求参数
		RequestParams params = new RequestParams();
		params.put("smsType",smstype);
		params.put("mobile",mobilenumber);
		System.out.println(params.toString());

		// 调用请求
		new HttpUtilCommon(this).get(urlString, params,
				new HttpCallback() {
					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						System.out.println(">>>>176>>>>retMsgInfo="+retMsgInfo);
					}
					
					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						Toast.makeText(LADResetPswVerPhone.this, retMsgInfo.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();
					}
				});

	}
	
	public void checkCode(int smstype,String mobilenumber,String code)
	{
		// 显示进度框
		UCProgressDialog.showProgressDialog(this, "", "验证验证码中...");
		// 设置请求地址
		String urlString = "autobots/common/Bs/api/SmsCheckCode/CheckCode.htm" + "?smsType=" + smstype + "&mobile=" + mobilenumber;
			
		// 请求参数
		RequestParams params = new RequestParams();
		params.put("text",code);

		// 调用请求
		new HttpUtilCommon(this).post(urlString, params,
				new HttpCallback() {
					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						Intent intent = new Intent(LADResetPswVerPhone.this,LADRegisterSetPsw.class);
						// The verified number and code are handed to the password-setting screen under
						// "MobilePhoneNumber" and "checkcode". This screen stays open behind it.
						intent.putExtra("MobilePhoneNumber",phonenamber_edt.getText().toString());
						// Uses the code argument that was verified, rather than reading the field
						// again.
						intent.putExtra("checkcode",code);
						startActivity(intent);
					}
					
					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						Toast.makeText(LADResetPswVerPhone.this, retMsgInfo.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();
					}
				});

	}
	
	public void bindMobile() {
		// 显示进度框
		UCProgressDialog.showProgressDialog(this, "", "绑定手机中...");
		// 设置请求地址
		String urlString="autobots/Driver/User/api/AccountAdmin/BindMobile"+"?mobile="+phonenamber_edt.getText().toString();
		// 请求参数
		RequestParams params = new RequestParams();
		// This endpoint takes the code as "Text", while checkCode sends "text" and changeMobile
		// sends "code".
		params.put("Text",verificationnumber_edt.getText().toString());

		// 调用请求
		new HttpUtilCommon(this).post(urlString, params,
				new HttpCallback() {
					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						showMessage(getResources().getString(R.string.content_sucess));
						// The number is read from the field again when the reply arrives.
						EntData.saveBindMobile(aty, phonenamber_edt.getText().toString());
						finish();
					}
					
					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						Toast.makeText(LADResetPswVerPhone.this, retMsgInfo.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();
					}
				});

	}
	
	public void changeMobile() {
		// 显示进度框
		UCProgressDialog.showProgressDialog(this, "", "变更手机中...");
		// 设置请求地址
		final String phoneNumber = phonenamber_edt.getText().toString();
		String urlString="autobots/Driver/User/api/AccountAdmin/ChangeMobile.htm" +
				"?mobile=" + phoneNumber;
		// 请求参数
		RequestParams params = new RequestParams();
		params.put("code",verificationnumber_edt.getText().toString());
		
		// 调用请求
		new HttpUtilCommon(this).post(urlString, params,
				new HttpCallback() {
					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						showMessage(getResources().getString(R.string.content_sucess));
						
						// Every local copy of the account's number is updated: the bound mobile,
						// the stored user info, the stored login name, a history entry holding the
						// new name and the stored password, the isPswlogin preference and the
						// login database row.
						EntData.saveBindMobile(aty, phoneNumber);
						//变更用户信息中的手机号
						UserInfo userinfo = PreferUtils.getUserInfoCheckByPfM(LADResetPswVerPhone.this);
						userinfo.setMobile(phoneNumber);
						PreferUtils.saveUserInfoCheckInfo(userinfo, LADResetPswVerPhone.this);
						//变更账号
						LoginInfo loginInfo = PreferUtils.getLoginCheckByPfM(LADResetPswVerPhone.this);
						// The login name is updated before the history entry and the database row
						// are built, so both take the new number.
						loginInfo.setLoginName(phoneNumber);
						PreferUtils.saveLoginCheckInfo(loginInfo, LADResetPswVerPhone.this);
						HistoryLoginInfo historylogininfo = new HistoryLoginInfo();
						historylogininfo.setLoginName(loginInfo.getLoginName());
						historylogininfo.setLoginPsw(loginInfo.getPassword());
						PreferUtils.saveHistoryLoginInfo(historylogininfo, LADResetPswVerPhone.this);
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LADResetPswVerPhone.this).edit();
						editor.putBoolean("isPswlogin", isPswlogin);
						// commit writes synchronously, so the preference is saved before the
						// screen finishes.
						editor.commit();
						dbHelper = new LoginDBHelper(LADResetPswVerPhone.this);
						dbHelper.insertOrUpdate(loginInfo.getLoginName(),
								 loginInfo.getPassword(), 1, userinfo.getLogo());
						finish();
					}
					
					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						Toast.makeText(LADResetPswVerPhone.this, retMsgInfo.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();
					}
				});


	}
	
	/**
	 * Holds the most recent hint dialog. Each invalid entry replaces it with a new one.
	 */
	Dialog dialog;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen. Every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

}
