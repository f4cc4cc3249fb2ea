/*
 * Lets the user type a place name and returns the chosen Network as the activity result. Each text
 * change starts up to two asynchronous lookups. The first is a server network search, used only
 * when an enterprise id was passed; it searches nearby when GPS info was passed and by name
 * otherwise. The second is an AMap input-tips query, which always runs. Each lookup stores its
 * list in networkList or tipList, clears its loading flag and calls refreshList, which in network
 * mode merges the two lists only once both flags are zero. Tapping a row fills a region code for
 * map results, sets RESULT_OK and closes.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.Network;
import com.tormevik.android.bumblebee.app.ladtask.adapter.NetworkAdapter;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import com.tormevik.android.bumblebee.app.msgutil.ResponseCallback;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.ui.cityselect.City;
import com.tormevik.android.bumblebee.app.ui.cityselect.DBHelper;
import com.tormevik.android.bumblebee.app.util.GeoUtils;
import com.tormevik.android.bumblebee.app.util.JsonUtils;
import apl.compact.util.StringUtils;
import com.tormevik.android.bumblebee.app.util.UserUtils;
import apl.compact.widget.XListView;
import apl.compact.widget.SimpleSearchView;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 搜索网点界面
 *
 */
public class LADSearchNearNetworkActivity extends CommonActivity implements Inputtips.InputtipsListener{
	
	/***搜索控件*/private SimpleSearchView searchView;
	/***取消按钮*/private Button cancelButton;
	/***XListView*/private XListView listView;
	/***Adapter*/private NetworkAdapter adapter;

	/***软键盘管理类*/private InputMethodManager inputMethodManager;
	/***公司id*/private String entId;
	/***经纬度信息*/private GpsShortInfo gpsInfo;
	/***当前页码*/private int pageIndex;
	/***最大搜索距离*/private int maxDistance;
	/***网点集合*/private List<Network> networkList;
	/***LBS提示集合*/private List<Network> tipList;
	/***是否搜索网点*/private boolean isSearchNetwork;
	/***是否搜索附近网点*/private boolean isSearchNear;
	
