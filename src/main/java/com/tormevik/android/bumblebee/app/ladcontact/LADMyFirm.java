/*
 * Shows one enterprise's name, logo and contact list, and lets the user leave that enterprise.
 * onCreate binds the views, then initViews reads the "id" extra into entid and starts two
 * requests: getFirmDeatils fills ecinfo and the header, and getFirmLink fetches contacts. Contact
 * results go through mhander, which appends them to listdata, the list that backs
 * FirmLinkManAdapter. Pull-to-refresh clears listdata and fetches again. When the "ismyfirm" extra
 * is true, a title button opens a popup whose single item asks for confirmation and then calls
 * quitFrim, which finishes with RESULT_OK on success.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import apl.compact.adapter.PopuAdapter;
import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.ContactUitl;
import apl.compact.util.JsonUtils;
import apl.compact.util.Uitl;
import apl.compact.view.diag.CommonDialog;
import apl.compact.widget.OKorNODialog;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;
import apl.compact.widget.XListView;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.FirmLinkManAdapter;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntCoopInfo;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.FriendShortInfo;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 联系人，我的企业联系人的详情
 */
public class LADMyFirm extends MainActivity implements XListView.IXListViewListener {

	private TextView tevtitle, firmname_tev;// 标题

	private Button titleright_btn;// 下拉窗体的按钮

	private Button btnBarBack;// 后退

	private XListView myfirmlinkman_liv;

	private ImageView imvEntChat;

	private FirmLinkManAdapter linkmanadapter;

	/**
	 * The adapter is built over this same list, so rows appended by mhander appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<FriendShortInfo> listdata = new ArrayList<FriendShortInfo>();

	private int pageindex = 1, pagesize = 10;

	private PopupWindow mRightPopupWindow;// 右边的选择框

	private ListView populistview;// 弹出框的列表

	private String entid;// 企业的id

	/**
	 * Starts as an empty EntCoopInfo, so the quit dialog can call getName even before the detail
	 * request returns. A successful detail load replaces it.
	 */
	private EntCoopInfo ecinfo = new EntCoopInfo();

