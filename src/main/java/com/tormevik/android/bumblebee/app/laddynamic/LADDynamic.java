/*
 * Loads the dynamics feed page by page into an XListView and keeps it newest first. reload empties
 * the list and asks for the first page; pull-to-refresh asks for rows newer than the first row,
 * and load-more for rows older than the last, each by setting the isUp/time cursor before
 * getDynamicData sends it. Subclasses such as LADDriverDynamic change layout, title, adapter, URL
 * and isFeed, and hook onLoaded. The static add/delete flags, set elsewhere, make the feed reload
 * in onResume.
 */
package com.tormevik.android.bumblebee.app.laddynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.JsonUtils;
import apl.compact.util.Uitl;
import apl.compact.widget.XListView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.laddynamic.adapter.DynamicListAdapter;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.EventDetail;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态：the dynamics tab of LADTabMain, newest first, paged by a time cursor like my dynamics.
 */
public class LADDynamic extends CommonActivity implements XListView.IXListViewListener {

	/** Set when my dynamics added or deleted one: the feed reloads when it is shown again. */
	public static boolean DYNAMIC_ADD = false;
	public static boolean DYNAMIC_DELETE = false;

	protected XListView xListView;
	protected ArrayList<EventDetail> eventDetails = new ArrayList<EventDetail>();
	protected BaseAdapter adapter;
	/**
	 * With time, the cursor of the next request: isUp true asks for rows older than time, false
	 * for rows newer, and an empty time asks for the first page.
	 */
	private boolean isUp;
	private String time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayout());
		xListView = (XListView) findViewById(R.id.xListView);
		((TextView) findViewById(R.id.tevtitle)).setText(getTitleText());
		adapter = createAdapter();
		xListView.setAdapter(adapter);
		xListView.setXListViewListener(this);
		// Load-more stays off until a first page answers; onSuccess then turns it on or off from
		// the response's go flag.
		xListView.setPullLoadEnable(false);
		reload();
	}

	protected int getLayout() {
		return R.layout.activity_dynamic;
	}

	protected String getTitleText() {
		return "动态";
	}

	protected BaseAdapter createAdapter() {
		return new DynamicListAdapter(aty, eventDetails);
	}

	/** The feed itself, which the DYNAMIC_ADD / DYNAMIC_DELETE flags are for. */
	protected boolean isFeed() {
		return true;
	}

	protected String getUrl() {
		return "autobots/Driver/Im/api/PerDynamic/List.htm";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only a screen whose isFeed is true reads and resets the flags, so a subclass returning
		// false leaves them for the feed to consume.
		if (isFeed() && (DYNAMIC_ADD || DYNAMIC_DELETE)) {
			DYNAMIC_ADD = false;
			DYNAMIC_DELETE = false;
			reload();
		}
	}

	public void btnMyself_Click(View view) {
		startActivity(new Intent(aty, LADMyselfDynamic.class));
	}

	public void btnWithMe_Click(View view) {
		startActivity(new Intent(aty, LADWithMeDynamic.class));
	}

	private void reload() {
		// Clearing and notifying first keeps old rows from showing while the fresh first page
		// loads.
		eventDetails.clear();
		adapter.notifyDataSetChanged();
		time = "";
		isUp = true;
		getDynamicData();
	}

	@Override
	public void onRefresh() {
		// Newer than the newest row; an empty list loads its first page.
		if (eventDetails.size() > 0) {
			time = eventDetails.get(0).getEventTime();
			isUp = false;
		} else {
			time = "";
			isUp = true;
		}
		getDynamicData();
	}

	@Override
	public void onLoadMore() {
		// Example: rows with times T1 (newest) to T20 give time T20 and isUp true, asking for the
		// page older than T20; an empty list asks for the first page.
		time = eventDetails.size() > 0 ? eventDetails.get(eventDetails.size() - 1).getEventTime() : "";
		isUp = true;
		getDynamicData();
	}

	private void getDynamicData() {
		RequestParams params = new RequestParams();
		params.put("isUp", isUp);
		// Copied to a final local because the callback runs later, when another pull may have
		// changed isUp, and the answer must be placed by the direction it was asked for.
		final boolean requestUp = isUp;
		params.put("time", time);
		new HttpUtilCommon(aty).get(getUrl(), params, new HttpCallback() {
			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(aty, "", "数据加载中...");
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
				// Both are stopped whatever the request was, ending any pull or load indicator.
				xListView.stopRefresh();
				xListView.stopLoadMore();
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				// A JSON null data leaves the list untouched and skips onLoaded and the notify.
				if (!data.isJsonNull()) {
					List<EventDetail> retList = JsonUtils.getMyGson().fromJson(data, new TypeToken<List<EventDetail>>() {}.getType());
					if (!requestUp) {
						xListView.setRefreshTime(Uitl.getSYSData());
						// Newer rows go to the front in the order received, keeping the list
						// newest first; only this branch updates the shown refresh time.
						eventDetails.addAll(0, retList);
					} else {
						eventDetails.addAll(retList);
						// go: no older page remains
						xListView.setPullLoadEnable(!retMsgInfo.isGo());
					}
					// Runs before the notify so a subclass, such as LADDriverDynamic setting the
					// poster's name, changes adapter state within the same redraw.
					onLoaded();
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
			}
		});
	}

	/** After a page was added to eventDetails. */
	protected void onLoaded() {
	}
}
