/*
 * Runs a contact picker that chooses people for a group chat, or one recipient for an enterprise
 * card or a forwarded message. initViews reads the mode flags from the Intent and builds one
 * adapter per category. Tapping a category swaps the adapter on center_liv and loads its list from
 * the server. onRefresh and onLoadMore later use the visible subtitle bar or the title text to
 * decide which request to repeat. Selection state lives in static fields changed through public
 * static methods, and each change redraws the chip strip and the OK count.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.info.ChatInfo;
import apl.compact.info.SelectChatInfo;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.ComMessageUitl;
import apl.compact.util.JsonUtils;
import apl.compact.util.OptionsUtils;
import apl.compact.util.PreferUtils;
import apl.compact.util.Uitl;
import apl.compact.widget.OKorNODialog;
import apl.compact.widget.RoundImageView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;
import apl.compact.widget.XListView;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.ContactLinkManAdapter;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.FirmAdapter;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.FirmLinkManAdapter;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.MyFirmAdapter;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.MyFriendAdapter;
import com.tormevik.android.bumblebee.app.ladcontact.info.DriverEntInfo;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntCoopShortInfo;
import com.tormevik.android.bumblebee.app.ladcontact.info.EntFriendQuery;
import com.tormevik.android.bumblebee.app.ladcontact.info.FriendInfo;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.FriendShortInfo;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LADGroupChat extends MainActivity implements XListView.IXListViewListener {

	private TextView tevtitle;
	private Button btnBarBack;
	private RelativeLayout layout1;
	private ListView contactlinkman_liv;// 联系人
	private ArrayList<FriendInfo> contactlistdata;//联系人

	/**
	 * Strip of selected-person chips. It is static so updataSelectDataView can reach it, and
	 * onDestroy nulls it together with ok_btn and mcontext.
	 */
	private static LinearLayout hsdataview;
	private TextView top_tev, coopent_tev, myfriend_tev;
	private XListView center_liv;
	/**
	 * Static so setOkBtnCount can relabel it from static code.
	 */
	private static Button ok_btn;
	private LinearLayout center_llt, select_type_llt,myfirmcontact_llt,coop_title_llt,my_firm_title_llt;
	private TextView type_tev,coop_firm_tev,my_firm_tev;

	private ContactLinkManAdapter clmadapter;
	private MyFriendAdapter myFriendadapter;
	private MyFirmAdapter myFirmAdapter;
	private FirmLinkManAdapter linkmanadapter,coopmanadapter;
	private FirmAdapter firmadapter;
	private TextView myfirm_tev;

	/**
	 * People already chosen before this screen opened, taken from the caller's
	 * "selectUserlistdata" bundle. checkPersonIsSelectByGuid matches against it, and the adapters
	 * are handed this list.
	 */
	private static ArrayList<SelectChatInfo> selectlistdata = new ArrayList<SelectChatInfo>();

	/**
	 * Current activity, used by the static dialog and chip code. onDestroy clears it only while it
	 * still points at the instance being destroyed, so a newer instance keeps its own value.
	 */
	private static Context mcontext;
	/**
	 * New picks keyed by person id. The key set blocks duplicates, and newselectlistdata is
	 * rebuilt from it after every map change.
	 */
	private static Map<String, SelectChatInfo> newselectmap = new HashMap<String, SelectChatInfo>();
	/**
	 * List form of the new picks sent back on OK. Its order follows HashMap iteration, not tap
	 * order.
	 */
	private static ArrayList<SelectChatInfo> newselectlistdata = new ArrayList<SelectChatInfo>();
	/**
	 * Mode flags and payloads are static so other classes can read them through the getters below.
	 * Back navigation resets the flags to false.
	 */
	private static boolean issendcard = false;//是否是发送名片
	private static boolean isforword = false;//是否是转发消息
	private static String sendcard_msg;// 要发送的企业名片
	private static String forward_msg_id;//要转发的消息id
	
	/**
	 * Together with isnewgroup this picks the OK action: add-only returns the picks to the caller,
	 * and both true opens the new-group screen.
	 */
	private boolean isaddgroupuser = false;// 是否添加群组成员
	private boolean isnewgroup = false;// 是否是新群组
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ladgroup_chat);
		// Set before anything else so the static chip and dialog code has a context.
		mcontext = this;
		findViews();
		// Clears selections left in the statics by an earlier instance. This runs before
		// initViews, which may then replace selectlistdata with the caller's list.
		newselectmap.clear();
		newselectlistdata.clear();
		selectlistdata.clear();
		initViews();
		bindListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mcontext == this) {
			mcontext = null;
			hsdataview = null;
			ok_btn = null;
		}
	}

	private void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		myfirm_tev = (TextView) findViewById(R.id.myfirm_tev);
		contactlinkman_liv = (ListView) findViewById(R.id.contactlinkman_liv);
		
		ok_btn = (Button) findViewById(R.id.ok_btn);
		hsdataview = (LinearLayout) findViewById(R.id.hsdataview);

		top_tev = (TextView) findViewById(R.id.top_tev);
		center_liv = (XListView) findViewById(R.id.center_liv);
		// Both pull gestures start enabled. Each category handler turns load-more off, and only
		// getFirmFired turns it back on.
		center_liv.setPullLoadEnable(true);
		center_liv.setPullRefreshEnable(true);
		center_liv.setXListViewListener(this);
		center_llt = (LinearLayout) findViewById(R.id.center_llt);
		myfriend_tev = (TextView) findViewById(R.id.myfriend_tev);
		coopent_tev = (TextView) findViewById(R.id.coopent_tev);
		myfirmcontact_llt = (LinearLayout) findViewById(R.id.myfirmcontact_llt);
		select_type_llt = (LinearLayout) findViewById(R.id.select_type_llt);
		coop_title_llt = (LinearLayout) findViewById(R.id.coop_title_llt);
		my_firm_title_llt = (LinearLayout) findViewById(R.id.my_firm_title_llt);
		type_tev = (TextView) findViewById(R.id.type_tev);
		my_firm_tev = (TextView) findViewById(R.id.my_firm_tev);
		coop_firm_tev = (TextView) findViewById(R.id.coop_firm_tev);
		layout1 = (RelativeLayout) findViewById(R.id.layout1);
	}
	
	private void initViews() {
		if (getIntent()!=null) {
			Bundle bundle = getIntent().getBundleExtra("bundle");
			isaddgroupuser = getIntent().getBooleanExtra("isaddgroupuser", false);
			isnewgroup = getIntent().getBooleanExtra("isnewgroup", false);
			issendcard = getIntent().getBooleanExtra("issendcard", false);
			isforword = getIntent().getBooleanExtra("isforword", false);
			// If both card and forward flags are set, card mode wins here and in the title choice
			// below.
			if (issendcard) {
				sendcard_msg = getIntent().getStringExtra("sendcard_msg");
			}else if (isforword) {
				forward_msg_id = getIntent().getStringExtra("forward_msg_id");
			}
			
			// The title is chosen in order: group mode, card, forward, plain chat. layout1 is
			// shown only in group mode.
			if (isaddgroupuser) {
				tevtitle.setText("发起群聊");
				layout1.setVisibility(View.VISIBLE);
			}else if (issendcard) {
				tevtitle.setText("发送企业名片");
				layout1.setVisibility(View.GONE);
			}else if (isforword) {
				tevtitle.setText("转发到");
				layout1.setVisibility(View.GONE);
			}else {
				tevtitle.setText("发起聊天");
				layout1.setVisibility(View.GONE);
			}
			if (bundle != null){
				// Replaces the selectlistdata reference before the adapters are built, so they
				// receive the caller's list rather than the cleared static one.
				selectlistdata = (ArrayList<SelectChatInfo>) bundle.getSerializable("selectUserlistdata");
			}
		}
		
		// The list fields are created by field initializers, so they already exist here. The
		// loaders fill these same objects in place and call notifyDataSetChanged, so the fields
		// must not be reassigned.
		linkmanadapter = new FirmLinkManAdapter(this, myfirmfriendlistdata, isaddgroupuser,selectlistdata);
		myFirmAdapter = new MyFirmAdapter(this, myfirmlistdata);
		firmadapter = new FirmAdapter(this, ecsidata, false);
		myFriendadapter = new MyFriendAdapter(this, myfriendlistdata, isaddgroupuser,selectlistdata);
		coopmanadapter = new FirmLinkManAdapter(this, coopfirmfriendlistdata, isaddgroupuser,selectlistdata);
	}
	
	
	private void bindListener() {
		
		// Resets the static flags so the getters report false after this screen is left.
		btnBarBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isforword = false;
				issendcard = false;
				isaddgroupuser = false;
				isnewgroup = false;
				finish();
			}
		});
		
		// OK only acts in group mode; in card, forward or plain chat mode it does nothing.
		ok_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Adding to an existing group returns only the new picks, under result code 1313
				// in a "bundle" extra.
				if (isaddgroupuser && !isnewgroup) {// 查看群成员添加成员
					if (newselectlistdata.size() > 0) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("selectUserlistdata",
								newselectlistdata);
						intent.putExtra("bundle", bundle);
						setResult(1313, intent);
						finish();
					} else {
						showMessage("请至少选择一个新成员");
					}

				} else if (isnewgroup && isaddgroupuser) {// 新建群
					// A new group hands its picks to the new-group screen under "selectdata", then
					// closes this picker.
					if (newselectlistdata.size() > 0) {
						Intent intent = new Intent();
						intent.setAction("action.com.tormevik.android.bumblebee.app.NewGroupActivity");
						Bundle bundle = new Bundle();
						bundle.putSerializable("selectdata", newselectlistdata);
						intent.putExtra("bundle", bundle);
						startActivity(intent);
						finish();
					} else {
						showMessage("请至少选择一个群组成员");
					}
				}
			}
		});
		
		// Returns to the category menu. The empty title and hidden subtitle bars mean onRefresh
		// and onLoadMore match no branch.
		top_tev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setTopTitle(false, "");
				center_liv.setPullLoadEnable(false);
			}
		});
		myfriend_tev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setTopTitle(true, "我的好友");
				center_liv.setAdapter(myFriendadapter);
				center_liv.setPullLoadEnable(false);
				getDriverFired();
			}
		});
		// Restarts at page 1 so the first result replaces the enterprise list instead of being
		// appended.
		coopent_tev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setTopTitle(true, "企业好友");
				center_liv.setAdapter(firmadapter);
				center_liv.setPullLoadEnable(false);
				
				pageindex = 1;
				getFirmFired();
			}
		});
		myfirmcontact_llt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setTopTitle(true, "我的企业");
				center_liv.setAdapter(myFirmAdapter);
				center_liv.setPullLoadEnable(false);
				getMyFirmInfo();
			}
		});
		
		// contactlistdata is filled only by getContactFired. A tap opens the confirm dialog with
		// the name looked up by the contact's IM guid.
		contactlinkman_liv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {

				FriendInfo fi = contactlistdata.get(position);
				sendcardtodialog(fi.getImGUID(), ComMessageUitl.getNameByImGuid2(fi.getImGUID(), LADGroupChat.this));
				
			}
		});
		
		// Tapping the title replays that category's click, which reloads it. Only the "企业好友" and
		// "我的企业" titles are handled.
		type_tev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type_tev.getText().toString().equals("企业好友")) {
					coopent_tev.callOnClick();
				}else if (type_tev.getText().toString().equals("我的企业")) {
					myfirmcontact_llt.callOnClick();
				}
			}
		});
	}
	
	/**
	 * Other classes read the current mode and its payload through these getters.
	 */
	public static boolean getissendcard() {
		return issendcard;
	}
	
	public static boolean getisforawmsgid() {
		return isforword;
	}
	
	public static String getforawmsgid() {
		return forward_msg_id;
	}
	
	public static String getsencard() {
		return sendcard_msg;
	}
	
	/**
	 * Asks for confirmation, then opens the chat screen as a one-to-one chat with guid. It passes
	 * the current user's id and name, plus the card text or the forwarded message id. mcontext
	 * must be set, so this only works while an instance is alive.
	 */
	public static void sendcardtodialog(final String guid,String name) {
		
		final OKorNODialog dialog = new OKorNODialog(mcontext);
		dialog.setTitle("提示");
		// Any mode other than card mode gets the forwarding wording.
		if (issendcard) {
			dialog.setMsg("确定把我的企业名片发送给："+name+"吗？");
		}else {
			dialog.setMsg("确定转发到："+name+"吗？");
		}
		
		dialog.setOkDialog("发送", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setAction("action.com.tormevik.android.bumblebee.app.ChatActivity");
				intent.putExtra("userId", PreferUtils.getUserInfoCheckByPfM(mcontext).getGUID());
				intent.putExtra("userName", PreferUtils.getUserInfoCheckByPfM(mcontext).getMyName());
				
				if (issendcard) {
					intent.putExtra("sendcard_msg", sendcard_msg);
				}else {
					intent.putExtra("forward_msg_id", forward_msg_id);
				}
				
				// chattype is fixed at 1, so the ChatInfo bundle is always attached.
				int chattype = 1;
				if (chattype == 1) {// 单聊
					ChatInfo cinfo = new ChatInfo();
					cinfo.setChatid(guid);
					Bundle bundle = new Bundle();
					bundle.putSerializable("chatinfo", cinfo);
					intent.putExtra("bundle", bundle);
				}
				intent.putExtra("chatType", chattype);
				mcontext.startActivity(intent);
				dialog.dismiss();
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
	
	/**
	 * Switches between the category menu (center_llt) and the result list (center_liv). It also
	 * hides both enterprise subtitle bars, so refresh falls back to matching the title text.
	 */
	public void setTopTitle(boolean isshow, String str) {
		if (isshow) {
			select_type_llt.setVisibility(View.VISIBLE);
			center_llt.setVisibility(View.GONE);
			center_liv.setVisibility(View.VISIBLE);
		} else {
			select_type_llt.setVisibility(View.GONE);
			center_llt.setVisibility(View.VISIBLE);
			center_liv.setVisibility(View.GONE);
		}
		type_tev.setText(str);
		
		coop_title_llt.setVisibility(View.GONE);
		my_firm_title_llt.setVisibility(View.GONE);
	}
	
	/**
	 * Showing coop_title_llt makes onRefresh and onLoadMore reload this enterprise's contacts
	 * rather than the enterprise list.
	 */
	public void setCoopTopTitle(String entName) {
		coop_title_llt.setVisibility(View.VISIBLE);
		coop_firm_tev.setText(entName);
	}
	
	public void setMyFirmTopTitle(String entName) {
		my_firm_title_llt.setVisibility(View.VISIBLE);
		my_firm_tev.setText(entName);
	}
	
	public static ArrayList<SelectChatInfo> getSelectData() {
		return selectlistdata;
	}

	public static ArrayList<SelectChatInfo> getNewSelectData() {
		return newselectlistdata;
	}
	
	/**
	 * For example, three picks give "确定(3)" and zero gives plain "确定".
	 */
	public static void setOkBtnCount(int count) {
		if (count == 0) {
			ok_btn.setText("确定");
		} else {
			ok_btn.setText("确定(" + count + ")");
		}
	}

	/**
	 * A duplicate id returns early with no redraw. Otherwise the list is rebuilt from the map:
	 * picking A, B, then A again leaves two entries and the label "确定(2)".
	 */
	public static void addSelectMap(String PersonId, SelectChatInfo sci) {
		if (!newselectmap.containsKey(PersonId)) {
			newselectmap.put(PersonId, sci);
		} else {
			return;
		}
		Set<String> keys = newselectmap.keySet();
		Iterator<String> itr = keys.iterator();
		newselectlistdata.clear();
		while (itr.hasNext()) {
			String key = itr.next();
			SelectChatInfo s = newselectmap.get(key);
			newselectlistdata.add(s);
		}
		updataSelectDataView(newselectlistdata);
		setOkBtnCount(newselectlistdata.size());
	};

	/**
	 * An id not in the map returns early. Otherwise the rest works like addSelectMap.
	 */
	public static void remSelectMap(String PersonId) {
		if (newselectmap.containsKey(PersonId)) {
			newselectmap.remove(PersonId);
		} else {
			return;
		}
		Set<String> keys = newselectmap.keySet();
		Iterator<String> itr = keys.iterator();
		newselectlistdata.clear();
		while (itr.hasNext()) {
			String key = itr.next();
			SelectChatInfo s = newselectmap.get(key);
			newselectlistdata.add(s);
		}
		updataSelectDataView(newselectlistdata);
		setOkBtnCount(newselectlistdata.size());
	}

	/**
	 * Checks only picks made on this screen, not the caller's earlier selection.
	 */
	public static boolean checkPersonIsMapById(String personid) {
		boolean suc = false;
		if (newselectmap.containsKey(personid)) {
			suc = true;
		} else {
			suc = false;
		}
		return suc;
	}

	/**
	 * Matches the caller's earlier selection by IM guid, ignoring case.
	 */
	public static boolean checkPersonIsSelectByGuid(String guid){
		boolean suc = false;
		for (SelectChatInfo s : selectlistdata) {
			if (s.getIMGuid().equalsIgnoreCase(guid)) {
				suc = true;
				break;
			}
		}
		return suc;
	}
	
	/**
	 * Inserts straight into the list without touching the map, so checkPersonIsMapById does not
	 * see the entry. The next addSelectMap or remSelectMap rebuild replaces the list from the map.
	 */
	public static void addSelectData(int Index, SelectChatInfo sci) {
		newselectlistdata.add(Index, sci);
		updataSelectDataView(newselectlistdata);
		setOkBtnCount(newselectlistdata.size());
	};
	
	public static void remSelectData(int Index) {
		newselectlistdata.remove(Index);
		updataSelectDataView(newselectlistdata);
		setOkBtnCount(newselectlistdata.size());
	};
	
	/**
	 * Removes every chip and inflates one per entry, loading each avatar through the shared
	 * ImageLoader. It needs hsdataview and mcontext to be non-null.
	 */
	public static void updataSelectDataView(ArrayList<SelectChatInfo> data) {
		
		hsdataview.removeAllViews();
		for (SelectChatInfo s : data) {
			LayoutInflater inflater = LayoutInflater.from(mcontext);
			View contentView = inflater.inflate(R.layout.ladgroupchar_select_item, null);
			TextView name_tev = (TextView) contentView.findViewById(R.id.selectname_tev);
			RoundImageView head_imv = (RoundImageView) contentView.findViewById(R.id.head_imv);
			ImageLoader.getInstance().displayImage(s.getHdpic(), head_imv, OptionsUtils.getUserOptions());
			name_tev.setText(s.getName());
			hsdataview.addView(contentView);
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the screen and resets the mode flags, as the back button does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			finish();
			isforword = false;
			issendcard = false;
			isaddgroupuser = false;
			isnewgroup = false;
			
		}
		return false;
	}
	
	/** 获取常用联系人 */
	public void getContactFired() {
		// The progress dialog is hidden in onFinish, which runs on success or failure.
		UCProgressDialog.showProgressDialog(this, "", "获取常用联系人...");

		String urlString = "autobots/Driver/Im/api/Friend/GetUsualFriend.htm";
		new HttpUtilCommon(this).get(urlString, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				if (retMsgInfo.isSuc()) {
					JsonElement data = retMsgInfo.getData();
					if (!data.isJsonNull()) {
						// The old list is cleared and a new list parsed. A new adapter is set only
						// when the result is non-empty, so an empty result leaves the previous
						// adapter attached.
						if (contactlistdata != null) {
							contactlistdata.clear();
						}
						contactlistdata = (ArrayList<FriendInfo>) JsonUtils.getMyGson()
								.fromJson(data, new TypeToken<List<FriendInfo>>() {}.getType());
						if (contactlistdata != null
								&& contactlistdata.size() > 0) {
							clmadapter = new ContactLinkManAdapter(
									LADGroupChat.this, contactlistdata,
									isaddgroupuser, selectlistdata);
							contactlinkman_liv.setAdapter(clmadapter);
						}
					}
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADGroupChat.this, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});
	}

	/**
	 * Loads the user's friends with PersonType 1. On success the list is cleared before parsing,
	 * so a null parse leaves it empty.
	 */
	public void getDriverFired() {
		
		String urlString = "autobots/Driver/Im/api/DrvFriend/MyFriend.htm";
		RequestParams params = new RequestParams();
		params.put("PersonType", 1);
		
		new HttpUtilCommon(this).get(urlString, params, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {

				JsonElement data = retMsgInfo.getData();

				myfriendlistdata.clear();
				ArrayList<FriendInfo> listdata = (ArrayList<FriendInfo>) JsonUtils.getMyGson()
						.fromJson(data, new TypeToken<List<FriendInfo>>() {}.getType());
				if (listdata != null) {
					myfriendlistdata.addAll(listdata);
				}
				myFriendadapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADGroupChat.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				// The same request serves both refresh and load-more, so both indicators are
				// stopped.
				center_liv.stopLoadMore();
				center_liv.stopRefresh();
			}

		});
		
	}
	
	/**
	 * Loads the driver's own enterprises. The list is replaced only when the response carries
	 * data.
	 */
	public void getMyFirmInfo() {
		
		String urlString = "autobots/Driver//Ent/api/Enterprise/GetDriverEnt.htm";
		new HttpUtilCommon(this).get(urlString, new HttpCallback() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {

				JsonElement data = retMsgInfo.getData();
				if (data != null && !data.isJsonNull()) {
					List<DriverEntInfo> driverEntInfoList = JsonUtils.getMyGson()
							.fromJson(data, new TypeToken<List<DriverEntInfo>>() {}.getType());
					myfirmlistdata.clear();
					myfirmlistdata.addAll(driverEntInfoList);
					myFirmAdapter.notifyDataSetChanged();
				}
				
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				
				Toast.makeText(LADGroupChat.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				center_liv.stopLoadMore();
				center_liv.stopRefresh();

			}

		});
		
	}

	/**
	 * Stores the enterprise in the subtitle's tag so onRefresh and onLoadMore can repeat this
	 * request. The adapter is swapped before the response arrives.
	 */
	public void getMyFirmLink(DriverEntInfo driverEntInfo) {
		
		my_firm_title_llt.setTag(driverEntInfo);
		setMyFirmTopTitle(driverEntInfo.getEntName());
		center_liv.setAdapter(linkmanadapter);
		String entid = driverEntInfo.getEntId();
		String urlString = "autobots/Driver/Ent/api/CoopEnt/Contacts.htm";

		RequestParams params = new RequestParams();
		params.put("id", entid);
		new HttpUtilCommon(this).get(urlString, params, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {

				if (retMsgInfo.isSuc()) {

					JsonElement data = retMsgInfo.getData();
					if (!data.isJsonNull()) {
						ArrayList<FriendShortInfo> listdata = (ArrayList<FriendShortInfo>) JsonUtils.getMyGson()
								.fromJson(data, new TypeToken<List<FriendShortInfo>>() {}.getType());
						myfirmfriendlistdata.clear();
						myfirmfriendlistdata.addAll(listdata);
						linkmanadapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {

				Toast.makeText(LADGroupChat.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				center_liv.stopLoadMore();
				center_liv.stopRefresh();

			}

		});
	}

	/**
	 * One-based page for the enterprise-friends request. Category taps and onRefresh reset it to
	 * 1, onLoadMore increments it, and a failed page steps it back.
	 */
	private int pageindex = 1;
	private int pageseize = 10;
	private ArrayList<FriendInfo> myfriendlistdata = new ArrayList<FriendInfo>();
	private List<DriverEntInfo> myfirmlistdata = new ArrayList<DriverEntInfo>();
	private ArrayList<FriendShortInfo> myfirmfriendlistdata = new ArrayList<FriendShortInfo>();
	private int firmlinkpageindex = 1;
	private int pagesize = 10;
	/**
	 * Posts an EntFriendQuery with the current page, page size 10 and the all flag. Page 1
	 * replaces ecsidata and later pages append to it.
	 */
	public void getFirmFired() {
		
		String urlString = "autobots/Driver/Ent/api/CoopEnt/Friends.htm";
		RequestParams params = new RequestParams();
		EntFriendQuery query = new EntFriendQuery();
		query.setPageIndex(pageindex);
		query.setPageSize(pagesize);
		query.setIsAll(true);
		
		params.put(null, query);
		new HttpUtilCommon(this).post(urlString, params, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {

				JsonElement data = retMsgInfo.getData();
				if (!data.isJsonNull()) {
					ArrayList<EntCoopShortInfo> listdata = (ArrayList<EntCoopShortInfo>) JsonUtils.getMyGson()
							.fromJson(data, new TypeToken<List<EntCoopShortInfo>>() {}.getType());
					if (pageindex == 1) {
						ecsidata.clear();
					}
					ecsidata.addAll(listdata);
					firmadapter.notifyDataSetChanged();
					// Load-more is re-enabled only when a page returns more than 5 items. With
					// size 10, a page of 8 turns it on, while a page of 4 does not.
					if (listdata.size()>5) {
						center_liv.setPullLoadEnable(true);
					}
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				// A failed load-more steps the page back, so the next load-more asks for it again.
				if (pageindex > 1) {
					pageindex--;
				}
				Toast.makeText(LADGroupChat.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				center_liv.stopLoadMore();
				center_liv.stopRefresh();

			}

		});
		
	}
	
	//企业
	private ArrayList<EntCoopShortInfo> ecsidata = new ArrayList<EntCoopShortInfo>();
	/**
	 * Contacts of the tapped cooperating enterprise, filled in place for coopmanadapter.
	 */
	private ArrayList<FriendShortInfo> coopfirmfriendlistdata = new ArrayList<FriendShortInfo>();
	/**
	 * Works like getMyFirmLink but takes the id and name from an EntCoopShortInfo and keeps it in
	 * coop_title_llt's tag.
	 */
	public void getCoopFirmLink(EntCoopShortInfo ecsinfo) {
		
		coop_title_llt.setTag(ecsinfo);
		String entName = ecsinfo.getName();
		String entid = ecsinfo.getID();
		setCoopTopTitle(entName);
		center_liv.setAdapter(coopmanadapter);
		String urlString = "autobots/Driver/Ent/api/CoopEnt/Contacts.htm";

		RequestParams params = new RequestParams();
		params.put("id", entid);
		new HttpUtilCommon(this).get(urlString, params, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {

				if (retMsgInfo.isSuc()) {

					JsonElement data = retMsgInfo.getData();
					if (!data.isJsonNull()) {
						ArrayList<FriendShortInfo> friendlist = (ArrayList<FriendShortInfo>) JsonUtils.getMyGson()
								.fromJson(data, new TypeToken<List<FriendShortInfo>>() {}.getType());
						coopfirmfriendlistdata.clear();
						coopfirmfriendlistdata.addAll(friendlist);
						coopmanadapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {

				Toast.makeText(LADGroupChat.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				center_liv.stopLoadMore();
				center_liv.stopRefresh();

			}

		});
	}
	
	/**
	 * The order matters. The coop subtitle is tested before the "企业好友" title, because the coop
	 * contact view still carries that title.
	 */
	@Override
	public void onRefresh() {

		center_liv.setRefreshTime(Uitl.getSYSData());
		if (type_tev.getText().toString().equals("我的好友")) {
			getDriverFired();
		} else if (coop_title_llt.getVisibility()==View.VISIBLE) {
			EntCoopShortInfo ecsinfo = (EntCoopShortInfo) coop_title_llt.getTag();
			getCoopFirmLink(ecsinfo);
		}else if (type_tev.getText().toString().equals("企业好友")) {
			pageindex = 1;
			getFirmFired();
		}else if (my_firm_title_llt.getVisibility()==View.VISIBLE) {
			DriverEntInfo driverEntInfo = (DriverEntInfo) my_firm_title_llt.getTag();
			getMyFirmLink(driverEntInfo);
		}
		
		// This runs apart from the chain above. With the "我的企业" title and its subtitle shown, both
		// getMyFirmLink and getMyFirmInfo run.
		if (type_tev.getText().toString().equals("我的企业")) {
			getMyFirmInfo();
		}
	}

	/**
	 * Dispatches like onRefresh, but only the enterprise-friends list advances a page. The others
	 * reload their whole list.
	 */
	@Override
	public void onLoadMore() {
		if (type_tev.getText().toString().equals("我的好友")) {
			getDriverFired();
		} else if (coop_title_llt.getVisibility()==View.VISIBLE) {
			EntCoopShortInfo ecsinfo = (EntCoopShortInfo) coop_title_llt.getTag();
			getCoopFirmLink(ecsinfo);
		}else if (type_tev.getText().toString().equals("企业好友")) {
			pageindex++;
			getFirmFired();
		}else if (my_firm_title_llt.getVisibility()==View.VISIBLE) {
			DriverEntInfo driverEntInfo = (DriverEntInfo) my_firm_title_llt.getTag();
			getMyFirmLink(driverEntInfo);
		}
		
		if (type_tev.getText().toString().equals("我的企业")) {
			getMyFirmInfo();
		}
	}
}
