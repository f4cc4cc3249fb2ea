/*
 * Lists recent routes from the local RecentRouteDao, sorted by time and limited to one enterprise
 * when the "STRING" extra holds an id. Tapping a route asks the server whether history exists
 * between its start and end areas. If the reply holds a network list, a new RecentRoute is built
 * from that list and handed back to the caller under "OBJECT" with RESULT_OK, and the screen
 * closes. If not, a toast is shown and the screen stays open.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.db.dao.RecentRouteDao;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.msgutil.SimpleCallback;
import apl.compact.util.JsonUtils;
import apl.compact.util.StringUtils;

import com.tormevik.android.bumblebee.R;
import com.tormevik.android.bumblebee.app.ladtask.adapter.LADRecentRouteAdapter;
import com.tormevik.android.bumblebee.app.ladtask.info.HistoryRouteVo;
import com.tormevik.android.bumblebee.app.ladtask.info.NetworkVo;
import com.tormevik.android.bumblebee.app.ladtask.info.RecentRoute;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 该页面用于显示和选择[最近线路]
 *
 */
public class LADRecentRoute extends CommonActivity {
	
	private LADRecentRouteAdapter adapter;
	private ListView listView;
	
	private String entId;
	private RecentRoute selectedRecentRoute;
	private RecentRouteDao recentRouteDao;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ladrecentroute);
		findViews();
		initViews();
		bindListener();
	}

	private void findViews(){
		listView = (ListView) findViewById(R.id.listView);
	}
	
	private void bindListener(){		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped position indexes the adapter directly because this plain ListView
				// adds no header rows.
				selectedRecentRoute = (RecentRoute) adapter.getItem(position);
				netTaskIsExistHistoryRoute(selectedRecentRoute.getStartAreaGuid(), selectedRecentRoute.getEndAreaGuid());
			}
		});		
	}

	private void initViews() {
		TextView tevTitle = (TextView) findViewById(R.id.tevtitle);
		tevTitle.setText("最近线路");
		
		entId = getIntent().getStringExtra("STRING");
		
		recentRouteDao = new RecentRouteDao(this);
		
		adapter = new LADRecentRouteAdapter(this);
		// The adapter gets its own empty list first, so a null result from the DAO still leaves a
		// valid list to show.
		adapter.setDataList(new ArrayList<RecentRoute>());
		
		List<RecentRoute> list;
		// A null or empty enterprise id falls back to the unfiltered query.
		if(StringUtils.isNotEmpty(entId)){
			list = recentRouteDao.queryAndOrderByTime(entId);
		}else{
			list = recentRouteDao.queryAndOrderByTime();
		}
		
		if(list != null){
			adapter.getDataList().addAll(list);
		}		
		listView.setAdapter(adapter);
	}
	
	/**
	 * 校验历史数据有没有满足条件
	 */
	private void netTaskIsExistHistoryRoute(String startAreaGuid,String endAreaGuid)
	{
		RequestParams params = new RequestParams();
		params.put("entId", entId);
		params.put("startNetId", startAreaGuid);
		params.put("endNetId", endAreaGuid);
		new HttpUtilCommon(this).post("autobots/Driver/Network/api/isExistHistoryRoute.htm", params, new SimpleCallback(this) {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				
				HistoryRouteVo historyRouteVo = JsonUtils.toObject(retMsgInfo.getData(), HistoryRouteVo.class);
				// A missing reply object or network list stops here, shows the message and keeps
				// the page open for another choice.
				if (historyRouteVo == null || historyRouteVo.getNetworkVoList() == null) {
					Toast.makeText(LADRecentRoute.this, "没有找到该线路的历史数据", Toast.LENGTH_SHORT).show();
					return;
				}
				
				RecentRoute recentRoute = new RecentRoute();
				List<NetworkVo> list = historyRouteVo.getNetworkVoList();
				for (NetworkVo networkVo : list) {
					// Only sortNum 0 counts as the start area; every other value overwrites the
					// end area. For example, entries sorted 0, 1, 2 give the start from 0 and the
					// end from 2.
					if(networkVo.getSortNum()==0){
						recentRoute.setStartArea(networkVo.getNetwork());
					}
					else
					{
						recentRoute.setEndArea(networkVo.getNetwork());
					}
				}
				// The enterprise id and name come from the server reply, not from the id passed in
				// the intent.
				recentRoute.setEntId(historyRouteVo.getEntId());
				recentRoute.setEntName(historyRouteVo.getEntName());
				
				//返回值给上一个页面
				Intent data = new Intent();
				data.putExtra("OBJECT", recentRoute);
				// The caller reads the route from the "OBJECT" extra in its onActivityResult.
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	/**
	 * Closes without setting a result, so the caller receives RESULT_CANCELED.
	 */
	public void btnBarBack_Click(View v) {
		finish();
	}
}