	/**
	 * Backs the popup adapter. showRightPopwindow clears and refills it each time the popup opens.
	 */
	private ArrayList<HashMap> pupuplistdata = new ArrayList<HashMap>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lamy_firm);
		findViews();
		initViews();
		bindListener();

	}

	public void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		titleright_btn = (Button) findViewById(R.id.titlerightbtn);
		firmname_tev = (TextView) findViewById(R.id.firmname_tev);
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		imvEntChat = (ImageView) findViewById(R.id.imvEntChat);
		myfirmlinkman_liv = (XListView) findViewById(R.id.myfirmlinkman_liv);
		// Only pull-to-refresh is enabled. Load-more pulling is switched off.
		myfirmlinkman_liv.setPullRefreshEnable(true);
		myfirmlinkman_liv.setPullLoadEnable(false);
		myfirmlinkman_liv.setXListViewListener(this);
		myfirmlinkman_liv.setRefreshTime(Uitl.getSYSData());

	}

	public void initViews() {
		tevtitle.setText("企业联系人");
		if (getIntent() != null) {
			entid = getIntent().getStringExtra("id");
			// 获取公司的名称和logo
			getFirmDeatils(entid);
			// The extra defaults to false, so the quit button stays hidden unless the caller asks
			// for it.
			if (getIntent().getBooleanExtra("ismyfirm", false)) {
				titleright_btn.setVisibility(View.VISIBLE);
			} else {
				titleright_btn.setVisibility(View.GONE);
			}
			// The adapter must exist before getFirmLink runs, because mhander calls
			// notifyDataSetChanged on it.
			linkmanadapter = new FirmLinkManAdapter(this, listdata);
			myfirmlinkman_liv.setAdapter(linkmanadapter);
			// 获取企业联系人的列表 entid是公司的id
			getFirmLink(entid);
		}

	}

	public void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 显示右上角的弹出框
		titleright_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showRightPopwindow(titleright_btn);
			}
		});
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs on the UI thread. Only
	 * what == 1 is handled, and its obj is the list of contacts to append.
	 */
	private Handler mhander = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				listdata.addAll((ArrayList<FriendShortInfo>) msg.obj);
				linkmanadapter.notifyDataSetChanged();
			}
		};
	};

	/**
	 * 功能描述：上方的右边弹出框
	 * @param parent
	 */
	private void showRightPopwindow(View parent) {
		// Clearing before adding keeps exactly one entry, even when the popup and its adapter were
		// built on an earlier call over this same list.
		pupuplistdata.clear();
		HashMap<String, Object> hasmap3 = new HashMap<String, Object>();
		hasmap3.put("img", R.drawable.delete1);
		hasmap3.put("name", "退出该企业");
		pupuplistdata.add(hasmap3);

		// The popup is built on the first call only and reused after that.
		if (mRightPopupWindow == null) {
			LayoutInflater mLayoutInflater = LayoutInflater.from(this);
			View contentView = mLayoutInflater
					.inflate(R.layout.popupright_list, null);
			// A tap on the content view outside the list closes the popup.
			contentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mRightPopupWindow.dismiss();
				}
			});

			populistview = (ListView) contentView.findViewById(R.id.lv_group);
			PopuAdapter groupAdapter = new PopuAdapter(this, pupuplistdata);
			populistview.setAdapter(groupAdapter);
			// measure(0, 0) uses UNSPECIFIED specs, which gives the list its natural width. That
			// width is then fixed and the height wraps the content.
			populistview.measure(0, 0);
			ViewGroup.LayoutParams lp = populistview.getLayoutParams();
			lp.width = populistview.getMeasuredWidth();
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			populistview.setLayoutParams(lp);

			// MATCH_PARENT in both directions makes the content view cover the screen, so the
			// background tap above can dismiss it.
			mRightPopupWindow = new PopupWindow(contentView,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// A PopupWindow needs a background drawable and focus before it dismisses on an outside
		// touch or the back key.
		mRightPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mRightPopupWindow.setFocusable(true);
		mRightPopupWindow.showAsDropDown(parent, 0, 0);

		// The listener is set again on each show. The position is ignored because the list holds
		// only the quit entry.
		populistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (mRightPopupWindow != null) {
					mRightPopupWindow.dismiss();
					final CommonDialog dialog = new CommonDialog(aty);
					dialog.setContentText("确定退出 “" + ecinfo.getName()
							+ "” 吗？");
					dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {

						@Override
						public void onClick() {
							quitFrim();
						}
					});
					dialog.show();
				}
			}
		});
	}

	/**
	 * Another confirmation path. It dismisses the dialog before quitFrim runs, and "取消" just
	 * closes it.
	 */
	@SuppressWarnings("unused")
	public void showQuitDialog() {
		final OKorNODialog dialog = new OKorNODialog(this);
		dialog.setTiele("提示");
		dialog.setMsg("确定退出 “" + ecinfo.getName() + "” 吗？");
		dialog.setOkDialog("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				quitFrim();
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
		// Back finishes the activity. Every key returns false, back included, so the event is
		// never reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	// 获取公司的详情
	@Override
	public void getFirmDeatils(String id) {
		// The enterprise id is put into the path rather than sent as a query parameter.
		String urlString = "autobots/Driver/Im/api/DrvFriend/EntDetail/" + id
				+ ".htm";
		new HttpUtilCommon(this).get(urlString, new HttpCallback() {

			@Override
			public void onStart() {
				// The progress dialog opened here is closed in onFinish.
				UCProgressDialog.showProgressDialog(LADMyFirm.this, "",
						"加载企业信息中...");
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				// On an unsuccessful result the server message is shown and ecinfo, the name and
				// the logo stay unchanged.
				if (!retMsgInfo.isSuc()) {
					Toast.makeText(LADMyFirm.this,
							retMsgInfo.getMessage(),
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Gson maps the data into EntCoopInfo. The quit dialog text then uses this name.
				ecinfo = JsonUtils.getMyGson().fromJson(data, EntCoopInfo.class);
				firmname_tev.setText(ecinfo.getName());
				ImageLoader.getInstance().displayImage(
						ecinfo.getLogo(),
						imvEntChat,
						ContactUitl.getFirmDisplayImageOpteions());

			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADMyFirm.this, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();

			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});
	}

	// 获取我的企业的联系人列表
	public void getMyFirmLink(int pageindex, int pagesize) {
		// The progress dialog is shown before the request is sent. onFinish hides it and resets
		// the list's header and footer.
		UCProgressDialog.showProgressDialog(LADMyFirm.this, "", "加载我的企业联系人中...");
		String urlString = "autobots/Driver/Ent/api/Enterprise/Colleague";
		RequestParams params = new RequestParams();
		// The server receives "page" and "step", for example page 1 with step 10.
		params.put("page", pageindex);
		params.put("step", pagesize);
		
		System.out.println(params.toString());
		
		new HttpUtilCommon(LADMyFirm.this).get(urlString, params,
				new HttpCallback() {
					
					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {

						if (!retMsgInfo.isSuc())
							return;

						JsonElement data = retMsgInfo.getData();
						// If the data is JSON null, the method returns without touching the list.
						if (data.isJsonNull())
							return;

						ArrayList<FriendShortInfo> friendlist = JsonUtils.getMyGson()
								.fromJson(data,
										new TypeToken<List<FriendShortInfo>>() {
										}.getType());

						// An empty result is ignored silently here, whereas getFirmLink shows
						// content_null.
						if (friendlist == null || friendlist.size() <= 0)
							return;

						// The result is handed to mhander rather than appended here, so the list
						// change goes through the handler.
						Message msg = new Message();
						msg.what = 1;
						msg.obj = friendlist;
						mhander.sendMessage(msg);

					}

					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						Toast.makeText(LADMyFirm.this,
								retMsgInfo.getMessage(),
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();
						myfirmlinkman_liv.stopLoadMore();
						myfirmlinkman_liv.stopRefresh();
					}
				});

	}

	// 根据企业id，获取企业的联系人列表
	public void getFirmLink(String entid) {
		UCProgressDialog.showProgressDialog(LADMyFirm.this, "", "加载企业联系人...");
		String urlString = "autobots/Driver/Ent/api/CoopEnt/Contacts.htm";
		RequestParams params = new RequestParams();
		// The enterprise id goes in the "id" query parameter.
		params.put("id", entid);
		new HttpUtilCommon(LADMyFirm.this).get(urlString, params,
				new HttpCallback() {
					
					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						if (!retMsgInfo.isSuc())
							return;

						JsonElement data = retMsgInfo.getData();
						if (data.isJsonNull())
							return;

						ArrayList<FriendShortInfo> friendlist = JsonUtils.getMyGson()
								.fromJson(
										data,
										new TypeToken<List<FriendShortInfo>>() {
										}.getType());

						// For example, three contacts produce a message with what = 1 that appends
						// three rows. A null or empty list shows the content_null toast instead.
						if (friendlist != null && friendlist.size() > 0) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = friendlist;
							mhander.sendMessage(msg);
						} else {
							Toast.makeText(LADMyFirm.this,
									R.string.content_null, Toast.LENGTH_SHORT)
									.show();
						}

					}

					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						Toast.makeText(LADMyFirm.this,
								retMsgInfo.getMessage(),
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						// This runs after success or failure, so the pull-to-refresh header
						// started by onRefresh is always stopped.
						UCProgressDialog.hideDialog();
						myfirmlinkman_liv.stopLoadMore();
						myfirmlinkman_liv.stopRefresh();
					}
				});

	}

	// 退出该企业
	public void quitFrim() {
		UCProgressDialog.showProgressDialog(LADMyFirm.this, "", "退出企业中...");
		String urlString = "autobots/Driver/Im/api/DrvFriend/QuitEnt.htm";
		RequestParams params = new RequestParams();
		// The server parameter is named "entId", unlike the "id" used by getFirmLink.
		params.put("entId", entid);
		new HttpUtilCommon(LADMyFirm.this).get(urlString, params,
				new HttpCallback() {
					
					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						// Only on success does the activity return RESULT_OK to its caller and
						// close. An unsuccessful result shows nothing and leaves the screen open.
						if (retMsgInfo.isSuc()) {
							setResult(RESULT_OK);
							finish();
						}
					}

					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						Toast.makeText(LADMyFirm.this,
								retMsgInfo.getMessage(),
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						UCProgressDialog.hideDialog();
					}
				});
	}

	@Override
	public void onRefresh() {
		// The list is cleared first because getFirmLink appends to it. Without the clear, each
		// refresh would duplicate every contact.
		listdata.clear();
		linkmanadapter.notifyDataSetChanged();
		getFirmLink(entid);
	}

	@Override
	public void onLoadMore() {
		// Makes the same request for the whole list, with no page parameter, and does not clear
		// listdata first.
		getFirmLink(entid);
	}

}
