/*
 * Shows task-reminder notices in a pull-to-refresh list and pages them from the server by send
 * time. Setup runs once, and the first fetch is anchored at the current system time. A refresh
 * asks for entries around the first row's send time and inserts them at the top. A load-more asks
 * around the last row's send time and appends them. The fields time and isUp must be set before
 * getTaskMessages reads them. listdata is the same list the adapter draws, so each change is
 * followed by notifyDataSetChanged.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.JsonUtils;
import apl.compact.util.Uitl;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;
import apl.compact.widget.XListView;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladcommpanymessage.info.NoticeInfo;
import com.tormevik.android.bumblebee.app.ladcompanymessageroom.adapter.TaskMessageAdapter;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.NoticeBigType;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class LADTaskMessage extends MainActivity implements XListView.IXListViewListener {
	private XListView listview;
	private TextView tevtitle;
	private Button btnBarBack;
	private TaskMessageAdapter adapter;
	/**
	 * Direction sent to the server. true appends results at the end and false inserts them at the
	 * front. It starts true, so the first load appends.
	 */
	private boolean isUp = true;
	/**
	 * Anchor send time for the next request: the system time when the list is empty, otherwise the
	 * send time of the first or last row.
	 */
	private String time;

	private ArrayList<NoticeInfo> listdata = new ArrayList<NoticeInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ladtask_message);
		findViews();
		initViews();
		bindListener();
	}

	public void findViews() {
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		listview = (XListView) findViewById(R.id.contacttask_liv);
		listview.setXListViewListener(this);
		listview.setPullLoadEnable(true);
	}

	public void initViews() {
		tevtitle.setText("任务提醒");
		// The adapter receives listdata itself, so later addAll calls on listdata change what it
		// shows.
		adapter = new TaskMessageAdapter(this, listdata);
		listview.setAdapter(adapter);
		time = Uitl.getSYSData();
		getTaskMessages();
	}

	public void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Returns false for every key, so the event is never reported as consumed, even after Back
		// has finished the activity.
		return false;
	}

	@Override
	public void onRefresh() {
		if (listdata.size() > 0) {
			// Row 0 is the top of the list, where refresh results are inserted.
			time = listdata.get(0).getSendTime();
		} else {
			time = Uitl.getSYSData();
		}
		isUp = false;
		getTaskMessages();
	}

	@Override
	public void onLoadMore() {
		if (listdata.size() > 0) {
			// The last row is where load-more results are appended, so its send time anchors the
			// next page.
			time = listdata.get(listdata.size() - 1).getSendTime();
		} else {
			time = Uitl.getSYSData();
		}
		isUp = true;
		getTaskMessages();
	}

	/**
	 * 获取任务提醒
	 */
	public void getTaskMessages() {
		String urlString = "autobots/Driver/Im/api/DrvNotice/NoticeList.htm";
		RequestParams params = new RequestParams();
		params.put("type", NoticeBigType.TASK.getValue());// 公告的消息种类
		params.put("isUp", isUp);// 是否向上请求更多数据
		// Captures this request's direction, so the callback places results correctly even if a
		// later refresh or load-more has changed isUp first.
		final boolean requestUp = isUp;
		params.put("time", time);
		HttpUtilCommon httpUitl = new HttpUtilCommon(this);
		httpUitl.get(urlString, params, new HttpCallback() {

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(LADTaskMessage.this, "",
						"加载中...");
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				List<NoticeInfo> retList = JsonUtils.getMyGson().fromJson(data,
						new TypeToken<List<NoticeInfo>>() {
						}.getType());
				if (!requestUp) {
					// Inserting at index 0 keeps the new batch in server order above the existing
					// rows.
					listdata.addAll(0, retList);
					listview.setRefreshTime(Uitl.getSYSData());
				} else {
					listdata.addAll(retList);
					// Once a load-more response carries the isGo flag, pull-to-load is switched
					// off, and nothing in this activity turns it back on.
					if (retMsgInfo.isGo()) {
						listview.setPullLoadEnable(false);
					}
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADTaskMessage.this, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				// Closes the dialog and stops both list animations, since either one may have
				// started this request.
				UCProgressDialog.hideDialog();
				listview.stopRefresh();
				listview.stopLoadMore();
			}
		});
	}

}
