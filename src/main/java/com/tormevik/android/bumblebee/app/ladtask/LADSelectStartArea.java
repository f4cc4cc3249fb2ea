/*
 * Activity for picking the departure network point: it lists networks near the GPS position from
 * the intent, filtered by the search text, ten rows per page. Each text change reloads page 1 with
 * the new text. A response whose filter no longer matches the current text is dropped, so a late
 * reply cannot overwrite newer results. Tapping a row returns that Network under "OBJECT" with
 * RESULT_OK and finishes. Touching the list hides the soft keyboard.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.JsonUtils;
import apl.compact.widget.SimpleSearchView;
import apl.compact.widget.XListView;

import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.ladtask.adapter.LADSelectStartAreaAdapter;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.Network;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：发车点
 */
public class LADSelectStartArea extends CommonActivity {

	private XListView lvAddress;
	private SimpleSearchView etSearch;

	private GpsShortInfo gpsShortInfo;
	private LADSelectStartAreaAdapter adapter;
	/**
	 * Last page loaded for the current filter; load-more requests the page after it.
	 */
	protected int currentPageIndex;
	private String entId; // 用于网点查询

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ladselectstartarea);
		findViews();
		initViews();
		bindListener();
	}

	private void findViews() {
		lvAddress = (XListView) findViewById(R.id.listView);
		etSearch = (SimpleSearchView) findViewById(R.id.edtSearch);
	}

	private void initViews() {
		((TextView) findViewById(R.id.tevtitle)).setText("发车点");
		etSearch.setHint("请输入网点名称或拼音首字母");
		adapter = new LADSelectStartAreaAdapter(this);
		adapter.setDataList(new ArrayList<Network>());
		lvAddress.setAdapter(adapter);

		// Both start off; load-more is enabled only after a response reports more pages.
		lvAddress.setPullRefreshEnable(false);
		lvAddress.setPullLoadEnable(false);

		// Must be read before the first request, since netTaskFindPageNear reads lat and lng from
		// it.
		gpsShortInfo = (GpsShortInfo) getIntent().getSerializableExtra("gps");
		entId = getIntent().getStringExtra("STRING");
		netTaskFindPageNear("", 1);
	}

	private void bindListener() {
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit restarts from page 1 with the new text.
				netTaskFindPageNear(s.toString(), 1);
			}
		});
		
		lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent data = new Intent();
				// The adapter item is cast to Serializable so the caller can read it back from the
				// "OBJECT" extra.
				data.putExtra("OBJECT", (Serializable)adapter
						.getItem(position - 1));
				setResult(RESULT_OK, data);
				finish();
			}
		});

		lvAddress.setOnTouchListener(new View.OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				hideSoftInputMethod();
				// Returning false lets the list still scroll and handle taps after the keyboard is
				// hidden.
				return false;
			}
		});

		lvAddress.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				// Uses the current text so the next page matches the rows already shown.
				netTaskFindPageNear(etSearch.getText().toString(),
						currentPageIndex + 1);
			}
		});
	}

	private void netTaskFindPageNear(final String networkNameLike,
			final int pageIndex) {
		RequestParams params = new RequestParams();
		// Coordinates are converted to Double before sending.
		params.put("lat", Double.valueOf(gpsShortInfo.getLat()));
		params.put("lng", Double.valueOf(gpsShortInfo.getLng()));
		params.put("entId", entId);
		params.put("networkNameLike", networkNameLike);
		params.put("pageSize", 10);
		params.put("pageIndex", pageIndex);
		new HttpUtilCommon(LADSelectStartArea.this).post(
				"autobots/Driver/Network/api/findPageNear.htm",
				params, new HttpCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(RetMsgInfo retMsgInfo) {
						// Example: typing "a" then "ab" sends two requests; if the "a" reply
						// arrives last, "a" differs from "ab" and that reply is ignored.
						if (networkNameLike.equals(etSearch.getText()
								.toString())) { // 防止返回顺序错误
							currentPageIndex = pageIndex;
							// Page 1 replaces the rows; later pages append.
							if (pageIndex == 1) {
								adapter.getDataList().clear();
							}
							List<Network> list = JsonUtils
									.getMyGson()
									.fromJson(
											retMsgInfo.getData(),
											new TypeToken<List<Network>>() {
											}.getType());
							if (list != null) {
								Logger.d("list.size()" + list.size());
								adapter.getDataList().addAll(list);
								adapter.notifyDataSetChanged();
							}
							// Same paging rule as the full list tab: rows plus isGo enables
							// load-more, rows without it show the footer hint, no rows disables
							// it.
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
					}

					@Override
					public void onFailure(RetMsgInfo retMsgInfo) {
						showMessage(retMsgInfo.getMessage());
					}

					@Override
					public void onFinish() {
						// Only load-more needs stopping, because pull-to-refresh is never enabled
						// here.
						if (pageIndex != 1) {
							lvAddress.stopLoadMore();
						}
					}
				});
	}
	
	public void btnBarBack_Click(View v) {
		finish();
	}
}
