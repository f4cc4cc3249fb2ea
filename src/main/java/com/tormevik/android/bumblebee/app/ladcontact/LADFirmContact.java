/*
 * Shows a paged, pull-to-refresh list of cooperating firms and lets the user filter it through
 * four tabs: all firms, starred firms, a firm type picked from a pop-up filled from locally stored
 * dictionary entries, or a cooperation state picked from a second pop-up. Each filter choice
 * builds a fresh EntFriendQuery, resets the page to 1, empties the shared listdata and calls
 * getFirmFired. getFirmFired posts the query with the current page number and size, then merges
 * the sorted reply into listdata. onRefresh and onLoadMore, called by XListView, reuse the current
 * efquery; the first restarts at page 1 and the second advances the page.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.DictDataStorage;
import apl.compact.util.JsonUtils;
import apl.compact.util.Uitl;
import apl.compact.widget.SimpleSearchView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;
import apl.compact.widget.XListView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.FirmAdapter;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.EntCoopShortInfo;
import com.tormevik.android.bumblebee.app.ladcontact.info.EntFriendQuery;
import com.tormevik.android.bumblebee.app.ladcontact.uitl.ComparatorEntList;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.DictType;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.DictInfo;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description:企业联系人
 */
public class LADFirmContact extends MainActivity implements XListView.IXListViewListener {
	private RelativeLayout firmcontact_rl1;
	private RelativeLayout firmcontact_rl2;
	private RelativeLayout firmcontact_rl3;
	private RelativeLayout firmcontact_rl4;
	/**
	 * Pull-down and pull-up gestures on this list reach onRefresh and onLoadMore, because this
	 * activity registers itself as the list's listener in findViews.
	 */
	private XListView ListView;
	/**
	 * Anchor view: both filter pop-ups drop down below it.
	 */
	private LinearLayout statusLayout;

	private TextView tvType1;
	private TextView tvType2;
	private TextView tvType3;
	private TextView tvType4;

	ListView enttypeListView;// 企业类别弹出框
	View enttypeView;
	PopupWindow EtnTypepup;
	ListView statusListView;// 合作关系弹出框
	View statusView;
	PopupWindow showSymbiosis;

	private Button btnBarBack;
	private SimpleSearchView edtSearch;
	private TextView tevtitle;
	private Button top_right_ibtn;

	/**
	 * Number (1 to 4) of the highlighted tab; it starts at 1 because initViews loads all firms
	 * first.
	 */
	private int tvClickId = 1;

	/**
	 * Position of the ticked row in a filter pop-up, or -1 when no row is ticked; both pop-up
	 * adapters read and write it, and tvInitialize sets it back to -1.
	 */
	private int carStatusClick = -1;

	/**
	 * Current filter; tab taps and pop-up picks replace it with a new object, while refresh,
	 * load-more and search reuse it.
	 */
	private EntFriendQuery efquery;

	/**
	 * Reloaded from local storage on each tap of tab 3, just before the type pop-up opens.
	 */
	List<DictInfo> dictInfos = new ArrayList<DictInfo>();// 企业类别

	/**
	 * Backing list handed to firmadapter; new filters clear it, and pages after the first are
	 * appended to it.
	 */
	private ArrayList<EntCoopShortInfo> listdata = new ArrayList<EntCoopShortInfo>();

	private FirmAdapter firmadapter; // 企业联系人

	/**
	 * 1-based page sent with each request; onLoadMore raises it before calling and onFailure
	 * lowers it again.
	 */
	private int pageindex = 1;// 页数
	private int pagesize = 10;// 记录数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findViews must run before initViews and bindListener, because both use the views it
		// looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lafirm_contact);

