/*
 * Second tab of the arrival picker: loads the server's network list for the entId from the
 * fragment arguments, ten rows per page, into a pull-to-refresh list. Refreshing reloads page 1
 * and load-more asks for the page after the last one that loaded. Tapping a row passes that
 * Network to the host activity's onSelectNetwork. The host must be LADSelectEndArea.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tormevik.android.bumblebee.app.CommonFragment;
import apl.compact.db.dao.NetworkDao;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.DateUtil;
import apl.compact.util.JsonUtils;
import apl.compact.widget.XListView;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladtask.adapter.LADSelectEndAreaAdapter;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.Network;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：列表
 */
public class LADSelectEndAreaFragment extends CommonFragment {

	private XListView lvAddress;
	private LADSelectEndAreaAdapter adapter;
	private NetworkDao networkDao;
	/**
	 * Set only after a successful response, so a failed load-more asks for the same page again.
	 */
	private int currentPageIndex; 
	private LADSelectEndArea mLADSelectEndArea;
	private String entId; // 用于网点查询
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			entId = bundle.getString("STRING");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		lvAddress = (XListView) inflater.inflate(R.layout.single_xlistview,
				container, false);
		initView();
		bindListener();
		return lvAddress;
	}
	
	private void initView() {
		// Cast assumes the host activity is LADSelectEndArea; any other host throws
		// ClassCastException here.
		mLADSelectEndArea = (LADSelectEndArea)activity;
		adapter = new LADSelectEndAreaAdapter(activity);
		adapter.setDataList(new ArrayList<Network>());
		lvAddress.setPullRefreshEnable(true);
		// Load-more stays off until a response says more pages exist.
		lvAddress.setPullLoadEnable(false);
		lvAddress.setAdapter(adapter);
		// First page is requested at once with an empty name filter.
		netTaskFindPageAll("", 1);
		networkDao = new NetworkDao(activity);
	}

	private void bindListener() {

		lvAddress.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				netTaskFindPageAll("", 1);
			}

			@Override
			public void onLoadMore() {
				netTaskFindPageAll("", currentPageIndex + 1);
			}
		});

		lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter index is the row position minus one, e.g. tapping position 1 picks
				// item 0.
				Network nt = (Network)adapter.getItem(position - 1);
				mLADSelectEndArea.onSelectNetwork(nt);
			}
		});
	}

	/**
	 * 网络任务：根据网点名称（或拼音首字母）分页查询网点列表
	 */
	private void netTaskFindPageAll(final String networkNameLike, final int pageIndex) {
		RequestParams params = new RequestParams();
		params.put("entId", entId);
		params.put("networkNameLike", networkNameLike);
		params.put("pageSize", 10);
		params.put("pageIndex", pageIndex);
		new HttpUtilCommon(activity).post(
				"autobots/Driver/Network/api/findPageAll.htm",
				params, new HttpCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						currentPageIndex = pageIndex;
						// Page 1 replaces the rows; later pages append to them.
						if (pageIndex == 1) {
							adapter.getDataList().clear();
						}
						List<Network> list = JsonUtils.getMyGson().fromJson(retMsgInfo.getData(),new TypeToken<List<Network>>() {}.getType());
						if (list != null) {
							Logger.d("list.size()" + list.size());
							adapter.getDataList().addAll(list);
							adapter.notifyDataSetChanged();
						}
						// With rows shown, load-more is enabled when the server's isGo flag is
						// set, otherwise the footer hint is shown; an empty list turns load-more
						// off.
						if (adapter.getCount() != 0) {
							if (retMsgInfo.isGo()) {
								lvAddress.setPullLoadEnable(true);
							} else {
								lvAddress.setFooterHintEnable(true);
							}
						} else {
							lvAddress.setPullLoadEnable(false);
						}
					}

					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						showMessage(retMsgInfo.getMessage());
					}

					@Override
					public void onFinish() {
						// Stops whichever indicator started this request; the refresh time is
						// updated only for page 1.
						if (pageIndex != 1) {
							lvAddress.stopLoadMore();
						} else {
							lvAddress.stopRefresh();
							lvAddress.setRefreshTime(DateUtil.getNow());
						}
					}
				});
	}
}
