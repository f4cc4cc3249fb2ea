/*
 * Lets the user find a driver by mobile number, starting from the phone's own contacts. On create,
 * every contact number that passes StringUtils.isPhone is read into datas. searchdatas starts as a
 * copy of datas and backs the list adapter; each change to the search text rebuilds it with a
 * substring filter. The find button opens a driver-detail screen for an 11-character entry.
 * findDriver asks the server about a number and then opens the friend's details or offers an
 * invite dialog, whose confirm button posts an invite for the current search text.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.JsonUtils;
import apl.compact.util.StringUtils;
import apl.compact.util.Uitl;
import apl.compact.widget.IknowDialog;
import apl.compact.widget.SimpleSearchView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;
import apl.compact.widget.XListView;

import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.PhoneLinkManAdapter;
import com.tormevik.android.bumblebee.app.ladcontact.info.FriendDetail;
import com.tormevik.android.bumblebee.app.ladcontact.info.NewFriendSearchInfo;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class LADAddFriendDriver extends MainActivity {

	// 标题
	private TextView tevtitle;
	// 标题栏返回按钮
	private Button btnBarBack;
	// 查找 的 输入
	private SimpleSearchView edtSearch;
	// 查找的结果内容
	private TextView search_kaduo_tev;
	/**
	 * Opens the driver-detail screen, but only when the search text is exactly 11 characters long.
	 */
	private Button find_btn;
	// 查出的数据 显示
	private XListView laddjoinfirm_liv;
	/**
	 * Wraps searchdatas, so clearing and refilling that list and then calling notifyDataSetChanged
	 * is enough to update the list view.
	 */
	private PhoneLinkManAdapter plmadapter;

	/**
	 * Holds the invite prompt built by showfinddialog, so its button handlers can dismiss it.
	 */
	private Dialog dialog;

	// 键盘
	private InputMethodManager imm;

	/**
	 * Shown only while the search text passes Uitl.isMobileNO, with search_kaduo_tev echoing the
	 * typed number.
	 */
	private RelativeLayout search_rlt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.laadd_firmdriver);
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// findViews must run first because initViews and bindListener use the view fields.
		// initViews must then create searchdatas and plmadapter before the text watcher can run
		// against them.
		findViews();
		initViews();
		bindListener();

	}

	public void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);

		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		edtSearch = (SimpleSearchView) findViewById(R.id.edtSearch);
		search_kaduo_tev = (TextView) findViewById(R.id.search_kaduo_tev);

		find_btn = (Button) findViewById(R.id.find_btn);
		laddjoinfirm_liv = (XListView) findViewById(R.id.laddjoinfirm_liv);
		// Both pull gestures are off because the list is filled locally from contacts, not paged
		// from a server.
		laddjoinfirm_liv.setPullRefreshEnable(false);
		laddjoinfirm_liv.setPullLoadEnable(false);

		search_rlt = (RelativeLayout) findViewById(R.id.search_rlt);
	};

	public void initViews() {
		tevtitle.setText("添加司机");
		// 设置11位输入
		edtSearch.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });

		// datas is the master list and is never modified afterwards. searchdatas is a separate
		// list, so the filter can clear it and refill it without losing any contacts.
		datas = getNumber(aty);
		searchdatas = new ArrayList<NewFriendSearchInfo>();
		searchdatas.addAll(datas);
		plmadapter = new PhoneLinkManAdapter(aty, searchdatas);
		laddjoinfirm_liv.setAdapter(plmadapter);
	};

	public void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		find_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 查找这个司机
				if (edtSearch.getText().toString().length() == 11) {
					// The target screen is resolved by this action string and receives the typed
					// number as the "mobile" extra.
					Intent intent = new Intent("action.com.tormevik.android.bumblebee.app.ladcontact.LADDriverDetail");
					intent.putExtra("mobile", edtSearch.getText().toString());
					startActivity(intent);

				} else {
					IknowDialog.CreateIknowDialog(LADAddFriendDriver.this, "错误提示", "手机号码不正确");
				}
			}
		});

		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (Uitl.isMobileNO(s.toString())) {
					search_rlt.setVisibility(View.VISIBLE);
					search_kaduo_tev.setText(s.toString());
				} else {
					search_rlt.setVisibility(View.GONE);
				}

				// Rebuilds the visible list from the master list on every keystroke. A contact is
				// kept when its mobile or its name contains the text, so typing "138" keeps
				// 13800138000 and drops 15912345678. Empty text keeps every contact.
				searchdatas.clear();
				for (NewFriendSearchInfo nfi : datas) {

					if (nfi.getMobile().contains(s.toString()) || nfi.getMyName().contains(s.toString())) {
						searchdatas.add(nfi);
					}

				}

				plmadapter.notifyDataSetChanged();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	List<NewFriendSearchInfo> datas;
	ArrayList<NewFriendSearchInfo> searchdatas;

	/**
	 * Builds a centred custom dialog that shows msg. btn1 dismisses it and sends an invite; btn2
	 * only dismisses it.
	 */
	public void showfinddialog(String msg) {
		LayoutInflater lif = LayoutInflater.from(this);
		LinearLayout layout = (LinearLayout) lif.inflate(R.layout.addfindun_dialog_layout, null);

		TextView findmsg_tev = (TextView) layout.findViewById(R.id.findmsg_tev);
		Button btn1 = (Button) layout.findViewById(R.id.btn1);
		Button btn2 = (Button) layout.findViewById(R.id.btn2);

		dialog = new AlertDialog.Builder(this).create();

		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
		// The custom layout is set after show() because AlertDialog installs its own content when
		// first shown, which would otherwise replace this layout.
		dialog.getWindow().setContentView(layout);

		findmsg_tev.setText(msg);

		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}

				// Invites whatever is in the search box when the button is clicked, not a number
				// carried by the dialog.
				InviteDriver(edtSearch.getText().toString());
			}
		});
		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen. The method returns false for every key and never calls the
		// superclass handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	/**
	 * 调用接口 查找这个司机
	 * 
	 * @param keyword 关键字
	 */
	public void findDriver(String keyword) {
		String urlString = "autobots/Driver/Im/api/DrvFriend/Detail.htm";

		RequestParams params = new RequestParams();
		params.put("mobile", keyword);

		HttpUtilCommon httpUtil = new HttpUtilCommon(this);

		// onStart shows a progress dialog and onFinish hides it, so the spinner is cleared whether
		// the request succeeds or fails.
		httpUtil.get(urlString, params, new HttpCallback() {

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(LADAddFriendDriver.this, "",
						getResources().getString(R.string.xlistview_header_hint_loading));

			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = (JsonElement) retMsgInfo.getData();
				// The payload is mapped onto FriendDetail. A null result shows "no data";
				// otherwise the registration flag decides what happens next.
				FriendDetail feinfo = JsonUtils.getMyGson().fromJson(data, FriendDetail.class);

				if (feinfo != null) {

					// A registered driver opens the details screen, with the whole FriendDetail
					// passed as an extra. An unregistered number opens the invite prompt instead.
					if (feinfo.isIsReg()) {
						Intent intent = new Intent(LADAddFriendDriver.this, LADFriendDriverDetails.class);
						intent.putExtra("FriendDetail", feinfo);
						startActivity(intent);
					} else {
						showfinddialog("该联系人未在运脉平台注册!");
					}

				} else {
					showMessage("查无数据");
				}

			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {

				Toast.makeText(LADAddFriendDriver.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
				laddjoinfirm_liv.stopRefresh();
				laddjoinfirm_liv.stopLoadMore();
			}
		});
	}

	/**
	 * 调用接口 邀请我的 联系人
	 * 
	 * @param s 手机号
	 */
	public void InviteDriver(String s) {

		// The progress dialog is shown before the request is sent and hidden in onFinish.
		UCProgressDialog.showProgressDialog(LADAddFriendDriver.this, "", "发送邀请中...");
		String urlString = "autobots/Driver//User/api/Account/InviteRegist.htm";
		RequestParams params = new RequestParams();
		params.put("mobile", s);

		HttpUtilCommon httpUtil = new HttpUtilCommon(this);
		httpUtil.post(urlString, params, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// A success message appears only when isSuc is true; any other successful reply
				// shows nothing.
				if (retMsgInfo.isSuc()) {
					showMessage("发送邀请成功");
				}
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

	/**
	 * 获取本地通讯录数据到 list
	 * 
	 * @return
	 */
	public List<NewFriendSearchInfo> getNumber(Context context) {

		// Queries the contacts Phone table with all columns. Each row is one phone number, so a
		// contact with two mobiles produces two entries. The query needs the READ_CONTACTS
		// permission.
		List<NewFriendSearchInfo> datas = new ArrayList<NewFriendSearchInfo>();
		// 得到ContentResolver对象
		ContentResolver cr = context.getContentResolver();
		// 取得电话本中开始一项的光标
		Cursor cursor = cr.query(
		// uri
		ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				// 字段
				null,
				// where
				null,
				// where args
				null,
				// sort
				null);
		// 向下移动光标
		while (cursor.moveToNext()) {
			// 取得电话号码
			String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			// Strips spaces and country prefixes before validation. For example, "+86 138 0013
			// 8000" becomes "13800138000".
			String phone = splitMobile(phoneNumber);
			if (StringUtils.isPhone(phone)) {
				// 取得联系人姓名
				String phoneName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

				NewFriendSearchInfo nfi = new NewFriendSearchInfo();
				nfi.setMobile(phone);
				nfi.setMyName(phoneName);
				datas.add(nfi);
			}

		}

		// The cursor is closed only after every row has been read.
		cursor.close();
		return datas;

	}

	/**
	 * 去除手机号中的特殊处理
	 * 
	 * @param phone
	 * @return
	 */
	private String splitMobile(String phone) {
		// Removes every space, then every "+86" and every "+1" wherever they occur, not only at
		// the start. Dashes and other separators are left in place; for example, "+1 415 555 0100"
		// becomes "4155550100".
		return phone.replaceAll(" ", "").replace("+86", "").replace("+1", "");
	}
}
