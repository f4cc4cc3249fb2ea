/*
 * Collects an enterprise's name, code, type, city, address and profile, and sends them to the
 * server. The intent extra "type" picks the mode: 1 registers a new account from the form passed
 * in by the previous screen, while any other value pre-fills the form from stored EntBaseInfo and
 * posts an update. The enterprise-type list loads asynchronously into retList, which the type
 * picker reads. The city comes back from SelectCity through onActivityResult, and a successful
 * submit opens the licence upload screen or the main tab, then finishes.
 */
package com.tormevik.android.bumblebee.app.ladlogin.regist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.info.EntBaseInfo;
import apl.compact.info.UserInfo;
import apl.compact.msgutil.HeaderMsgUtil;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.ui.cityselect.City;
import com.tormevik.android.bumblebee.app.ui.cityselect.SelectCity;
import apl.compact.util.EntData;
import apl.compact.util.JsonUtils;
import apl.compact.widget.ArraySelectDialog;
import apl.compact.widget.IknowDialog;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.DictType;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.DictInfo;
import com.tormevik.android.bumblebee.app.ladlogin.R;
import com.tormevik.android.bumblebee.app.ladlogin.info.EntAcountRegForm;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/** 
 * 功能：创建、申请认证
 */
public class LADCreateFirm extends CommonActivity{
	/**
	 * Starts empty and is replaced by the stored info outside mode 1; the type picker writes the
	 * chosen GUID here, and updateFirm sends this object.
	 */
	EntBaseInfo baseInfo = new EntBaseInfo();
	private Button applyattest_btn;
	private Button createfirm_btn;
	private Button btnBarBack;
	private EditText firmname_edt;
	private EditText firmnumber_edt;
	private TextView firmcity_tev, tevtitle;
	private TextView firmtype_tev;
	private EditText firmaddress_edt;
	private EditText firmsummary_edt;
	/**
	 * Holds the prompt most recently created by verEdit for a failed check.
	 */
	Dialog dialog;
	/**
	 * Filled only by a successful dictionary request in getDictInfo and read by setEntType; it
	 * stays null until that response arrives.
	 */
	List<DictInfo> retList;
	/**
	 * Screen mode from the intent (1 means registration); the apply button's listener branches on
	 * it.
	 */
	int type;
	/**
	 * Registration form from the previous screen's "bundle" extra under key "info"; setdata fills
	 * it and register sends it.
	 */
	EntAcountRegForm info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lacreate_firm);
		// findViews must run before initViews and bindListener, because both use the view fields
		// it assigns.
		findViews();
		initViews();
		bindListener();
	}
	
	/**
	 * 查找控件
	 */
	public void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		applyattest_btn = (Button) findViewById(R.id.applyattest_btn);
		createfirm_btn = (Button) findViewById(R.id.createfirm_btn);
		firmname_edt = (EditText) findViewById(R.id.firmname_edt);
		firmnumber_edt = (EditText) findViewById(R.id.firmnumber_edt);
		firmcity_tev = (TextView) findViewById(R.id.firmcity_tev);
		firmtype_tev = (TextView) findViewById(R.id.firmtype_tev);
		firmaddress_edt = (EditText) findViewById(R.id.firmaddress_edt);
		firmsummary_edt = (EditText) findViewById(R.id.firmsummary_edt);
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		// When the extra is absent the default 1 applies, so the screen opens in registration
		// mode.
		type = getIntent().getIntExtra("type", 1);
		if(getIntent()!=null&&getIntent().getBundleExtra("bundle")!=null){
			// info is only assigned when the bundle extra exists; otherwise it stays null.
			info=(EntAcountRegForm) getIntent().getBundleExtra("bundle").getSerializable("info");
		}
		if(type==1){
			tevtitle.setText("企业信息");
		}else{
			tevtitle.setText("申请认证");
			// Outside mode 1 the create button is hidden and the code field is locked, so the
			// apply button is the only submit path and the stored code is resent unchanged.
			createfirm_btn.setVisibility(View.GONE);
			firmnumber_edt.setEnabled(false);
			baseInfo = EntData.getEntBaseInfo(this);
			firmname_edt.setText(baseInfo.getName());
			firmnumber_edt.setText(baseInfo.getCode());
			// The raw region code and dict GUID are shown until the user picks new values, which
			// replace the text with readable names and set the tags.
			firmcity_tev.setText(String.valueOf(baseInfo.getRegionCode()));
			firmtype_tev.setText(baseInfo.getDictGUID());
			firmaddress_edt.setText(baseInfo.getAddress());
			firmsummary_edt.setText(baseInfo.getProfile());
		}
		// 获取字典类型数据
		getDictInfo(DictType.EnterpriseType);
	}

	/**
	 * 功能：监听
	 */
	public void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// In mode 1 this registers with flag 1, which leads to licence upload; in any other mode
		// it updates the existing enterprise instead.
		applyattest_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (verEdit(1)) {
					if(type==1){
						setdata();
						register(info,1);
					}else{
						updateFirm();
					}
				}

			}
		});

		// Registers with flag 2, so on success the main tab opens instead of the licence upload
		// screen.
		createfirm_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (verEdit(1)) {
					setdata();
					register(info,2);
				}

			}
		});

		firmtype_tev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setEntType(firmtype_tev);
			}
		});
		firmcity_tev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LADCreateFirm.this, SelectCity.class);
				// Request code 1 is the only case that onActivityResult handles.
				startActivityForResult(intent, 1);

			}
		});

	}
	/**
	 * Type and city are read from the view tags (GUID and region code set by the pickers), not
	 * from the displayed labels; client type 3 and version 2 are fixed values.
	 */
	public void setdata(){
		info.setEntName(firmname_edt.getText().toString());
		info.setEntCode(firmnumber_edt.getText().toString());
		info.setDictGUID(firmtype_tev.getTag().toString());
		info.setRegionCode(firmcity_tev.getTag().toString());
		info.setAddress(firmaddress_edt.getText().toString());
		info.setProfile(firmsummary_edt.getText().toString());
		info.setClientType(3);
		info.setClientVersion(2);
	}

	ArraySelectDialog arraySelectDialog;
	/**
	 * 设置企业类别
	 */
	private void setEntType(final TextView editText) {
		List<DictInfo> types = new ArrayList<DictInfo>();
		// The fresh list is discarded, so the dialog shows exactly what the dictionary request
		// returned.
		types = retList;
		arraySelectDialog = new ArraySelectDialog(
				LADCreateFirm.this, "企业类型", (ArrayList<DictInfo>) types,
				new ArraySelectDialog.DialogSelectListener() {

					@Override
					public void backSelect(Object selectItem) {
						DictInfo selectValue = (DictInfo) selectItem;
						baseInfo.setDictGUID(selectValue.getGUID());
						editText.setText(selectValue.getName() + "");
						editText.setTag(selectValue.getGUID()+"");					
					}
				}, baseInfo.getDictGUID());
		arraySelectDialog.show();

	}
	private void getDictInfo(DictType dictType) {
		// Sends the dictType value with an empty lastRefreshTime and parses the response data into
		// a DictInfo list via a TypeToken; on failure nothing is assigned, so retList keeps its
		// previous value.
		String url = "autobots/Driver/Bs/api/BasicData/SysDictData";
		RequestParams params = new RequestParams();
		params.put("dictType", dictType.getValue());
		params.put("lastRefreshTime", "");  //上一次刷新时间
		System.out.println(params.toString());
		new HttpUtilCommon(this).get(url, params,
				new HttpCallback() {

					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						retList = (List<DictInfo>) JsonUtils.getMyGson().fromJson(
								retMsgInfo.getData(), new TypeToken<List<DictInfo>>(){}.getType());
					}

					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {

					}

					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();
					}
				});
	}
	/**
	 * 验证输入框
	 */
	public boolean verEdit(int type){
		boolean isveredit = false;
		if (firmname_edt.getText().toString().length()==0) {
			dialog=IknowDialog.CreateIknowDialog(this, "提示", "请输入企业名称!");
		}else if((firmnumber_edt.getText().toString().length()<4)||(firmnumber_edt.getText().toString().length()>20)){
			dialog=IknowDialog.CreateIknowDialog(this, "提示", "请输入正确格式的企业编号!");
		}else if(firmtype_tev.getText().toString().length()==0|| firmtype_tev.getText().toString().equals(getResources().getString(R.string.firmtyperhint))){
			dialog=IknowDialog.CreateIknowDialog(this, "提示", "请选择企业类型!");
		}else if(firmcity_tev.getText().toString().length()==0||firmcity_tev.getText().toString().equals(getResources().getString(R.string.firmcityhint))){
			dialog=IknowDialog.CreateIknowDialog(this, "提示", "请选择企业所属省市!");
		}else {
			isveredit = true;
		}
		return isveredit;
	}
	/**
	 * 功能：创建企业
	 */
	public void cretateFirm(final int type) {
		UCProgressDialog.showProgressDialog(this, "", "创建中...");
		String url = "autobots/Driver/Ent/api/Enterprise/AddBaseInfo";
		RequestParams params = new RequestParams();
		EntBaseInfo e = new EntBaseInfo();
		e.setName(firmname_edt.getText().toString());
		e.setCode(firmnumber_edt.getText().toString());
		// Here the type is taken from the label text, unlike setdata, which reads the tag.
		e.setDictGUID(firmtype_tev.getText().toString());
		e.setRegionCode(firmcity_tev.getTag().toString());
		e.setAddress(firmaddress_edt.getText().toString());
		e.setProfile(firmsummary_edt.getText().toString());
		params.put("", e);
		new HttpUtilCommon(this).post(url, params,
				new HttpCallback() {
					
					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						JsonElement data = retMsgInfo.getData();
						// Navigation needs both a non-null data payload and a success flag;
						// otherwise only the server message is toasted.
						if (data != null && retMsgInfo.isSuc()) {
							Toast.makeText(LADCreateFirm.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
							Gson gson = new GsonBuilder().create();
							EntBaseInfo firmInfo = gson.fromJson(data, EntBaseInfo.class);
							Intent intent = null;
							if(type==1){
								intent = new Intent(LADCreateFirm.this,
										LADUploadYyzz.class);
								intent.putExtra("firmID", firmInfo.getID());
							}else if(type==2){
								intent = new Intent("action.com.tormevik.android.bumblebee.app.ladmain.LADTabMain");
							}
							showActivity(LADCreateFirm.this, intent);
							finish();
						}else{
							Toast.makeText(LADCreateFirm.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						Toast.makeText(LADCreateFirm.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();

					}
					
					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();
					}
				});
	}
	/**
	 * 功能：提交信息
	 */
	private void updateFirm() {
		UCProgressDialog.showProgressDialog(this, "", "修改中...");
		String url = "autobots/Driver/Ent/api/Enterprise/UpdateEntBaseInfo";
		HeaderMsgUtil.getHeaderMsg(this, false);
		RequestParams params = new RequestParams();
		baseInfo.setName(firmname_edt.getText().toString());
		baseInfo.setCode(firmnumber_edt.getText().toString());
		// The tag is null until a city is picked, and in that case the stored region code is kept.
		if (firmcity_tev.getTag() != null) {
			baseInfo.setRegionCode(firmcity_tev.getTag().toString());
		}
		baseInfo.setAddress(firmaddress_edt.getText().toString());
		baseInfo.setProfile(firmsummary_edt.getText().toString());
		params.put("", baseInfo);
		System.out.println(params.toString());
		new HttpUtilCommon(this).post(url, params,
				new HttpCallback() {

					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						EntData.saveEntBaseInfo(baseInfo ,LADCreateFirm.this);
						Intent intent = new Intent(LADCreateFirm.this,
								LADUploadYyzz.class);
						intent.putExtra("type", type);
						startActivity(intent);
						finish();
						
					}

					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						Toast.makeText(LADCreateFirm.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result intent changes nothing, so the previous city stays.
		if (data != null) {
			switch (requestCode) {
			case 1:
				Bundle bunde = data.getBundleExtra("bundle");
				City city = (City) bunde.getSerializable("city");
				// Uses the second and third comma-separated parts of the details name: "A,B,C"
				// becomes "B-C". The tag keeps the city code that setdata and updateFirm send.
				String[] strs = city.getDetailsName().split(",");
				firmcity_tev.setText(strs[1] + "-" + strs[2]);
				firmcity_tev.setTag(city.getCode());
				System.out.println(city.toString());

				break;
			}

		}
		
	}
	/**
	 * The back key finishes the screen, and false is returned for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
	/**
	 * Posts the registration form to the account endpoint. On success with data it parses a
	 * UserInfo; flag 1 opens licence upload with its enterprise ID as "firmID", and flag 2 opens
	 * the main tab. Both then call finish.
	 */
	public void register(EntAcountRegForm info,final int type){
		UCProgressDialog.showProgressDialog(this, "", "注册中...");
		String url = "autobots/Driver/User/api/Account/AddEntAcount";
		HeaderMsgUtil.getHeaderMsg(this, false);
		RequestParams params = new RequestParams();
		params.put(null, info);
		System.err.println(params.toString());
		new HttpUtilCommon(this).post(url, params,
				new HttpCallback() {

					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						JsonElement data = retMsgInfo.getData();
						if (data != null && retMsgInfo.isSuc()) {
							Toast.makeText(LADCreateFirm.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
							Gson gson = new GsonBuilder().create();
							//解析注册信息
							UserInfo userInfo = gson.fromJson(data, UserInfo.class);
							System.out.println("注册信息:"+userInfo.toString());
							Intent intent = null;
							if(type==1){
								intent = new Intent(LADCreateFirm.this,
										LADUploadYyzz.class);
								intent.putExtra("firmID", userInfo.getEntID());
							}else if(type==2){
								intent = new Intent("action.com.tormevik.android.bumblebee.app.ladmain.LADTabMain");
							}
							showActivity(LADCreateFirm.this, intent);
							finish();
						}else{
							Toast.makeText(LADCreateFirm.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						Toast.makeText(LADCreateFirm.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();
					}
				});
	}

}