	/***加载网点*/private int networkLoading = 0;
	/***加载提示*/private int tipsLoading = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Views are looked up first because initData configures listView and searchView and
		// initListeners attaches handlers to them.
		initViews();
		initData();
		initListeners();
	}

	public void initViews() {
		searchView = (SimpleSearchView) findViewById(R.id.edtSearch);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		listView = (XListView) findViewById(R.id.listView);
	}

	public void initData() {
		// A non-empty "STRING" extra turns on the server search, and an "OBJECT" GPS extra selects
		// the nearby endpoint and gives distances to tips; a maxDistance of 0 means tips are not
		// filtered by distance.
		entId = this.getIntent().getStringExtra("STRING");
		gpsInfo = (GpsShortInfo) this.getIntent().getSerializableExtra("OBJECT");
		maxDistance = this.getIntent().getIntExtra("maxDistance", 0);
		isSearchNetwork = StringUtils.isNotEmpty(entId);
		Logger.d("isSearchNetwork:" + isSearchNetwork);
		isSearchNear = gpsInfo != null;
		Logger.d("isSearchNear:" + isSearchNear);
		adapter = new NetworkAdapter(this);
		// The adapter starts with an empty list so that the later clear and addAll calls on
		// getDataList never meet null.
		adapter.setDataList(new ArrayList<Network>());
		adapter.setPageSize(10);
		// Both pull gestures are off, so rows come only from typing and only page 1 is ever
		// requested.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		searchView.setHint("请输入网点名称或地址名称");
	}

	public void initListeners() {
		cancelButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				closeSearch();
			}
			
		});
		// 获取系统的软键盘
		inputMethodManager = (InputMethodManager) searchView.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		// Focus and the soft keyboard are given straight away so the user can type as soon as the
		// screen opens.
		searchView.onFocusChange(searchView, true);// 通知输入框获得焦点
		searchView.setFocusable(true);// 设置EditText可以获得焦点
		searchView.setFocusableInTouchMode(true);// 设置EditText可以编辑
		searchView.requestFocus();// 请求获取焦点
		inputMethodManager.showSoftInput(searchView, 0);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Network viewHolder = (Network) parent.getAdapter().getItem(position);
				// A null row is reported to analytics with the person id and the current input;
				// the user sees a message and the screen stays open.
				if (viewHolder == null) {
					MobclickAgent.reportError(activity, String.format("network is null,pid = %s,input = %s",
							UserUtils.getPersonId(LADSearchNearNetworkActivity.this.activity),
							searchView.getText().toString()));
					showMessage("地址信息异常");
				} else {
					//处理高德地图返回的地址数据，没有regionCode数据
					if (viewHolder.isMapInfo()) {
						// Map tips carry only a city name, parsed by parseCityName, so the region
						// code is looked up by that name; a null name is searched as empty, and
						// when no city matches the region code is left as it was.
						DBHelper dbHelper = new DBHelper(aty);
						City city = dbHelper.getCityByName(StringUtils.nullToEmpty(viewHolder.getCityName()), 2);

						if (city != null) {
							viewHolder.setRegionCode(parseLongSafe(city.getCode()));
						}
					}
					Logger.d("" + viewHolder);
					Intent intent = new Intent();
					intent.putExtra("OBJECT", viewHolder);
					setResult(Activity.RESULT_OK, intent);
					closeSearch();
				}
			}
		});
		// Touching the list hides the keyboard; returning false lets scrolling and item clicks
		// proceed as usual.
		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LADSearchNearNetworkActivity.this.hideSoftInputMethod();
				return false;
			}
		});
		searchView.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only afterTextChanged acts, so every edit, deletions included, starts a new
				// search.
				onSearchTextChanged(s.toString());
			}
			
		});
	}

	//Long安全转换
	private long parseLongSafe(String value) {
		// Returns 0 when the value is not a number, for example "abc", or when it is null, since
		// Long.parseLong throws NumberFormatException in both cases.
		long retVal = 0;

		try {
			retVal = Long.parseLong(value);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return retVal;
	}

	/**
	 * 关闭搜索
	 */
	public void closeSearch() {
		// Also called by the cancel button, the back key and after a selection, so the keyboard is
		// always hidden before the activity finishes.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
		}
		searchView.clearFocus();
		searchView.onFocusChange(searchView, false);
		this.finish();
	}

	/**
	 * 网点与LBS搜索
	 */
	private void onSearchTextChanged(final String searchName) {
		// Empty text clears the list at once and sends no request.
		if (StringUtils.isEmpty(searchName)) {
			adapter.getDataList().clear();
			adapter.notifyDataSetChanged();
		} else {
			// 搜索网点
			if (isSearchNetwork) {
				// Clearing the old list and raising the flag before the request keeps refreshList
				// from showing stale results or merging before this search ends.
				networkList = null;
				networkLoading = 1;
				if (isSearchNear) {
					searchNearNetwork(searchName, 1);
				} else {
					searchNetworkByName(searchName, 1);
				}
			}

			// 调用LBS，搜索提示列表
			tipList = null;
			tipsLoading = 1;
			// No city is given and the city limit is off, so tips are not confined to one city.
			InputtipsQuery inputquery = new InputtipsQuery(searchName, null);
			inputquery.setCityLimit(false);
			Inputtips inputTips = new Inputtips(this, inputquery);
			// The wrapper compares the query text with the box's current text; tips for older text
			// are dropped before they reach onGetInputtips, which leaves tipsLoading raised until
			// a matching reply arrives.
			inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
				@Override
				public void onGetInputtips(List<Tip> list, int rCode) {
					// Tips for text that has since changed are discarded.
					if (searchName.equals(searchView.getText().toString())) {
						LADSearchNearNetworkActivity.this.onGetInputtips(list, rCode);
					}
				}
			});
			inputTips.requestInputtipsAsyn();
		}
	}

	/**
	 * 按名称搜索网点
	 * @param networkName 网点名称
	 * @param currentPage 页码
	 */
	private void searchNetworkByName(final String networkName, final int currentPage) {
		// A page size of 10 matches the adapter's page size.
		RequestParams params = new RequestParams();
		params.put("entId", entId);
		params.put("networkNameLike", networkName);
		params.put("pageSize", 10);
		params.put("pageIndex", currentPage);
		ApiRequest apiRequest = new ApiRequest(this);
		apiRequest.sendRequest("autobots/Driver/Network/api/findPageAll.htm",
				params, new ResponseCallback() {
					@Override
					public void onSuccess(RetMsgInfo retObject) {
						// Results are stored only if the box still holds the text this request was
						// sent for; pageIndex records the page they came from.
						if (networkName.equals(searchView.getText().toString())) {
							pageIndex = currentPage;
							Type listType = new TypeToken<List<Network>>() {
							}.getType();
							networkList = JsonUtils.getGson().fromJson(retObject.getData(), listType);
						}
					}

					@Override
					public void onFailure(RetMsgInfo retObject) {
						showMessage(retObject.getMessage());
					}

					@Override
					public void onFinish() {
	
						// Clearing the flag and redrawing here lets refreshList know this half of
						// the merge has finished.
						networkLoading = 0;
						refreshList();
					}
				});
	}

	/**
	 * 搜索附近网点
	 * @param networkName 网点名称
	 * @param currentPage 页码
	 */
	private void searchNearNetwork(final String networkName,final int currentPage) {
		// gpsInfo is non-null here because this method is called only when isSearchNear is true;
		// it also sends position and maxDistance to the server.
		RequestParams params = new RequestParams();
		params.put("lat", gpsInfo.getLat());
		params.put("lng", gpsInfo.getLng());
		params.put("entId", entId);
		params.put("networkNameLike", networkName);
		params.put("pageSize", 10);
		params.put("pageIndex", currentPage);
		params.put("maxDistance", maxDistance);
		ApiRequest apiRequest = new ApiRequest(this);
		apiRequest.sendRequest("autobots/Driver/Network/api/findPageNear.htm",
				params, new ResponseCallback() {
					@Override
					public void onSuccess(RetMsgInfo retObject) {
						if (networkName.equals(searchView.getText().toString())) {
							pageIndex = currentPage;
							Type listType = new TypeToken<List<Network>>() {
							}.getType();
							networkList = JsonUtils.getGson().fromJson(retObject.getData(), listType);
						}
					}

					@Override
					public void onFailure(RetMsgInfo retObject) {
						showMessage(retObject.getMessage());
					}

					@Override
					public void onFinish() {
						networkLoading = 0;
						refreshList();
					}
				});
	}

	@Override
	public void onGetInputtips(List<Tip> list, int rCode) {
		// Each usable tip becomes a Network marked as map info, with its distance and a display
		// text for that distance.
		if (rCode == 1000) {// 正确返回
			List<Network> networkList = new ArrayList<Network>();
			for (Tip tip : list) {
				if (!isValidTip(tip)) {
					continue;
				}
				int distance = distanceTo(tip.getPoint());
				// For example, with maxDistance 5000 a tip 7200 m away is dropped, while with 0
				// every tip is kept; a distance of -1 (no GPS) never exceeds a positive limit, so
				// it is kept too.
				if (maxDistance != 0 && distance > maxDistance) {
					continue;
				}
				Network network = new Network();
				network.setAddress(tip.getDistrict() + tip.getAddress());
				network.setLat(tip.getPoint().getLatitude());
				network.setLng(tip.getPoint().getLongitude());
				network.setName(tip.getName());
				network.setMapInfo(true);
				network.setNear(distance);//设定距离
				network.setNearDesc(formatDistance(distance));//设定距离显示
				network.setCityName(parseCityName(tip));//解析城市名称
				networkList.add(network);
			}
			// Sorting puts the nearest tips first before the list replaces tipList.
			sortByDistance(networkList);
			tipList = networkList;

		} else {
			// On an error code tipList stays null from onSearchTextChanged, so no tips are shown
			// for this text.
			Logger.e("搜索异常 rCode：" + rCode);
		}
		// The flag is cleared on both branches so the merge in refreshList does not wait forever.
		tipsLoading = 0;
		refreshList();
	}

	/**
	 * 两地相隔距离
	 * @param latLonPoint 经纬度
	 * @return 距离(m)
	 */
	private int distanceTo(LatLonPoint latLonPoint) {
		// Returns -1 when no GPS info was passed, which formatDistance turns into an empty label;
		// otherwise the result is truncated to whole metres.
		int distance = -1;
		if(gpsInfo != null) {
			distance = (int) GeoUtils.getDistance(
					gpsInfo.getLat(),
					gpsInfo.getLng(), latLonPoint.getLatitude(),
					latLonPoint.getLongitude());
		}

		return distance;
	}

	/**
	 * 判断tip是否有效信息
	 */
	private boolean isValidTip(Tip tip) {
		// Tips without a point would fail in distanceTo and when setting lat and lng, so they are
		// rejected.
		if (tip.getPoiID() != null && tip.getPoint() != null) {
			return true;
		}

		return false;
	}

	/**
	 * 解析城市名称
	 */
	private String parseCityName(Tip tip) {
		String result = null;
		String districtName = tip.getDistrict();

		if (districtName != null) {
			// The city is the text between "省" and "市". For "广东省深圳市南山区" it yields "深圳", for
			// "北京市朝阳区" it yields "北京", and with no "市" it returns null.
			int endIndex = districtName.indexOf("市");
			int startIndex = districtName.indexOf("省");

			if (endIndex != -1) {
				if (startIndex == -1)
					startIndex = 0;
				else
					startIndex = startIndex + 1;

				result = districtName.substring(startIndex,
						endIndex);
			}
		}

		return result;
	}

	/**
	 * 按距离排序
	 */
	private void sortByDistance(List<Network> list) {
		Collections.sort(list, new Comparator<Object>() {
			@Override
			public int compare(Object lhs, Object rhs) {

				return compareNetworks((Network) lhs, (Network) rhs);
			}

			public int compareNetworks(Network lhs, Network rhs) {

				// The comparator subtracts the distances, giving ascending order with any -1
				// entries first.
				return lhs.getNear() - rhs.getNear();
			}
		});
	}

	/**
	 * 格式化距离信息
	 */
	private String formatDistance(int distance) {
		String result = "";

		// Integer division drops the fraction, so 1500 gives "1km", 999 gives "999m" and a
		// negative value gives "".
		if (distance >= 1000) {
			result = (distance / 1000) + "km";
		} else if (distance >= 0) {
			result = distance + "m";
		}

		return result;
	}

	/**
	 * 刷新列表
	 */
	private void refreshList() {
		// The list is rebuilt from scratch on every call, because each lookup calls this method
		// when it ends.
		adapter.getDataList().clear();
		adapter.reset();
		if(isSearchNetwork) {
			// In network mode nothing is shown until both lookups have finished; server networks
			// are listed before map tips.
			if(networkLoading == 0 && tipsLoading == 0) {
				if (networkList != null)
					adapter.getDataList().addAll(networkList);
				if (tipList != null)
					adapter.getDataList().addAll(tipList);
			}
		} else {
			if(tipList != null)
				adapter.getDataList().addAll(tipList);
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through closeSearch so the keyboard is hidden; every key returns
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeSearch();
		}
		return false;
	}
}
