/*
 * Lists enterprises the user can join and opens an enterprise's details from either a list search
 * or a scanned QR code. On creation, findViews, initViews and bindListener run in that order, and
 * initViews immediately requests the enterprise list for the list view. A scan result must read
 * "Ent:<id>"; that id is fetched with getFirmDeatils. The reply decides whether the
 * cooperating-enterprise or the non-cooperating-enterprise screen opens. getNewLinkMan sends its
 * results through the mhander Handler, which replaces the list adapter with a new-contact adapter.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.qr.QRCapture;
import apl.compact.util.JsonUtils;
import apl.compact.widget.OKorNODialog;
import apl.compact.widget.SimpleSearchView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.AddJoinFirmAdapter;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.NewLinkManAdapter;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntCoopInfo;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntCoopShortInfo;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.NewFriendInfo;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class LADAddFirm extends MainActivity {
	/**
	 * Request code used for every QR scan launch; onActivityResult handles only results that carry
	 * this code.
	 */
	private static final int GET_CODE = 0;
	private SimpleSearchView editview;
	private Button scan_btn;
	private Button btnBarBack;/** 返回 */
	private TextView tevtitle;/** 标题 */
	private RelativeLayout scan_rlt;
	private ListView listview;/** 主体列表 */
	private AddJoinFirmAdapter ajfadapter;
	/**
	 * Static, so this adapter and nfilist below are shared by every instance of the activity; only
	 * mhander writes them.
	 */
	private static NewLinkManAdapter nlmadapter;
	private static ArrayList<NewFriendInfo> nfilist = new ArrayList<NewFriendInfo>();
	/**
	 * Read from the launching intent with 0 as default. It is passed on to the search screen, the
	 * list adapter and the non-cooperating-enterprise screen.
	 */
	private int inviteType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ladadd_firm);
		findViews();
		// Must follow findViews, because findFirm's callback writes to listview and the listeners
		// need the found views.
		initViews();
		bindListener();
	}

	public void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		tevtitle.setText("加入企业");
		scan_btn = (Button) findViewById(R.id.scan_btn);
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		scan_rlt = (RelativeLayout) findViewById(R.id.scan_rlt);
		listview = (ListView) findViewById(R.id.listview);
		editview = (SimpleSearchView) findViewById(R.id.edtSearch);
	}

	public void initViews() {
		inviteType = getIntent().getIntExtra("inviteType", 0);
		findFirm();
	}

	public void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		scan_rlt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 创建intent跳转
				Intent intent = new Intent(LADAddFirm.this, QRCapture.class);
				startActivityForResult(intent, GET_CODE);
			}
		});

		scan_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 创建intent跳转
				Intent intent = new Intent(LADAddFirm.this, QRCapture.class);
				startActivityForResult(intent, GET_CODE);
			}
		});

		// Tapping the search box opens LADAddJoinFirm instead of editing in place; only the
		// finger-up event triggers the jump.
		editview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The input type is set to 0 while the view handles the touch, then restored,
					// so the tap is processed without the box acting as editable input.
					int inType = editview.getInputType();
					editview.setInputType(0);
					editview.onTouchEvent(event);
					editview.setInputType(inType);
					Intent intent = new Intent(LADAddFirm.this,
							LADAddJoinFirm.class);
					intent.putExtra("inviteType", inviteType);
					showActivity(LADAddFirm.this, intent);
					editview.clearFocus();
				}
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
				return false;
			}
		});
	}

	/**
	 * Offers a rescan that reuses GET_CODE, so a new result comes back through onActivityResult
	 * again.
	 */
	@Override
	public void showErrorDialog() {
		final OKorNODialog dialog = new OKorNODialog(this);
		dialog.setTiele("错误提示");
		dialog.setMsg("不是正确的卡多企业名片", R.color.font_color_red);
		dialog.setOkDialog("重扫一次", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// 创建intent跳转
				Intent intent = new Intent(LADAddFirm.this, QRCapture.class);
				startActivityForResult(intent, GET_CODE);
			}
		});
		dialog.setNoDialog("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes the activity, but the method still returns false for every key, including
		// back.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		default:
			break;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful scans with GET_CODE are checked. "Ent:42" splits into two parts and
		// loads id "42". "Driver:7", "Ent" and "Ent:1:2" all show the error dialog.
		if (resultCode == RESULT_OK) {
			if (requestCode == GET_CODE) { // 校验返回结果
				String result = data.getExtras().getString("result");
				// An empty scan result is ignored, with no dialog.
				if (!result.isEmpty()) {
					String[] str = result.split(":");
					if (str.length == 2) {
						if (str[0].equals("Driver")) {
							showErrorDialog();
						} else if (str[0].equals("Ent")) {
							getFirmDeatils(str[1]);
						} else {
							showErrorDialog();
						}
					} else {
						showErrorDialog();
					}
				}
			}
		}
	}

	/*
	 * 获取跳转企业信息
	 * @param id
	 */
	@Override
	public void getFirmDeatils(final String id) {
		// The dialog shows before the request starts, and onFinish hides it whether the request
		// succeeds or fails.
		UCProgressDialog.showProgressDialog(this, "", "加载企业信息中...");
		String urlString = "autobots/Driver/Im/api/DrvFriend/EntDetail/" + id
				+ ".htm";
		HttpUtilCommon httpUtilCommon = new HttpUtilCommon(this);

		HttpCallback callback = new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				EntCoopInfo ecinfo = JsonUtils.getMyGson().fromJson(data,
						EntCoopInfo.class);
				// If the user is already a friend, LADFirmDetails gets only the EntId. Otherwise
				// LADUnCoopEntDetails also gets inviteType.
				if (ecinfo.isIsFriend()) {
					Intent intent = new Intent(LADAddFirm.this,
							LADFirmDetails.class);
					intent.putExtra("EntId", id);
					startActivity(intent);
				} else {
					Intent intent = new Intent(LADAddFirm.this,
							LADUnCoopEntDetails.class);
					intent.putExtra("inviteType", inviteType);
					intent.putExtra("EntId", id);
					startActivity(intent);
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADAddFirm.this, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		};

		httpUtilCommon.get(urlString, callback);
	}

	/*
	 * 获取查找企业列表
	 */
	public void findFirm() {
		String urlString = "autobots/Driver/Im/api/CoopEnt/SearchEnt.htm";
		RequestParams params = new RequestParams();
		// The checkInvite flag is sent as the string "1" with the search request.
		params.put("checkInvite", "1");
		HttpUtilCommon httpUtilCommon = new HttpUtilCommon(this);
		HttpCallback callback = new HttpCallback() {
			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(LADAddFirm.this, "",
						getResources().getString(
								R.string.xlistview_header_hint_loading));
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				ArrayList<EntCoopShortInfo> friendlist = JsonUtils.getMyGson()
						.fromJson(data,
								new TypeToken<List<EntCoopShortInfo>>() {
								}.getType());
				// A null list leaves the current adapter in place. A successful reply builds a
				// fresh adapter rather than updating the old one.
				if (friendlist != null) {
					ajfadapter = new AddJoinFirmAdapter(LADAddFirm.this,
							friendlist, inviteType);
					listview.setAdapter(ajfadapter);
					ajfadapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADAddFirm.this, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		};
		httpUtilCommon.get(urlString, params, callback);
	}

	/*
	 * 获取新联系人列表
	 */
	public void getNewLinkMan() {
		String urlString = "autobots/Driver/Im/api/Friend/GetNewFriend.htm";
		HttpUtilCommon httpUtilCommon = new HttpUtilCommon(this);

		HttpCallback callback = new HttpCallback() {
			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(LADAddFirm.this, "", "数据加载中...");
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// The list is sent to mhander only when the reply succeeds, its data is not JSON
				// null, and the parsed list has at least one entry.
				if (retMsgInfo.isSuc()) {
					JsonElement data = retMsgInfo.getData();
					if (!data.isJsonNull()) {
						ArrayList<NewFriendInfo> nfriendlist = JsonUtils
								.getMyGson()
								.fromJson(data,
										new TypeToken<List<NewFriendInfo>>() {
										}.getType());
						if (nfriendlist != null && nfriendlist.size() > 0) {
							Message msg = new Message();
							msg.obj = nfriendlist;
							mhander.sendMessage(msg);
						}
					}
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADAddFirm.this, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		};
		httpUtilCommon.get(urlString, callback);
	}

	/**
	 * Created while the activity is constructed, so messages are handled on the main thread.
	 * Setting nlmadapter on listview replaces the enterprise list shown by findFirm.
	 */
	private Handler mhander = new Handler() {
		public void handleMessage(android.os.Message msg) {
			nfilist = (ArrayList<NewFriendInfo>) msg.obj;
			if (nfilist.size() > 0) {
				nlmadapter = new NewLinkManAdapter(LADAddFirm.this, nfilist);
				listview.setAdapter(nlmadapter);
			}
		};
	};
}
