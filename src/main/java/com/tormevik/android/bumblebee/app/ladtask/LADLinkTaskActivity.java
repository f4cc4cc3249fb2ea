/*
 * Shows a list of candidate linked tasks fetched from the server and hands the one the user taps
 * back to the caller. onCreate first sets up the adapter over an empty list, then starts the
 * request, then attaches the click listener. The request callback refills that same list and tells
 * the adapter to redraw. A task passed in under "linkTaskVo" is marked as selected, and the tapped
 * task goes back under the same key with RESULT_OK.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.LinkTaskVo;
import com.tormevik.android.bumblebee.app.ladtask.adapter.LinkTaskAdapter;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.msgutil.ResultCallback;
import com.tormevik.android.bumblebee.app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class LADLinkTaskActivity extends CommonActivity {
	
	private TextView titleView;
	private ListView linkTaskList;
	private LinkTaskAdapter adapter;
	private LinkTaskVo linkTask;
	private List<LinkTaskVo> linkTasks;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_link_task);
		
		initViews();
		loadLinkTasks();
		setListeners();
	}
	
    private void initViews() {
    	titleView = (TextView)findViewById(R.id.tevtitle);
    	linkTaskList = (ListView)findViewById(R.id.lvLinkTask);
    	// The caller's current choice, null when the activity is opened without it; in that case
    	// no row is marked as selected.
    	linkTask = (LinkTaskVo)getIntent().getSerializableExtra("linkTaskVo");
    	
    	titleView.setText("关联任务");
    	
    	linkTasks = new ArrayList<LinkTaskVo>();
    	adapter = new LinkTaskAdapter(this);
    	// The adapter holds this list instance, and loadLinkTasks changes its contents in place
    	// instead of replacing it, so the adapter keeps seeing the new rows.
    	adapter.setDataList(linkTasks);
    	if (linkTask != null) {
    		adapter.setSelectedTask(linkTask);
    	}
    	linkTaskList.setAdapter(adapter);
    }
    
    private void setListeners() {
    	linkTaskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LinkTaskVo linkTaskVo = (LinkTaskVo) adapter.getItem(position);
				
				if (linkTaskVo == null) {
					return;
				}else{
					// Reuses the launching intent as the result, so its other extras travel back
					// too, while the chosen task overwrites the incoming "linkTaskVo".
					Intent result = getIntent();
			    	result.putExtra("linkTaskVo", linkTaskVo);
			    	setResult(RESULT_OK, result);
			    	finish();
				}
			}
		});
    }

    public void btnBarBack_Click(View v){
    	finish();
    }
    
    /**
     * 加载关联任务
     */
    private void loadLinkTasks() {
    	ApiRequest request = new ApiRequest(this);
    	
    	request.request("autobots/Driver/Task/api/DriverTask/choiceCar.htm", new ResultCallback(this) {
			
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				List<LinkTaskVo> linkTaskVos = JsonUtils.getInstance().fromJson(retMsgInfo.getData(), 
						new TypeToken<List<LinkTaskVo>>(){}.getType());
				
				// A null parse leaves the earlier rows on screen, while an empty list clears them.
				if (linkTaskVos != null) {
					linkTasks.clear();
					linkTasks.addAll(linkTaskVos);
					adapter.notifyDataSetChanged();
				}
			}
			
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				showMessage(retMsgInfo.getMessage());
			}
		});
    } 
}
