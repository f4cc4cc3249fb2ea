/*
 * First tab of the arrival picker: shows networks previously picked for the entId in the
 * arguments, read from the local NetworkDao when the view is created, with no paging or refresh.
 * Tapping a row asks the server isExist.htm for that network's guid. On success the server's copy
 * of the network goes to the host activity's onSelectNetwork, which saves it again and closes the
 * picker.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tormevik.android.bumblebee.app.CommonFragment;
import apl.compact.db.dao.NetworkDao;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.msgutil.SimpleCallback;
import apl.compact.util.JsonUtils;
import apl.compact.widget.XListView;

import com.tormevik.android.bumblebee.app.ladtask.adapter.LADSelectEndAreaHistoryAdapter;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.Network;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：历史使用
 */
public class LADSelectEndAreaHistoryFragment extends CommonFragment {

	private XListView lvAddress;
	private LADSelectEndAreaHistoryAdapter ladSelectEndAreaAdapter;
	private NetworkDao networkDao;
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
		ladSelectEndAreaAdapter = new LADSelectEndAreaHistoryAdapter(activity);
		ladSelectEndAreaAdapter.setDataList(new ArrayList<Network>());
		networkDao = new NetworkDao(activity);
		// Read synchronously each time the view is created, so entries saved by onSelectNetwork
		// show up when this page's view is next built.
		List<Network> list = networkDao.queryByEntId(entId);
		if (list != null) {
			ladSelectEndAreaAdapter.getDataList().addAll(list);
		}
		// The list comes from local storage only, so refresh and load-more are both turned off.
		lvAddress.setPullRefreshEnable(false);
		lvAddress.setPullLoadEnable(false);
		lvAddress.setAdapter(ladSelectEndAreaAdapter);
		// Cast assumes the host activity is LADSelectEndArea.
		mLADSelectEndArea = (LADSelectEndArea)activity;
	}

	private void bindListener() {
		lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Adapter index is the row position minus one, as in the full list tab.
				Network nt = (Network)ladSelectEndAreaAdapter.getItem(position - 1);
				netTaskNetworkIsExist(nt.getGuid());
			}
		});
	}

	/**
	 * 网络任务：根据网点id查询网点是否存在
	 */
	private void netTaskNetworkIsExist(final String id) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		new HttpUtilCommon(activity).post(
				"autobots/Driver/Network/api/isExist.htm",
				params, new SimpleCallback(activity) {
					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						// The object returned by the server, not the stored row, is what gets
						// passed on and re-saved.
						Network nt = JsonUtils.toObject(retMsgInfo.getData(), Network.class);
						mLADSelectEndArea.onSelectNetwork(nt);
					}
				});
	}
}
