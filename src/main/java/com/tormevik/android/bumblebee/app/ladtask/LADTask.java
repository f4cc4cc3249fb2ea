/*
 * Shows the driver's tasks in two sections, unfinished and finished, each filled by its own server
 * request. Both requests run on create, on pull-down refresh, and when a screen started with
 * request code LADTASK_LIST_REFRESH returns RESULT_OK. A successful response replaces that
 * section's list, binds a new adapter and hides the section when the list is empty. The two
 * requests share one progress dialog and one pull-refresh view, so the first to finish calls
 * UCProgressDialog.hideDialog and ends the refresh indicator.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.MainActivity;
import com.tormevik.android.bumblebee.app.content.LogisAPPDriverApplication;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.JsonUtils;
import apl.compact.util.StringUtils;
import apl.compact.util.Uitl;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tormevik.android.bumblebee.app.ladtask.adapter.LATaskAdapter;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersInfo;
import com.tormevik.android.bumblebee.app.widget.NoScrollListview;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* 类名称：LADTask.java
* 类描述：司机任务列表页面
 */
public class LADTask extends MainActivity  implements View.OnTouchListener{
	
	/*-----------------界面控件-------------------------*/
	private NoScrollListview xlvUnFinished;
	private NoScrollListview xlvFinished;        //任务列表
	private LinearLayout lltUnfinished;
	private LinearLayout lltFinished;
	private LinearLayout lltContent;
	private PullToRefreshScrollView mPullRefreshScrollView;
	