		findViews();
		initViews();
		bindListener();
	}

	public void findViews() {
		edtSearch = (SimpleSearchView) findViewById(R.id.edtSearch);
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		top_right_ibtn = (Button) findViewById(R.id.titlerightbtn);
		top_right_ibtn.setBackgroundResource(R.drawable.title_right_add);
		firmcontact_rl1 = (RelativeLayout) findViewById(R.id.firmcontact_rlt1);
		firmcontact_rl2 = (RelativeLayout) findViewById(R.id.firmcontact_rlt2);
		firmcontact_rl3 = (RelativeLayout) findViewById(R.id.firmcontact_rlt3);
		firmcontact_rl4 = (RelativeLayout) findViewById(R.id.firmcontact_rlt4);
		ListView = (XListView) findViewById(R.id.firmcontactlink_liv);

		// Enables both pull gestures; with the listener set below, they land in onRefresh and
		// onLoadMore.
		ListView.setPullLoadEnable(true);
		ListView.setPullRefreshEnable(true);
		ListView.setXListViewListener(this);
		ListView.setRefreshTime(Uitl.getSYSData());

		statusLayout = (LinearLayout) findViewById(R.id.statusLayout);
		tvType1 = (TextView) findViewById(R.id.tvType1);
		tvType2 = (TextView) findViewById(R.id.tvType2);
		tvType3 = (TextView) findViewById(R.id.tvType3);
		tvType4 = (TextView) findViewById(R.id.tvType4);
	}

	public void initViews() {
		tevtitle.setText(getResources().getString(R.string.firmcontact));
		// The adapter is built on listdata itself, so later changes to listdata show after
		// notifyDataSetChanged.
		firmadapter = new FirmAdapter(this, listdata);
		ListView.setAdapter(firmadapter);

		// The first load asks for all firms, page 1.
		efquery = new EntFriendQuery();
		efquery.setIsAll(true);
		getFirmFired(efquery);
	}

	public void bindListener() {

		btnBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 全部企业
		firmcontact_rl1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tab styles are redrawn only when switching from another tab, but the list
				// reloads on every tap, so tapping "all" again refetches page 1.
				if (tvClickId != 1) {
					tvInitialize();
					initTVColro(tvType1);
					tvClickId = 1;
					efquery.setIsAll(true);
				}

				// A new query drops any keyword, star, type or cooperation filter left from
				// earlier choices.
				efquery = new EntFriendQuery();
				efquery.setIsAll(true);
				pageindex = 1;
				// Clearing and notifying before the request empties the screen while the new page
				// loads.
				listdata.clear();
				firmadapter.notifyDataSetChanged();
				getFirmFired(efquery);
			}
		});

		// 星标企业
		firmcontact_rl2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tvClickId != 2) {
					tvInitialize();
					initTVColro(tvType2);
					tvClickId = 2;
				}
				// 请求接口
				efquery = new EntFriendQuery();
				// Starred filter: starMark 1 with isAll false.
				efquery.setStarMark(1);
				efquery.setIsAll(false);
				pageindex = 1;
				listdata.clear();
				firmadapter.notifyDataSetChanged();
				getFirmFired(efquery);
			}
		});

		// 企业类别
		firmcontact_rl3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This tab only opens the type pop-up; the request is sent once a type row is
				// picked in EntTypeAdapter.
				if (tvClickId != 3) {
					tvInitialize();
					initTVColro(tvType3);
					tvClickId = 3;
				}

				// 在本地提取企业类别数据
				dictInfos = DictDataStorage.getDictInfo(getApplicationContext(),DictType.EnterpriseType);
				showEntTypedialog(statusLayout);
			}
		});

		// 合作关系
		firmcontact_rl4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Like tab 3, this only opens the pop-up; SymbiosisAdapter sends the request when
				// a row is picked.
				if (tvClickId != 4) {
					tvInitialize();
					initTVColro(tvType4);
					tvClickId = 4;
				}

				showSymbiosis(statusLayout);
			}
		});

		edtSearch.setOnSearchClickListener(new SimpleSearchView.OnSearchClickListener() {
			@Override
			public void onSearchClick(View view) {
				// Search keeps the current filter, adds the keyword and restarts at page 1;
				// onSuccess clears listdata for page 1, so old rows are replaced.
				efquery.setKeyword(edtSearch.getText().toString());
				pageindex = 1;
				getFirmFired(efquery);// 根据输入内容查找
			}
		});

		ListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false still lets the list handle the touch, such as scrolling, after
				// the search box loses focus.
				edtSearch.clearFocus();
				return false;
			}
		});

	}

	// 企业类别弹出框
	private void showEntTypedialog(View v) {
		// The pop-up and its list are built on the first call only; later calls reapply the
		// settings and show the same window.
		if (EtnTypepup == null) {
			enttypeView = LayoutInflater.from(this).inflate(
					R.layout.firmcontact_dialog_listview, null);
			enttypeListView = (ListView) enttypeView
					.findViewById(R.id.dialog_listview);
			// Sized MATCH_PARENT, so the window covers the area below the anchor; a tap on the
			// root view outside the list rows dismisses it (see the listener below).
			EtnTypepup = new PopupWindow(enttypeView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			enttypeListView.setAdapter(new EntTypeAdapter(dictInfos));
		}
		EtnTypepup.setFocusable(true);
		EtnTypepup.setOutsideTouchable(true);
		// ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0);
		EtnTypepup.setBackgroundDrawable(dw);
		EtnTypepup.setAnimationStyle(android.R.style.Animation_Dialog);
		EtnTypepup.showAsDropDown(v);
		enttypeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EtnTypepup.dismiss();
			}
		});
	}

	// dialog选择合作关系
	private void showSymbiosis(View v) {
		// Same build-once pattern as the type pop-up, but with the fixed two-row cooperation list.
		if (showSymbiosis == null) {
			statusView = LayoutInflater.from(this).inflate(
					R.layout.firmcontact_dialog_listview, null);
			statusListView = (ListView) statusView
					.findViewById(R.id.dialog_listview);
			showSymbiosis = new PopupWindow(statusView,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

			statusListView.setAdapter(new SymbiosisAdapter());
		}
		showSymbiosis.setFocusable(true);
		showSymbiosis.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0);
		showSymbiosis.setBackgroundDrawable(dw);
		showSymbiosis.setAnimationStyle(android.R.style.Animation_Dialog);
		showSymbiosis.showAsDropDown(v);
		statusView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSymbiosis.dismiss();
			}
		});
	}

	/**
	 * Marks a text view as selected by giving it the blue font colour.
	 */
	private void initTVColro(TextView textView) {
		textView.setTextColor(getResources().getColor(
				R.color.font_color_blue));
	}

	private void initTVContent(TextView textView, String content) {
		textView.setText(content);
	}

	/**
	 * 初始化按钮信息和状态
	 */
	private void tvInitialize() {
		tvType1.setTextColor(getResources().getColor(
				R.color.font_color_darkgrey));
		tvType2.setTextColor(getResources().getColor(
				R.color.font_color_darkgrey));
		tvType3.setTextColor(getResources().getColor(
				R.color.font_color_darkgrey));
		tvType4.setTextColor(getResources().getColor(
				R.color.font_color_darkgrey));

		tvType1.setText(getResources().getString(R.string.firmallhint));
		tvType2.setText(getResources().getString(R.string.firmstarthint));
		tvType3.setText(getResources().getString(R.string.firmtypehint));
		tvType4.setText(getResources().getString(R.string.firmjoinhint));
		// Clearing the tick along with the tab styles means neither pop-up shows a ticked row
		// after a tab switch.
		carStatusClick = -1;
	}

	public void setQuerydata() {

	}

	/**
	 * The back key finishes the activity; false is returned for every key code.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LADFirmContact.this.finish();
		}
		return false;
	}

	/**
	 * 获取企业联系人列表
	 * 
	 * @param efquery
	 */
	public void getFirmFired(EntFriendQuery efquery) {
		// Paging values are written into the passed query on every call, so the query carries the
		// page that was last requested.
		efquery.setPageIndex(pageindex);
		efquery.setPageSize(pagesize);
		String urlString = "autobots/Driver/Ent/api/CoopEnt/Friends.htm";
		RequestParams params = new RequestParams();
		params.put(null, efquery);

		new HttpUtilCommon(this).post(urlString, params, new HttpCallback() {
			@Override
			public void onStart() {
				// The progress dialog opened here is closed in onFinish.
				UCProgressDialog
						.showProgressDialog(LADFirmContact.this, "", "加载企业好友...");
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				// The reply's data element is parsed as a list of EntCoopShortInfo with the
				// project's shared Gson.
				ArrayList<EntCoopShortInfo> ecsidatas = JsonUtils.getMyGson()
						.fromJson(data,
								new TypeToken<List<EntCoopShortInfo>>() {
								}.getType());
				// A null parse leaves listdata and the footer unchanged.
				if (ecsidatas != null) {
					// Page 1 replaces the contents. Each page is sorted on its own before being
					// added, so a second page is appended after the first in its own sorted order
					// rather than merged into it.
					if (pageindex == 1) {
						listdata.clear();
						listdata.addAll(ComparatorEntList.sort(ecsidatas));
						// Setting the adapter again redraws the list from the top for page 1;
						// later pages only notify the adapter.
						ListView.setAdapter(firmadapter);
					} else {
						listdata.addAll(ComparatorEntList.sort(ecsidatas));
						firmadapter.notifyDataSetChanged();
					}
					// A short page marks the end. For example, 7 rows with pagesize 10 turns on
					// the footer hint.
					if (ecsidatas.size() < pagesize) {
						ListView.setFooterHintEnable(true);
					}
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				// A failed load-more steps the page back, so the next load-more asks for it again.
				if (pageindex > 1) {
					pageindex--;
				}
				Toast.makeText(LADFirmContact.this, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				// Both indicators are stopped whichever gesture started the request, on success
				// and on failure.
				UCProgressDialog.hideDialog();
				ListView.stopRefresh();
				ListView.stopLoadMore();
			}
		});
	}

	@Override
	public void onRefresh() {
		// Refresh keeps the current filter but empties the list and restarts at page 1.
		listdata.clear();
		firmadapter.notifyDataSetChanged();
		pageindex = 1;
		getFirmFired(efquery);
	}

	@Override
	public void onLoadMore() {
		// Example: after pages 1 to 3 have loaded, this asks for page 4 with the same filter.
		pageindex++;
		getFirmFired(efquery);
	}

	/***
	 * 
	 * @Description 获取字典信息
	 * 
	 * @param type
	 */
	private void getDictInfo(DictType type) {
		// Fetches one dictionary type and saves a non-empty reply list with
		// DictDataStorage.saveDictInfo; an empty or null list is ignored.
		String urlString = "autobots/Driver/Bs/api/BasicData/GetDictData";
		RequestParams params = new RequestParams();
		params.put("dictType", type.getValue());
		params.put("lastRefreshTime", "");
		// The params are only printed to standard output here.
		System.out.println(params.toString());

		new HttpUtilCommon(this).get(urlString, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				if (!data.isJsonNull()) {
					Gson gson = new GsonBuilder().create();
					List<DictInfo> retList = gson.fromJson(data,
							new TypeToken<List<DictInfo>>() {
							}.getType());

					if (retList == null || retList.size() == 0)
						return;
					DictDataStorage.saveDictInfo(retList,
							getApplicationContext());
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADFirmContact.this, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});

	}

	// 合作关系
	private class SymbiosisAdapter extends BaseAdapter {
		ViewHolder holder;

		private String[] array = new String[] { "有合作", "无合作" };

		@Override
		public int getCount() {
			return array.length;
		}

		@Override
		public Object getItem(int position) {
			return array[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Standard view-holder reuse: a recycled row keeps its looked-up views in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(LADFirmContact.this).inflate(
						R.layout.firmcontect_join_item, null);

				holder.tvContent = (TextView) convertView
						.findViewById(R.id.tvContent);
				holder.imvTick = (ImageView) convertView
						.findViewById(R.id.imvTick);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvContent.setText(array[position]);
			// Only the row equal to carStatusClick gets the tick and the blue colour; every other
			// row is reset, which matters for recycled views.
			if (carStatusClick == position) {
				holder.imvTick.setVisibility(View.VISIBLE);
				initTVColro(holder.tvContent);
			} else {
				holder.imvTick.setVisibility(View.GONE);
				holder.tvContent.setTextColor(getResources().getColor(
						R.color.font_color_darkgrey));
			}

			// The position is captured so the click listener knows which row it belongs to.
			final int index = position;
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the already-ticked row does nothing and leaves the pop-up open.
					if (index != carStatusClick) {
						// When no row was ticked, tvInitialize first restores every tab to its
						// default colour and label.
						if (carStatusClick == -1) {
							tvInitialize();
						}
						carStatusClick = index;
						SymbiosisAdapter.this.notifyDataSetChanged();
						showSymbiosis.dismiss();
						// Tab 4 then shows the picked label in the selected colour.
						initTVColro(tvType4);
						initTVContent(tvType4, array[index]);

						// A fresh query filters only by cooperation state and reloads from page 1.
						efquery = new EntFriendQuery();
						if (index == 0) {
							efquery.setFriend(1);
						} else if (index == 1) {
							efquery.setFriend(2);
						}
						efquery.setIsAll(false);
						pageindex = 1;
						listdata.clear();
						firmadapter.notifyDataSetChanged();
						getFirmFired(efquery);
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView tvContent;
			ImageView imvTick;
		}
	}

	// 企业类型
	private class EntTypeAdapter extends BaseAdapter {

		private List<DictInfo> array;

		public EntTypeAdapter(List<DictInfo> dictInfoList) {
			array = dictInfoList;
		}

		@Override
		public int getCount() {
			return array.size();
		}

		@Override
		public Object getItem(int position) {
			return array.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		ViewHolder holder;

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(LADFirmContact.this).inflate(
						R.layout.firmcontect_join_item, null);
				holder.tvContent = (TextView) convertView
						.findViewById(R.id.tvContent);
				holder.imvTick = (ImageView) convertView
						.findViewById(R.id.imvTick);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tvContent.setText(array.get(position).getName());
			// The GUID is stored as the text view's tag, but the click handler reads the GUID from
			// the list by position.
			holder.tvContent.setTag(array.get(position).getGUID());

			if (carStatusClick == position) {
				holder.imvTick.setVisibility(View.VISIBLE);
				initTVColro(holder.tvContent);
			} else {
				holder.imvTick.setVisibility(View.GONE);
				holder.tvContent.setTextColor(getResources().getColor(
						R.color.font_color_darkgrey));
			}
			final int index = position;

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// As in SymbiosisAdapter, re-tapping the ticked row does nothing; a new pick
					// resets the tabs if needed, ticks the row and closes the pop-up.
					if (index != carStatusClick) {
						if (carStatusClick == -1) {
							tvInitialize();
						}
						carStatusClick = index;
						EntTypeAdapter.this.notifyDataSetChanged();
						EtnTypepup.dismiss();
						initTVColro(tvType3);
						initTVContent(tvType3, array.get(index).getName());
						efquery = new EntFriendQuery();
						// The request filters only by the picked type's GUID and restarts at page
						// 1.
						efquery.setEntTypeDictGUID(array.get(index).getGUID());
						efquery.setIsAll(false);
						pageindex = 1;
						listdata.clear();
						firmadapter.notifyDataSetChanged();
						getFirmFired(efquery);
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView tvContent;
			ImageView imvTick;
		}
	}

}
