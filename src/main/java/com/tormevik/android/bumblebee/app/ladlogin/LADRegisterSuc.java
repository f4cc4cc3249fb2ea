/*
 * Screen shown after registration finishes: on creation it logs in again with the credentials from
 * getLoginInfo(). On success it stores the returned user profile, the credentials, a history entry
 * and the isPswlogin flag in preferences and the login database. Three buttons open the
 * driver-details screen, the main tab screen, or the add-firm screen, each by action string. Back,
 * from the title bar or the hardware key, either reopens LADLogin carrying isCheckHandle or only
 * closes this screen, depending on the isCheckHandle extra read in initViews.
 */
package com.tormevik.android.bumblebee.app.ladlogin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.dbuitl.LoginDBHelper;
import apl.compact.info.HistoryLoginInfo;
import apl.compact.info.LoginInfo;
import apl.compact.info.UserInfo;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.JsonUtils;
import apl.compact.util.PreferUtils;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.InviteType;
import com.loopj.android.http.RequestParams;

/**
 * 注册完成Activity
 * 
 */
public class LADRegisterSuc extends MainActivity {

	/**
	 * Copied from the launching intent's isCheckHandle extra; when true, leaving this screen
	 * reopens LADLogin with the same flag instead of only finishing.
	 */
	private boolean isCheckHandle = false;

	/**
	 * Created in initViews before login is called, because the success callback writes through it.
	 */
	private LoginDBHelper dbHelper;

	private TextView tevtitle;
	private Button btnBarBack, completedata_btn, firstlook_btn, ent_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ladregister_suc);

		// findViews must run first, since initViews and bindListener dereference the view fields
		// it fills.
		findViews();
		initViews();
		bindListener();
	}

	public void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		btnBarBack = (Button) findViewById(R.id.btnBarBack);

		completedata_btn = (Button) findViewById(R.id.completedata_btn);
		firstlook_btn = (Button) findViewById(R.id.firstlook_btn);
		ent_btn = (Button) findViewById(R.id.ent_btn);
	}

	public void initViews() {
		tevtitle.setText("注册完成");
		dbHelper = new LoginDBHelper(this);
		// The login request is started here, before isCheckHandle is read; passing true is what
		// later gets stored as the isPswlogin preference.
		login(getLoginInfo().getLoginName(), getLoginInfo().getPassword(),true);
		isCheckHandle = getIntent().getBooleanExtra("isCheckHandle", false);
	}

	public void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(isCheckHandle){
					Intent intent = new Intent(LADRegisterSuc.this, LADLogin.class);
					intent.putExtra("isCheckHandle", true);
					startActivity(intent);
					finish();		
				}
				else{
					finish();
				}
			}
		});

		completedata_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent=new Intent();
				intent.putExtra("isReg", true);
				intent.putExtra("isCheckHandle", true);
				// Opened by implicit action through the base class's showActivity, with isReg and
				// isCheckHandle both true; this screen is not finished, so back returns here.
				intent.setAction("action.com.tormevik.android.bumblebee.app.ladset.LADSetApplyByDriver");
				showActivity(LADRegisterSuc.this,intent);
			}
		});

		firstlook_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent("action.com.tormevik.android.bumblebee.app.ladmain.LADTabMain"));
			}
		});

		ent_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent=new Intent("action.com.tormevik.android.bumblebee.app.ladcontact.LADAddFirm");
				// Passes the DriverToEnt invite type's value under the inviteType extra.
				intent.putExtra("inviteType", InviteType.DriverToEnt.getValue());
				startActivity(intent);
			}
		});

	}
	
	   /**
	    * The back key repeats the title-bar back logic; the method returns false for every key,
	    * back included, so the event is never reported as consumed.
	    */
	   @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		      switch(keyCode)    
	            {    
	            case KeyEvent.KEYCODE_BACK: 
	            	if(isCheckHandle){
						Intent intent = new Intent(LADRegisterSuc.this, LADLogin.class);
						intent.putExtra("isCheckHandle", true);
						startActivity(intent);
						finish();
	      			}
	      			else{
	      				finish();
	      			}
	              break;
			    }
			return false;
       }
	
	/**
	 * Posts the credentials to the AuthLogin endpoint while a progress dialog is shown; onFinish
	 * hides the dialog, and a failure only shows the server message. The names are wrapped in a
	 * new LoginInfo that the callback also saves, so the stored credentials are exactly the ones
	 * sent.
	 */
	public void login(final String loginname, final String loginpsw,final boolean isPswlogin){
		UCProgressDialog.showProgressDialog(this, "", "正在加载...");
		String urlString =  "autobots/Driver/User/api/Account/AuthLogin.htm";
		RequestParams params = new RequestParams();
		final LoginInfo loginInfo = new LoginInfo();
		loginInfo.setLoginName(loginname);
		loginInfo.setPassword(loginpsw);
		params.put(null, loginInfo);

		final HttpUtilCommon httpHelper = new HttpUtilCommon(this);
		httpHelper.post(urlString, params, new HttpCallback() {
			public void onSuccess(RetMsgInfo retMsgInfo) {
				

				JsonElement jsondata=retMsgInfo.getData();
				
				// The response's data element is parsed into UserInfo with the shared Gson; its
				// logo goes into the database row below.
				UserInfo userinfo= JsonUtils.getMyGson().fromJson(jsondata, UserInfo.class);

				PreferUtils.saveUserInfoCheckInfo(userinfo, LADRegisterSuc.this);
				PreferUtils.saveLoginCheckInfo(loginInfo, LADRegisterSuc.this);
				
				HistoryLoginInfo historylogininfo=new HistoryLoginInfo();
				historylogininfo.setLoginName(loginInfo.getLoginName());
				historylogininfo.setLoginPsw(loginInfo.getPassword());
				PreferUtils.saveHistoryLoginInfo(historylogininfo, LADRegisterSuc.this);

				// isPswlogin goes into the default shared preferences, apart from what PreferUtils
				// stores; commit writes it synchronously.
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
						LADRegisterSuc.this).edit();
				editor.putBoolean("isPswlogin", isPswlogin);
				editor.commit();
				
				// Last step of success handling: the name, password, the constant 1 and the parsed
				// user's logo are handed to the login database.
				dbHelper.insertOrUpdate(loginInfo.getLoginName(), loginInfo.getPassword(), 1, userinfo.getLogo());

			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				showMessage(retMsgInfo.getMessage());
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});


	}

}
