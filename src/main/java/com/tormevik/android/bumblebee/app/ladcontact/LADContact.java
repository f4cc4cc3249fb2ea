/*
 * Runs a contacts screen with three parts: a badge for new friend requests, a list of the driver's
 * enterprises, and rows that open other contact screens. Two HTTP GETs feed it. getNewFirendCount
 * fetches the request count and getMyFirmInfo fetches the enterprises; both run on create, on
 * pull-to-refresh, and when a child screen returns RESULT_OK. Their success callbacks post
 * Messages to mhander, which updates the badge (what 2) or rebuilds the enterprise list (what 3)
 * on the thread that created the activity. The count is also refreshed silently by onRestart and
 * by a broadcast receiver registered in onCreate and unregistered in onDestroy.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.JsonUtils;
import apl.compact.util.Uitl;
import com.tormevik.android.bumblebee.app.widget.NoScrollListview;
import apl.compact.widget.SimpleSearchView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.ContactLinkManAdapter;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.MyFirmAdapter;
import com.tormevik.android.bumblebee.app.ladcontact.info.DriverEntInfo;
import com.tormevik.android.bumblebee.app.ladcontact.info.FriendInfo;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.InviteType;

import java.util.ArrayList;
import java.util.List;

/**
 * 通信录页面activity
 */
@SuppressLint("ClickableViewAccessibility")
public class LADContact extends MainActivity {
	/**
	 * Backs the enterprise list and is indexed by click position, so it is replaced only together
	 * with myFirmAdapter in the handler's what-3 branch; the success callback in getMyFirmInfo
	 * uses a local list of the same name.
	 */
	private List<DriverEntInfo> driverEntInfoList = new ArrayList<DriverEntInfo>();

	private RelativeLayout rltLinkMan;
	private RelativeLayout rltDriver;
	private RelativeLayout rltCompanyFriends;
	private RelativeLayout rltGroupChat;

	// 我的车企
	private TextView myfirm_tev;
	private Button addfirm_btn;
	private SimpleSearchView edtSearch;
	private NoScrollListview myfirm_liv;
	private TextView tevLinkMan;
	private LinearLayout myfirm_llt;
	// 联系人
	private ListView contactlinkman_liv;
	private ContactLinkManAdapter clmadapter;

	private PullToRefreshScrollView mPullRefreshScrollView; // 头部下拉刷新的ScrollView
	private ScrollView mScrollView; // 头部下拉刷新的ScrollView
	
	/**
	 * Request codes for startActivityForResult; onActivityResult matches them to choose which
	 * request to rerun.
	 */
	public static final int LIST_REFRESH = 100; // 列表刷新
	public static final int MYFIRM_LIST_REFRESH = 101; // 列表刷新
	