	/*-----------------界面变量-------------------------*/
	private LATaskAdapter UnFinishedAdapter;       //任务信息适配器
	private LATaskAdapter FinishedAdapter;
	/**
	 * Request code to pass to startActivityForResult so that a RESULT_OK return reloads both
	 * lists.
	 */
	public final static int LADTASK_LIST_REFRESH = 100;//用于触发刷新列表的事件处理
	/**
	 * Replaced by a new Gson-built list on each successful load, or cleared when the response has
	 * no data.
	 */
	List<OrdersInfo> UnFinishedOrdersInfoList = new ArrayList<OrdersInfo>();                   //任务信息列表
	List<OrdersInfo> FinishedOrdersInfoList = new ArrayList<OrdersInfo>();                   //任务信息列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContent(R.layout.latask);
		findViews();
		initViews();
		bindListener();
	}
	
	/**
	 * 方法描述：初始化界面控件
	 */
	private void findViews() {
		xlvUnFinished = (NoScrollListview) findViewById(R.id.xlvUnFinished);
		xlvFinished = (NoScrollListview) findViewById(R.id.xlvFinished);
		lltUnfinished = (LinearLayout) findViewById(R.id.lltUnfinished);
		lltFinished = (LinearLayout) findViewById(R.id.lltFinished);
		lltContent = (LinearLayout) findViewById(R.id.lltContent);
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView.setPullLoadEnable(false);
		// A pull-down reloads both sections at once.
		mPullRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				getUnFinished();
				getFinished();
			}
		});
		
	}

	/**
	 * 方法描述：初始化界面
	 */
	private void initViews() {
		setTitleBarText(getResources().getString(R.string.latask));
		
		getUnFinished();
		getFinished();
	}
	
	/**
	 * 绑定控件事件
	 */
	private void bindListener() {
		// 标题
		lltContent.setOnTouchListener(this);
		findViewById(R.id.tevtitle).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Outside debug run mode a title tap does nothing.
				if(LogisAPPDriverApplication.getInstance().isDebugAppRunMode()){
					showActivity(LADTrafficStats.class);
				}
			}
		});
	}
	
	/**
	 * 获取未完成任务列表的网络请求
	 */
	public void getUnFinished() {
		String urlString = "autobots/Driver/Task/api/DriverTask/UnFinished.htm";
		// The unfinished list is fetched with a GET and no parameters.
		new HttpUtilCommon(this).get(urlString,new HttpCallback() {
			
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				
				// When isSuc is false the section is left exactly as it was.
				if(retMsgInfo.isSuc()){
					JsonElement data = retMsgInfo.getData();
					if(data != null && !data.isJsonNull()){
						// Assigns a new list object, so adapters from earlier loads keep their old
						// lists; the new adapter below is what shows it.
						UnFinishedOrdersInfoList = JsonUtils.getMyGson().fromJson(data, 
								new TypeToken<List<OrdersInfo>>(){}.getType());
					} else {
						UnFinishedOrdersInfoList.clear();
					}
					
					UnFinishedAdapter = new LATaskAdapter(LADTask.this, UnFinishedOrdersInfoList);
					xlvUnFinished.setAdapter(UnFinishedAdapter);
					UnFinishedAdapter.notifyDataSetChanged();
					// Called here and again in onFinish; the isRefreshing guard lets only the call
					// made while refreshing act.
					onRefreshComplete();
					if (UnFinishedOrdersInfoList.size() > 0) {
						// The section is shown for a non-empty list and hidden for an empty one.
						lltUnfinished.setVisibility(View.VISIBLE);
					} else {
						lltUnfinished.setVisibility(View.GONE);
					}
				}
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				// Shows the server message; both lists keep their previous contents.
				Toast.makeText(LADTask.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onStart() {
				// Each request opens the dialog itself, so a refresh opens it twice.
				UCProgressDialog.showProgressDialog(LADTask.this, "", 
						getResources().getString(R.string.page_listview_loading));
			}
			
			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
				onRefreshComplete();
			}

		});
	}

	/**
	 * 获取已完成任务列表的网络请求
	 */
	public void getFinished() {
		// Unlike the unfinished request, this one is a POST carrying the current time from
		// Uitl.getSYSData, URL-encoded, in the query string.
		String urlString = "autobots/Driver/Task/api/DriverTask/Finished.htm?time="+StringUtils.URLEncoder(Uitl.getSYSData());
		new HttpUtilCommon(this).post(urlString,new HttpCallback() {
			
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				
				if(retMsgInfo.isSuc()){
					JsonElement data = retMsgInfo.getData();
					if(data != null && !data.isJsonNull()){
						FinishedOrdersInfoList = JsonUtils.getMyGson().fromJson(data, 
								new TypeToken<List<OrdersInfo>>(){}.getType());
					} else {
						FinishedOrdersInfoList.clear();
					}
					
					FinishedAdapter = new LATaskAdapter(LADTask.this, FinishedOrdersInfoList);
					xlvFinished.setAdapter(FinishedAdapter);
					FinishedAdapter.notifyDataSetChanged();
					onRefreshComplete();
					// Same rule as the unfinished section: a non-empty list shows the section, an
					// empty one hides it.
					if (FinishedOrdersInfoList.size() > 0) {
						lltFinished.setVisibility(View.VISIBLE);
					} else {
						lltFinished.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADTask.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(LADTask.this, "", 
						getResources().getString(R.string.page_listview_loading));
			}
			
			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
				onRefreshComplete();
			}

		});
	}
	/**
	 * 方法描述：刷新完成
	 */
	private void onRefreshComplete(){
		// Only acts while the pull-refresh view reports refreshing, so a first load on create
		// leaves it alone.
		if(mPullRefreshScrollView.isRefreshing()){
			mPullRefreshScrollView.onRefreshComplete();
			// Records when the last refresh finished, shown by the pull-refresh view.
			mPullRefreshScrollView.setRefreshTime(Uitl.getSYSData());
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//列表刷新
		if(requestCode == LADTASK_LIST_REFRESH){
			if(resultCode == RESULT_OK) {
				getUnFinished();
				getFinished();
			}
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false after hiding the keyboard leaves scrolling and clicks to the normal
		// handlers.
		Uitl.hideSoftInputMethod(LADTask.this);
		return false;
	}
}
