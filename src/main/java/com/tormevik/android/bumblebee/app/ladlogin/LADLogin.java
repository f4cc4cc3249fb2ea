/*
 * Runs the driver login screen, which offers two modes: SMS verification code or password. The
 * activity finds its views, then restores the last mode and user name from preferences. It then
 * wires listeners that toggle the mode, clear or pick a saved user name from a popup fed by
 * LoginDBHelper, and request an SMS code. Pressing login calls checkCode or login. Each posts
 * through HttpUtilCommon, and on success both save the user, login and history info before opening
 * either the set-password screen or the main tab screen. The mode-toggle label always names the
 * other mode, so its text decides which request the login button sends.
 */
package com.tormevik.android.bumblebee.app.ladlogin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.content.LogisAPPDriverApplication;
import apl.compact.dbuitl.LoginDBHelper;
import apl.compact.info.HistoryLoginInfo;
import apl.compact.info.LoginInfo;
import apl.compact.info.UserInfo;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.ContactUitl;
import apl.compact.util.JsonUtils;
import apl.compact.util.PreferUtils;
import apl.compact.util.StringUtils;
import apl.compact.util.Uitl;
import apl.compact.widget.IknowDialog;
import apl.compact.widget.RoundImageView;
import apl.compact.widget.TimeButton;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladlogin.info.SmsCodeType;
import com.tormevik.android.bumblebee.app.ladlogin.regist.LADRegisterDriver;
import com.tormevik.android.bumblebee.app.ladlogin.regist.LADRegisterSetPsw;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class LADLogin extends CommonActivity implements View.OnTouchListener{
	private EditText login_username_edt,login_password_edt;//输入用户名,输入密码
	private TextView logintypetev;//切换登录类型
	private EditText verificationnumber_edt;//验证码EditText
	private Button btnlogin;//登录按钮
	private RoundImageView headimv;//头像
	private Button mDropDown;
	private Button btnMore;
	private RelativeLayout code_rlt;
	private LinearLayout psw_llt;
	private LoginDBHelper dbHelper;
	private MyAdapter dropDownAdapter;
	private TextView createfirmtev;//注册入口
	private TimeButton getvfnum_btn;
	/**
	 * Read from the "isPswlogin" preference and used only while building the first layout; after
	 * that, the login type is taken from the text of logintypetev.
	 */
	private boolean ispswlogintype = false;//登录类型，默认为验证码登录
	private LinearLayout rltAll;
	
	/**
	 * Rows for the saved-account popup, each with "name" and "drawable" keys. initPopView clears
	 * and refills it, and the same object backs MyAdapter and is read by the row click handler.
	 */
	List< HashMap<String,Object> > list= new ArrayList<HashMap<String,Object>>();
	
	private PopupWindow contactpup;
	/**
	 * Set from the "isError" intent extra. It decides whether the back key exits the whole app or
	 * just closes this screen.
	 */
	boolean isError = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ladlogin);
		// Views must be bound first, because initViews and bindListener dereference these fields.
		findViews();
		initViews();
		bindListener();		
	}
	
	private void findViews(){
		
		headimv=(RoundImageView)findViewById(R.id.headimv);
		createfirmtev=(TextView)findViewById(R.id.cretatefirm_tev);
		login_username_edt=(EditText)findViewById(R.id.login_username_edt);
		login_password_edt=(EditText)findViewById(R.id.login_password_edt);
		verificationnumber_edt=(EditText)findViewById(R.id.verificationnumber_edt);
		logintypetev=(TextView)findViewById(R.id.logintype_tev);
		btnlogin=(Button)findViewById(R.id.btnlogin);
		mDropDown= ((Button)  findViewById(R.id.dropdown_button) );
		btnMore=((Button)  findViewById(R.id.btnMore) );
		code_rlt=(RelativeLayout)findViewById(R.id.code_rlt);
		psw_llt=(LinearLayout)findViewById(R.id.psw_llt);
		getvfnum_btn=(TimeButton)findViewById(R.id.getvfnum_btn);
		rltAll = (LinearLayout)findViewById(R.id.rltAll);
		rltAll.setOnTouchListener(this);
		
	}
	
	private void initViews(){	
		if(getIntent() != null){
			isError = getIntent().getBooleanExtra("isError", false);
		}
		dbHelper = new LoginDBHelper(LADLogin.this);
		// This flag is written by login (true) and by checkCode (false), so the screen reopens in
		// the mode of the last successful login.
		ispswlogintype = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isPswlogin", false);
		HistoryLoginInfo historylogininfo = PreferUtils.getHistoryLoginInfo(this);
		
		
		// The label always shows the mode a tap switches to. In password mode it reads 验证码登录 and
		// the code row is hidden.
		if(ispswlogintype){	
			logintypetev.setText("验证码登录");
			psw_llt.setVisibility(View.VISIBLE);
			code_rlt.setVisibility(View.GONE);
			
			login_username_edt.setText(historylogininfo.getLoginName());			
		}else{
			logintypetev.setText("密码登录");	
			psw_llt.setVisibility(View.GONE);
			code_rlt.setVisibility(View.VISIBLE);
			
			login_username_edt.setText(historylogininfo.getLoginName());			
		}
		
		// A prefilled user name shows the clear button straight away.
		if(login_username_edt.getText().length()>0){
			mDropDown.setVisibility(View.VISIBLE);
		}
		// The account list button appears only when the history database holds at least one user
		// name.
		if(dbHelper.queryAllUserName().length>0){
			btnMore.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Static and shared by the focus listener, which writes it, and the user name watcher, which
	 * reads it. The clear button therefore shows only while the field both has focus and holds
	 * text.
	 */
	static boolean isFocus=false ; //此处声明全局变量，初始值为false
	public void bindListener(){
		headimv.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The developer settings screen opens from the avatar only when the application
				// runs in debug mode.
				if(LogisAPPDriverApplication.getInstance().isDebugAppRunMode()){
					Intent in=new Intent(LADLogin.this,LADeveloperSetting.class);
					startActivity(in);
				}
			}
		});
		
		createfirmtev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LADLogin.this, LADRegisterDriver.class);
				startActivity(intent);
			}
		});	
		
		
		btnMore.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				initPopView(dbHelper.queryAllUserName());
			}
		});
		
		 //失去焦点后也经常会发生变化的，所以setOnFocusChangeListener也可以加上setOnFocusChangeListener
		login_username_edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && !StringUtils.isEmpty(login_username_edt.getText().toString())) {
					mDropDown.setVisibility(View.VISIBLE);
				} else {
					mDropDown.setVisibility(View.GONE);
				}
				// 保存当前焦点状态
				isFocus = hasFocus;
			}
		});
		
		login_username_edt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {//输入的内容变化的监听
				if (s.length() > 0 && isFocus) {
					mDropDown.setVisibility(View.VISIBLE);
				} else {
					mDropDown.setVisibility(View.GONE);
				}				
				// The number goes to updataHeadImg only at exactly 11 characters. Any other
				// length, for example 10 digits, passes "".
				if(s.length()==11){//如果用户名等于11位更新用户头像
					updataHeadImg(s.toString());
				}else{
					updataHeadImg("");
				}
				// Every change to the user name, programmatic ones included, wipes the password.
				// Callers that fill both fields must set the name first.
				login_password_edt.setText("");//输入的内容变化时，清空密码输入框
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		
		mDropDown.setOnClickListener(new View.OnClickListener() { //清除登录框中用户名
			@Override
			public void onClick(View v) {					
					login_username_edt.setText("");			
					mDropDown.setVisibility(View.GONE);											
			}
		});
		

		logintypetev.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {					
					// Swaps the label and the visible input row. Text matching neither label does
					// nothing.
					if("密码登录".equals(logintypetev.getText().toString())){						
						logintypetev.setText("验证码登录");
						psw_llt.setVisibility(View.VISIBLE);
						code_rlt.setVisibility(View.GONE);
					}else if("验证码登录".equals(logintypetev.getText().toString())){
							logintypetev.setText("密码登录");						
							psw_llt.setVisibility(View.GONE);
							code_rlt.setVisibility(View.VISIBLE);		
					}	
			}
		});
		
		verificationnumber_edt.addTextChangedListener(new TextWatcher() {
		
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
				
			}
		
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Both the code field and the password field drive the same button colour, and
				// only the field being edited is checked.
				changeBtnLoginTextColor(s.toString());
				
			}
		
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		login_password_edt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
				
			}
		
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				changeBtnLoginTextColor(s.toString());
				
			}
		
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		getvfnum_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A number that StringUtils.isPhone rejects shows a dialog and sends no request.
				// The button tag records the result as "0" or "1".
				if(!StringUtils.isPhone(login_username_edt.getText().toString())){
					Dialog dialog = IknowDialog.CreateIknowDialog(LADLogin.this,"提示","手机号码格式不正确");
					dialog.show();
					getvfnum_btn.setTag("0");
					return;
				}else{
					getvfnum_btn.setTag("1");
				}
				getCode(SmsCodeType.MobileLogin.getValue(),login_username_edt.getText().toString());
			}
		});
	}
	
	/**
	 * 当输入框有文字时登录按钮为白色，没有文字为灰色
	 * @param text
	 */
	private void changeBtnLoginTextColor(String text){
		// Null and "" both give the grey text colour. Any character gives white.
		if(text!=null&&text.length()>0){
			btnlogin.setTextColor(getResources().getColor(R.color.white));
		}else{
			btnlogin.setTextColor(Color.parseColor("#B6B5B5"));
		}
	}

	/**
	 * 点击登录
	 * @param view
	 */
	public void btnlogin_Click(View view) {
		// The 密码登录 label means the code row is visible, so this branch validates the code field
		// and logs in by SMS code. checkCode does not send its first argument.
		if ("密码登录".equals(logintypetev.getText().toString())){
			if (login_username_edt.getText().toString().length() == 0) {
				Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();

			} else if (verificationnumber_edt.getText().toString().length()== 0) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else {
				checkCode(1, login_username_edt.getText().toString(),
						verificationnumber_edt.getText().toString());
			} 
		} else if ("验证码登录".equals(logintypetev.getText().toString())) {
			if (login_username_edt.getText().toString().length() == 0) {
				Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();

			} else if (login_password_edt.getText().toString().length() == 0) {
				Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();

			} else {
				login(login_username_edt.getText().toString(), login_password_edt.getText().toString(),true);
			}

		}
	}

	public void login(final String loginname, final String loginpsw, final boolean isPswlogin){		
		// 获取地址
		String urlString = "autobots/Driver/User/api/Account/AuthLogin.htm";
		// 设置提交的表单内容,根据URL来填参数
		RequestParams params = new RequestParams();
		// The LoginInfo object is the whole request body and is reused on success for the saved
		// check and history records.
		final LoginInfo loginInfo = new LoginInfo();
		loginInfo.setLoginName(loginname);
		loginInfo.setPassword(loginpsw);

		params.put(null, loginInfo);
		
		// 创建工具类，拼接请求类
		HttpUtilCommon httpUtilCommon = new HttpUtilCommon(LADLogin.this);

		// 发送请求
		httpUtilCommon.post(urlString, params, new HttpCallback() {
			// Case01：正确执行请求
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
			
				JsonElement data = retMsgInfo.getData();				
				UserInfo userinfo=JsonUtils.getMyGson().fromJson(data, UserInfo.class);					
				Log.e("login", "userinfo-->"+userinfo);					
				// A value of 1 marks an account still on its initial password. The phone number
				// and the finishPage value go to the set-password screen, and this screen closes
				// without saving anything.
				if(userinfo.getIsNewRegister() == 1){    //初始密码登录设置新密码
						
					Intent intent=new Intent(LADLogin.this,LADRegisterSetPsw.class);		
					intent.putExtra("MobilePhoneNumber", loginname);
					intent.putExtra("isNewRegister", 1);
					intent.putExtra("finishPage", userinfo.getFinishPage());
					showActivity(LADLogin.this,intent);
					finish();
					
				}else{    //非初始密码直接登录
				//保存UserInfo
						
					PreferUtils.saveUserInfoCheckInfo(userinfo, LADLogin.this);
					// 保存FuserCheckInfo
					PreferUtils.saveLoginCheckInfo(loginInfo, LADLogin.this);			
					
					HistoryLoginInfo historylogininfo = new HistoryLoginInfo();
					historylogininfo.setLoginName(loginInfo.getLoginName());
					historylogininfo.setLoginPsw(loginInfo.getPassword());
					PreferUtils.saveHistoryLoginInfo(historylogininfo, LADLogin.this);
					
					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LADLogin.this).edit();
					editor.putBoolean("isPswlogin", isPswlogin);									
					editor.commit();
					
					//保存历史记录
					dbHelper.insertOrUpdate(loginInfo.getLoginName(),loginInfo.getPassword(),1,userinfo.getLogo());	//头像url
					
					// The main tab screen is started by an action string rather than by class, and
					// the login screen then finishes.
					startActivity(new Intent("action.com.tormevik.android.bumblebee.app.ladmain.LADTabMain"));
					finish();
					
				}
			}
	
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADLogin.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onStart() {
				// A progress dialog spans the request and is closed in onFinish whatever the
				// outcome.
				UCProgressDialog.showProgressDialog(LADLogin.this, "","正在登录...");
			}
			
			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});		
	}
	

	public void updataHeadImg(String phone){		
		
	}
	
	/*****************************************************************
	 * PopwindowView
	 * @param usernames
	 *******************************************************************/
	private void initPopView(String[] usernames) {
		// Debug output of the names the popup will show.
		System.err.println(Arrays.toString(usernames));
		
		// Clearing first stops repeated opens from stacking duplicate rows.
		list.clear();
		
		for (int i = 0; i < usernames.length ; i++) {			
            
			HashMap<String, Object> map= new HashMap<String, Object>();
			map.put("name", usernames[i]);
			// A missing or empty head path is stored as "", so getView's toString call on
			// "drawable" never gets null.
			map.put("drawable", TextUtils.isEmpty(dbHelper.queryHeadPathByName(usernames[i]))?"":dbHelper.queryHeadPathByName(usernames[i]));
			list.add(map);
            
		}
		
		// With no saved names, no popup is built and any open one is dismissed.
		if (list.size() > 0) {
			dropDownAdapter = new MyAdapter(this, list,
					R.layout.commonidgroup_item, new String[] { "name",	"drawable" }, new int[] { R.id.tv_group_item, R.id.clearCommonID_ibtn });
			ListView listView = new ListView(this);
			listView.setAdapter(dropDownAdapter);
			listView.setBackgroundResource(R.drawable.grey_bg);
			listView.setDividerHeight(0);
			listView.setDivider(this.getResources().getDrawable(
					R.color.layout_line_color));
			
			// The popup is as wide as the user name field and drops down beneath it. Its width
			// comes from getWidth, so it relies on the field already being laid out, which holds
			// by the time the button is tapped.
			contactpup = new PopupWindow(listView, login_username_edt.getWidth(),
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// The popup is not focusable, so the keyboard and the user name field stay active. A
			// touch outside it dismisses it.
			contactpup.setFocusable(false);
			contactpup.setOutsideTouchable(true);
			contactpup.setBackgroundDrawable(this.getResources().getDrawable(
					R.color.white));
			contactpup.showAsDropDown(login_username_edt);
		} else {
			if (contactpup != null && contactpup.isShowing()) {
				contactpup.dismiss();
			}
		}
	}
	
	/*************************************************************************
	 * Adapter
	 *************************************************************************/
	class MyAdapter extends SimpleAdapter {

		private List<HashMap<String, Object>> data;
		

		/**
		 * Keeps its own reference to the row list. With the field list passed in, both point at
		 * the same object.
		 */
		public MyAdapter(Context context, List<HashMap<String, Object>> data,int resource, String[] from, int[] to) {
			
			super(context, data, resource, from, to);
			this.data = data;
			
		}

		@Override
		public int getCount() {

			return data.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position itself rather than the row map. Callers index the list
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			
			ViewHolder holder = null;
			System.out.println(position);
		
			// Recycled rows reuse the holder stored in the view tag, which saves the findViewById
			// lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(LADLogin.this).inflate(R.layout.commonidgroup_item, null);
				holder.btn = (ImageButton) convertView.findViewById(R.id.clearCommonID_ibtn);
				holder.tv = (TextView) convertView	.findViewById(R.id.tv_group_item);
				holder.head_imv = (RoundImageView) convertView.findViewById(R.id.head_imv);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			
			holder.tv.setText(data.get(position).get("name").toString()); 
			
			// Loads the head image from the stored URL. The display options come from the row's
			// phone number, so an empty URL still gets options tied to that number.
			ImageLoader.getInstance().displayImage(data.get(position).get("drawable").toString(), holder.head_imv, ContactUitl.getDisplayImageOptionsByPhoneNumber(data.get(position).get("name").toString()
					, LADLogin.this.mContext));
			
			/******************************************************************
			 * ListView 点击事件：实现点击一个条目（list.get(position)）关闭提示框
			 *******************************************************************/
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String usernames = (String) list.get(position).get("name");
					
					login_username_edt.setText(usernames);
					
					// The password is filled after setText on the name, because the user name
					// watcher clears the password on every change. This happens only when the
					// password row is visible.
					if ("验证码登录".equals(logintypetev.getText().toString())) {
						login_password_edt.setText(dbHelper.queryPasswordByName(usernames));
					}
					// Moving the cursor to the end uses the name's length, for example 11 for a
					// mobile number.
					login_username_edt.setSelection(usernames.length());// 光标移到末尾
					if (contactpup != null && contactpup.isShowing()) {
						contactpup.dismiss();// 隐藏下拉框
					}
				}
			});
			/******************************************************************
			 * 清除登录过的帐号
			 *******************************************************************/
			holder.btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Re-queries the names and deletes by row position. This relies on the query
					// returning names in the same order used to build the popup.
					String[] usernames = dbHelper.queryAllUserName();//先查询所有的 用户 		
					if(usernames.length>0){
						dbHelper.delete(usernames[position]);//从数据库删除指定行
					}
					// If the deleted account is the one shown in the field, the field and the
					// saved login check are cleared too.
					if(login_username_edt.getText().toString().equals(usernames[position])){
						login_username_edt.setText("");
						PreferUtils.cleanLoginCheckByPfM(LADLogin.this);
					}
					
					// Hides the account list button once the last saved account is gone.
					if(dbHelper.queryAllUserName().length == 0){
						btnMore.setVisibility(View.GONE);  //隐藏联系人小三角
					}
					if (contactpup != null && contactpup.isShowing()) {
						contactpup.dismiss();// 隐藏下拉框
					}
				}
			});
			
			return convertView;
		}
	}
	
	class ViewHolder {

		private ImageButton btn;
		private RoundImageView head_imv;

		private TextView tv;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		// Releases the history database helper when the activity is destroyed.
		dbHelper.cleanup();
	}
	
	/*************************************************************
	 * Http
	 *************************************************************/
	
	//发送手机验证码
	public void getCode(int smstype, String mobilenumber) {
		// The dialog opens before the request is built and is hidden in onFinish.
		UCProgressDialog.showProgressDialog(LADLogin.this, "", "获取验证码...");
		// 获取地址
		String urlString = "autobots/common/Bs/api/SmsCheckCode/GetCode.htm";
		// 设置上传的请求参数
		RequestParams params = new RequestParams();
		params.put("smsType", smstype);
		params.put("mobile", mobilenumber);
		// 工具类
		HttpUtilCommon httpUtilCommon = new HttpUtilCommon(LADLogin.this);
		// 请求方法 回调等
		httpUtilCommon.get(urlString, params, new HttpCallback() {

			// 成功时获取初始化信息
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();

				// The success toast needs both a non-null data payload and isSuc. Otherwise the
				// server's message is shown.
				if (data != null && retMsgInfo.isSuc()) {
					Toast.makeText(LADLogin.this, "验证码已发送到手机,请注意查收!", Toast.LENGTH_SHORT).show();

				} else {
					Toast.makeText(LADLogin.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADLogin.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

		});
	}

	public void checkCode(int smstype, final String mobilenumber,String code) {
		UCProgressDialog.showProgressDialog(LADLogin.this, "", "校验验证码...");	
		
		// 拼接地址
		String urlString = "autobots/Driver/User/api/Account/CodeLogin.htm";
		// 设置提交参数
		RequestParams params = new RequestParams();
		params.put("loginName", mobilenumber);
		params.put("code", code);
		// 工具类
		HttpUtilCommon httpUtilCommon = new HttpUtilCommon(LADLogin.this);
		// 请求方法 回调等 Case01：请求成功
		httpUtilCommon.post(urlString, params, new HttpCallback() {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				System.out.println(">>>>>480>>>retMsg=" + retMsgInfo);				
				// The code path always stores false, so the next launch opens in code mode
				// whatever the branch below.
				SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LADLogin.this).edit();
				editor.putBoolean("isPswlogin", false);
				editor.commit();
				JsonElement data=retMsgInfo.getData();
				
				//可以先把UserInfo取出来		
				UserInfo userinfo=JsonUtils.getMyGson().fromJson(data,UserInfo.class);			
				//保存UserInfo
				
				PreferUtils.saveUserInfoCheckInfo(userinfo, LADLogin.this);	
							
				if(userinfo.getIsNewRegister() == 1){    //验证码检验成功，跳转到修改密码
					
					Intent intent=new Intent(LADLogin.this,LADRegisterSetPsw.class);		
					intent.putExtra("MobilePhoneNumber", mobilenumber);
					intent.putExtra("isNewRegister", 1);
					intent.putExtra("finishPage", userinfo.getFinishPage());
					showActivity(LADLogin.this,intent);
					finish();
					
				}else{//非新注册用户，直接登录
					
					LoginInfo loginInfo = new LoginInfo();
					loginInfo.setLoginName(mobilenumber);
					// Code login has no password, so "" goes into the login check, the history
					// info and the database row.
					loginInfo.setPassword("");
					
					// 保存FuserCheckInfo
					PreferUtils.saveUserInfoCheckInfo(userinfo, LADLogin.this);
					PreferUtils.saveLoginCheckInfo(loginInfo, LADLogin.this);

					HistoryLoginInfo historylogininfo = new HistoryLoginInfo();
					historylogininfo.setLoginName(loginInfo.getLoginName());
					historylogininfo.setLoginPsw(loginInfo.getPassword());
					PreferUtils.saveHistoryLoginInfo(historylogininfo, LADLogin.this);
						
					//保存历史记录
					dbHelper.insertOrUpdate(loginInfo.getLoginName(),loginInfo.getPassword(),1, userinfo.getLogo());	
					startActivity(new Intent("action.com.tormevik.android.bumblebee.app.ladmain.LADTabMain"));
					finish();
				}	           
			   
			}

			// Case02：请求失败
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADLogin.this,retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();		
			}
			
			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
			
		});			
		
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back either exits the app, when opened with the isError flag, or just closes this
		// screen. Returning false leaves the key event unconsumed.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			if(isError){
				exitApp();
			} else {
				finish();
			}
		}
		return false;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch on the root layout hides the soft keyboard. Returning false lets the touch
		// continue to other handlers.
		Uitl.hideSoftInputMethod(this);
		return false;
	}
}