	/**
	 * Listens for the "Broad_New_Push_Message" action registered in initReceiver and refetches the
	 * count without a progress dialog.
	 */
	class RefreshUiReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			getNewFirendCount(false);
		}

	}

	private MyFirmAdapter myFirmAdapter;
	private ArrayList<FriendInfo> friendlist = new ArrayList<FriendInfo>();
	private RefreshUiReceiver refreceiver;

	/**
	 * Created with no Looper argument, so it binds to the thread constructing the activity and
	 * handleMessage runs there.
	 */
	private Handler mhander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				friendlist = (ArrayList<FriendInfo>) msg.obj;
				// An empty list leaves the current adapter and rows in place.
				if (friendlist.size() > 0) {
					clmadapter = new ContactLinkManAdapter(LADContact.this, friendlist);
					contactlinkman_liv.setAdapter(clmadapter);
					Uitl.setListViewHeight(clmadapter, contactlinkman_liv);
				}

			} else if (msg.what == 2) {
				String count = msg.obj.toString();
				// For example, a total of "5" shows the badge "5", while "0" or an empty string
				// hides it; INVISIBLE keeps its layout space.
				if (!TextUtils.isEmpty(count) && !"0".equals(count)) {
					tevLinkMan.setText("" + Integer.parseInt(count));
					tevLinkMan.setVisibility(View.VISIBLE);
				} else {
					tevLinkMan.setVisibility(View.INVISIBLE);
				}

			} else if (msg.what == 3) {
				driverEntInfoList = (List<DriverEntInfo>) msg.obj;
				myFirmAdapter = new MyFirmAdapter(LADContact.this, driverEntInfoList);
				myfirm_liv.setAdapter(myFirmAdapter);
				// Made visible again because getMyFirmInfo sets it to GONE on an empty result.
				myfirm_liv.setVisibility(View.VISIBLE);
			}
		}
	};
	private InputMethodManager imm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.ladcontact);

		imm = (android.view.inputmethod.InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		// findViews must run first because the later steps use the fields it assigns; initViews
		// starts requests whose callbacks touch those views.
		findViews();
		initViews();
		bindListener();
		initReceiver();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		getNewFirendCount(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initReceiver.
		unregisterReceiver(refreceiver);
	}

	private void findViews() {
		myfirm_tev = (TextView) findViewById(R.id.myfirm_tev);
		tevLinkMan = (TextView) findViewById(R.id.tevLinkMan);
		addfirm_btn = (Button) findViewById(R.id.addfirm_btn);
		edtSearch = (SimpleSearchView) findViewById(R.id.edtSearch);
		myfirm_llt = (LinearLayout) findViewById(R.id.myfirm_llt);
		contactlinkman_liv = (ListView) findViewById(R.id.contactlinkman_liv);
		myfirm_liv = (NoScrollListview) findViewById(R.id.myfirm_liv);
		rltLinkMan = (RelativeLayout) findViewById(R.id.rltLinkMan);
		rltDriver = (RelativeLayout) findViewById(R.id.rltDriver);
		rltCompanyFriends = (RelativeLayout) findViewById(R.id.rltCompanyFriends);
		rltGroupChat = (RelativeLayout) findViewById(R.id.rltGroupChat);

		// 下拉刷新ScrollView控件
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		// Only pull-down refresh is used; load-more is turned off.
		mPullRefreshScrollView.setPullLoadEnable(false); // 该Scrollview不需要使用加载更多
		// 设置监听
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// 设置刷新时间
				mPullRefreshScrollView.setRefreshTime(Uitl.getSYSData());
				// Both refreshes run without a dialog; only getMyFirmInfo's onFinish ends the pull
				// indicator.
				getNewFirendCount(false);
				getMyFirmInfo(false);
			}
		});
		// 获取内部的ScrollView
		mScrollView = mPullRefreshScrollView.getRefreshableView();
	}

	private void initViews() {
		setTitleBarText(getResources().getString(R.string.laContact));
		getNewFirendCount(true);
		getMyFirmInfo(true);
	}

	private void bindListener() {
		addfirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LADContact.this, LADAddFirm.class);
				intent.putExtra("inviteType", InviteType.DriverToEnt.getValue());
				startActivity(intent);
			}

		});

		myfirm_liv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(LADContact.this, LADMyFirm.class);
				intent.putExtra("ismyfirm", true);
				intent.putExtra("id", driverEntInfoList.get(position).getEntId());
				// When the child returns RESULT_OK under this code, onActivityResult reloads the
				// enterprises.
				startActivityForResult(intent, MYFIRM_LIST_REFRESH);
			}
		});

		rltLinkMan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LADContact.this, LADNewLinkMan.class);
				startActivityForResult(intent, LIST_REFRESH);
			}
		});

		rltDriver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LADContact.this, LADMyFriend.class);
				startActivity(intent);
			}
		});

		rltCompanyFriends.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LADContact.this, LADFirmContact.class);
				startActivity(intent);
			}
		});

		rltGroupChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Group chat is opened through an implicit action string rather than a class
				// reference.
				intent.setAction("action.com.tormevik.android.bumblebee.app.GroupsActivity");
				startActivity(intent);
			}
		});
		
		edtSearch.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The input type is set to TYPE_NULL while the view handles the touch, so the
					// tap does not bring up the soft keyboard; it is then restored and the search
					// screen opens instead. The title height is passed so that screen can compute
					// its slide animation, and returning false leaves the event unconsumed.
					int inType = edtSearch.getInputType(); // backup the input type
					edtSearch.setInputType(InputType.TYPE_NULL); // disable soft input
					edtSearch.onTouchEvent(event); // call native handler
					edtSearch.setInputType(inType); // restore input type
					
					Intent intent=new Intent(LADContact.this,LADContactSearch.class);
					intent.putExtra("titleheight", getTitleheight());
					startActivity(intent);
					edtSearch.clearFocus();
				}
				return false;
			}
		});
	}

	private void initReceiver() {
		refreceiver = new RefreshUiReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("Broad_New_Push_Message");
		registerReceiver(refreceiver, filter);
	}

	/**
	 * 设置imageview的亮度变化
	 * @param imageview
	 * @param brightness
	 */
	private void changeLight(ImageView imageview, int brightness) {
		ColorMatrix matrix = new ColorMatrix();
		// Adds brightness to the red, green and blue offsets and leaves alpha unchanged; -80
		// darkens each channel by 80 on the 0–255 scale, and 0 gives the identity.
		matrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
		imageview.setColorFilter(new ColorMatrixColorFilter(matrix));
	}
	
	/**
	 * Dims a pressed image and restores it on up or cancel; the view is cast to ImageView, so it
	 * must only be attached to ImageViews. Returning true consumes every event, so the view's own
	 * onTouchEvent, and with it any click listener, does not run.
	 */
	public View.OnTouchListener onImvTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				changeLight((ImageView) view, -80);
				break;
			case MotionEvent.ACTION_UP: // 弹起
				changeLight((ImageView) view, 0);
				break;
			case MotionEvent.ACTION_CANCEL: // 取消
				changeLight((ImageView) view, 0);
				break;
			}
			return true;
		}
	};

	/**
	 * showDia controls both the progress dialog and the failure toast.
	 */
	public void getNewFirendCount(final boolean showDia) {
		String urlString = "autobots/Driver/Im/api/Friend/GetNewFriendCount.htm";
		HttpUtilCommon httpUtil = new HttpUtilCommon(this);
		httpUtil.get(urlString, new HttpCallback() {
			@Override
			public void onStart() {
				if (showDia) {
					UCProgressDialog.showProgressDialog(LADContact.this, "", "正在加载...");
				}
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				Message msg = new Message();
				msg.what = 2;
				// The handler calls toString on this value, so it must be non-null.
				msg.obj = retMsgInfo.getTotal();
				mhander.sendMessage(msg);
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				if (showDia) {
					Toast.makeText(LADContact.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFinish() {
				if (showDia) {
					UCProgressDialog.hideDialog();
				}
			}
		});
	}

	public void getMyFirmInfo(final boolean showDia) {
		// Unlike the count request, a failure here always shows a toast, whatever showDia is.
		String urlString = "autobots/Driver//Ent/api/Enterprise/GetDriverEnt.htm";
		HttpUtilCommon httpUtil = new HttpUtilCommon(this);
		httpUtil.get(urlString, new HttpCallback() {
			@Override
			public void onStart() {
				if (showDia) {
					UCProgressDialog.showProgressDialog(LADContact.this, "", "正在加载...");
				}
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				// Missing or JSON-null data returns early and leaves the current list as it is.
				if (data == null || data.isJsonNull()) {
					return;
				}
				List<DriverEntInfo> driverEntInfoList = JsonUtils.getMyGson().fromJson(data, new TypeToken<List<DriverEntInfo>>() {
				}.getType());

				if (driverEntInfoList != null && driverEntInfoList.size() > 0) {
					Message msg = new Message();
					msg.what = 3;
					msg.obj = driverEntInfoList;
					mhander.sendMessage(msg);
				} else {
					// An empty result hides the list, but the old adapter stays attached.
					myfirm_liv.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADContact.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				if (showDia) {
					UCProgressDialog.hideDialog();
				}
				// Called for every load, including the non-pull ones from initViews and
				// onActivityResult.
				mPullRefreshScrollView.onRefreshComplete();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK triggers a reload, and that reload shows the dialog.
		if (requestCode == LIST_REFRESH && resultCode == RESULT_OK) { //返回刷新
			getNewFirendCount(true);
		} else if (requestCode == MYFIRM_LIST_REFRESH && resultCode == RESULT_OK) { //返回刷新
			getMyFirmInfo(true);
		}
	}
}
