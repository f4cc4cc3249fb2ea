/*
 * Lists feedback related to the user in an XListView, with a title-bar button that asks the server
 * to delete all of it and then empties the local list. Paging works through the fields time and
 * isUp. onRefresh sends the first item's feedback time with isUp false and puts the results in
 * front; onLoadMore sends the last item's time with isUp true and appends. Load-more starts
 * disabled and is enabled once an appending load leaves at least 6 rows.
 */
package com.tormevik.android.bumblebee.app.laddynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.JsonUtils;
import apl.compact.util.Uitl;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;
import apl.compact.widget.XListView;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.laddynamic.adapter.WithMeListAdapter;
import com.tormevik.android.bumblebee.app.laddynamic.info.EventFbDetail;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 与我相关的界面
 *
 */
public class LADWithMeDynamic extends CommonActivity implements XListView.IXListViewListener{

	private XListView xListView;
	private TextView tvTitle;
    private Button titlerightbtn;
    
    /**
     * Shared by instance with the adapter; index 0 and the last index supply the refresh and
     * load-more cursors.
     */
    private ArrayList<EventFbDetail> eventFbDetails = new ArrayList<EventFbDetail>();
    private WithMeListAdapter adapter;
	/**
	 * Paging cursor read by getDynamicData and set by each caller before the call.
	 */
	private boolean isUp;
	private String time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_with_me_dynamic);

		findViews();
		initViews();
		bindListener();
	}

	public void findViews() {
    	xListView = (XListView) findViewById(R.id.xListView);
    	tvTitle = (TextView) findViewById(R.id.tevtitle);
    	titlerightbtn = (Button)findViewById(R.id.titlerightbtn);
	}

	public void initViews() {
		tvTitle.setText("与我相关");
		titlerightbtn.setVisibility(View.VISIBLE);
		// Clearing the compound drawables leaves the right button as text only.
		titlerightbtn.setCompoundDrawables(null, null, null, null);
		titlerightbtn.setText("清空");
		
        time = "";
        isUp = true;
        adapter = new WithMeListAdapter(aty,eventFbDetails);
        xListView.setAdapter(adapter);
        xListView.setXListViewListener(this);
        // Stays off until an appended load reaches 6 rows.
        xListView.setPullLoadEnable(false);
        
        getDynamicData();
	}
	
	public void bindListener() {
		titlerightbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getClearData();
			}
		});
	}
    
    public void btnBarBack_Click(View view){
    	finish();
    }
	
	/**
	 * Local rows are cleared only when the server reports isSuc; on failure the list stays as it
	 * is.
	 */
	private void getClearData(){
		String urlString = "autobots/Driver/Im/api/PerDynamic/DelMyFb.htm";
		
	    HttpUtilCommon httpUtil = new HttpUtilCommon(aty);
		httpUtil.get(urlString, new HttpCallback() {

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(aty, "", "清空反馈信息...");	
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
					if(retMsgInfo.isSuc()){
						eventFbDetails.clear();
						adapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				
			}
		});
	}
	
	/**
	 * 获取与我相关的反馈数据
	 */
	private void getDynamicData() {
		String urlString = "autobots/Driver/Im/api/PerDynamic/MyFb.htm";
		
		final boolean requestUp = isUp;
		RequestParams params = new RequestParams();
		params.put("isUp", isUp);
		params.put("time", time);
		
	    HttpUtilCommon httpUtil = new HttpUtilCommon(aty);
		httpUtil.get(urlString, params, new HttpCallback() {

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(aty, "", "数据加载中...");	
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
		        // Both are stopped because the same callback serves refresh and load-more.
		        xListView.stopLoadMore();
		        xListView.stopRefresh();
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
					JsonElement data = retMsgInfo.getData();
					if(!data.isJsonNull()){
						List<EventFbDetail> retList = JsonUtils.getMyGson().fromJson(data, new TypeToken<List<EventFbDetail>>(){}.getType());
						// isUp is captured when the request is sent, so the list end used follows the
						// direction of this request.
						if(!requestUp){
							// The refresh time is stamped only when rows are put in front.
							xListView.setRefreshTime(Uitl.getSYSData());
							eventFbDetails.addAll(0,retList);
						}else{
							eventFbDetails.addAll(retList);
							// For example, a first page of 4 rows keeps load-more off, while 6
							// rows turn it on; nothing here turns it off again.
							if(eventFbDetails.size() >= 6 ){
			        			xListView.setPullLoadEnable(true);
			        		}
						}
						adapter.notifyDataSetChanged();
					}
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				
			}
		});
	}
	@Override
	public void onRefresh() {
		// With no rows yet, a refresh falls back to the initial full load.
		if(eventFbDetails.size() > 0){
    		time = eventFbDetails.get(0).getFeedbackTime();
    		isUp = false;
    	}else{
    		time = "";
    		isUp = true;
    	}
    	getDynamicData();
		
	}
	@Override
	public void onLoadMore() {
    	if(eventFbDetails.size() > 0){
    		time = eventFbDetails.get(eventFbDetails.size() - 1).getFeedbackTime();
    	}else{
    		time = "";
    	}
    	// Load-more always requests with isUp true, so its rows are appended.
    	isUp = true;
    	getDynamicData();
	}
}
