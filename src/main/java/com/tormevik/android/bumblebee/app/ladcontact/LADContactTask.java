/*
 * Shows a list of driver tasks in one of two modes, picked from the launching intent. With the
 * "istaskmessage" extra set, a two-tab bar switches between unfinished and finished tasks, and
 * each tab is fetched whole and shown in a fresh adapter. Otherwise the "type" extra picks current
 * (3) or all (4) tasks for the "entid" value. Those two are paged through the shared query object
 * and the index field, which onRefresh and onLoadMore reset or advance before calling the same
 * loader. Every loader shows a progress dialog, and its onFinish stops both list indicators and
 * hides that dialog.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.OrdersCooperation;
import com.tormevik.android.bumblebee.app.ladtask.adapter.LATaskAdapter;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersInfo;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own pull listener, so onRefresh and onLoadMore below are driven by the XListView set
 * up in findViews.
 */
public class LADContactTask extends MainActivity implements XListView.IXListViewListener {

	private Button btnBarBack;
	private XListView listview;
	private TextView tevtitle;
	private RelativeLayout[] mTabLayouts;
	private ImageView mTabLineIv;
	private View toptitle_inc;

	/**
	 * Left edge, in pixels, where the tab indicator line last came to rest; each tab switch
	 * animates from here and then stores the new tab's left.
	 */
	private int currentIndicatorLeft = 0;
	private int screenWidth;
	String entid;
	String personid;
	int type;
	/**
	 * Page number for pull-to-load. A refresh resets it to 1 and each load-more raises it by one.
	 * The current and all tasks (types 3 and 4) send it in query.
	 */
	private int index = 1;
	/**
	 * Page size sent with every paged request; it is set into query once, in initViews.
	 */
	private int size = 10;
	/**
	 * Request object for both paged loaders, holding orders state 0, page index and page size, so
	 * a page change applies to whichever type is shown.
	 */
	private OrdersCooperation query = new OrdersCooperation();
	private ArrayList<OrdersInfo> tasklist;// 已显示的任务行
	private LATaskAdapter taskadapter;
	private boolean istaskmessage = false;// 是否是任务提醒
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lacontact_task);
		// The order matters: initTabLineWidth resizes the indicator and initViews writes the
		// title, so both need the views that findViews looks up.
		findViews();
		initTabLineWidth();
		initViews();
		bindListener();
	}

	public void findViews() {
		tevtitle=(TextView) findViewById(R.id.tevtitle);
		btnBarBack = (Button) findViewById(R.id.btnBarBack);
		mTabLineIv = (ImageView) findViewById(R.id.id_taskmessagetab_line_iv);
		toptitle_inc=(View) findViewById(R.id.toptitle_inc);
		
		listview = (XListView) findViewById(R.id.contacttask_liv);
		listview.setPullLoadEnable(true);
		listview.setPullRefreshEnable(true);
		listview.setXListViewListener(this);
		
		// There are exactly two tabs; checkLayout indexes this array with 0 or 1, and the
		// indicator is made half the screen wide to match.
		mTabLayouts = new RelativeLayout[2];
		mTabLayouts[0] = (RelativeLayout) findViewById(R.id.rlt_top_0);
		mTabLayouts[1] = (RelativeLayout) findViewById(R.id.rlt_top_1);

		
	}

	public void initViews() {
		// If getIntent returns null, no mode is set and nothing is requested.
		if(getIntent()!=null){
			istaskmessage =getIntent().getBooleanExtra("istaskmessage", false);
			if(istaskmessage){//任务提醒
				// Reminder mode shows the tab bar and starts on the unfinished tab; type, entid
				// and personid stay unset, so refresh and load-more only stop their indicators.
				toptitle_inc.setVisibility(View.VISIBLE);
				tevtitle.setText("任务提醒");
				getMyUnOkAllTaskList();
				
			}else{
				// With no "type" extra the default is 0, which matches no case below, so nothing
				// is requested and no title is set.
				type=getIntent().getIntExtra("type", 0);
				personid=getUserinfo().getPersonID();
				entid=getIntent().getStringExtra("entid");
				// Page index starts at 1 and size at 10, so the first request asks for page 1 of
				// ten rows.
				query.setOrdersState(0);
				query.setPageIndex(index);
				query.setPageSize(size);
				switch (type) {
				case 3:
					tevtitle.setText("当前任务");
					toptitle_inc.setVisibility(View.GONE);
					getEntToEntUnTaskList(personid, entid);
					break;
				case 4:
					tevtitle.setText("全部任务");
					toptitle_inc.setVisibility(View.GONE);
					getEntToEntAllTaskList(personid, entid);
					break;
				default:
					break;
				}
			
				
			}
			
		}
		
	}

	public void bindListener() {
		btnBarBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	public void onTabClicked(View view) {
		// This local shadows the paging field, so switching tabs never touches the page counter;
		// an id matching neither button leaves 0 and selects the unfinished tab.
		int index = 0;
		switch (view.getId()) {
		case R.id.btn_top_0:
			index = 0;
			break;
		case R.id.btn_top_1:
			index = 1;
			break;
		}
		checkLayout(index);
	}

	public void checkLayout(int index) {
		// Animates from the indicator's last resting x to the chosen tab's left edge; setFillAfter
		// keeps the line there after the 100 ms run.
		TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft,
				mTabLayouts[index].getLeft(), 0f, 0f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(100);
		animation.setFillAfter(true);
		mTabLineIv.startAnimation(animation);

		// Stored after starting the animation, so the next switch starts from where this one ends;
		// for example, moving to a tab whose left is 540 animates 0 to 540 and stores 540, and
		// going back animates 540 to 0.
		currentIndicatorLeft = mTabLayouts[index].getLeft();
		if (index == 0) {// 未完成
			getMyUnOkAllTaskList();
		} else if (index == 1) {// 完成
			// The finished tab sends Uitl.getSYSData() as its "time" parameter, the same value the
			// loaders show as the refresh time.
			getMyEntAllTaskList(Uitl.getSYSData());
		}
	}

	private void initTabLineWidth() {
		DisplayMetrics dpMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
		screenWidth = dpMetrics.widthPixels;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTabLineIv.getLayoutParams();
		// One tab's worth, half the screen width: on a 1080-pixel-wide display the line is 540
		// pixels wide.
		lp.width = screenWidth / 2;
		mTabLineIv.setLayoutParams(lp);
	}

	/*******************************************************************************************************************************
	 * 
	 * 
	 * 网络请求
	 * 
	 ******************************************************************************************************************************/

	/**
	 * 当前任务
	 */
	public void getEntToEntUnTaskList(final String pseronid ,String entid) {

		UCProgressDialog.showProgressDialog(this, "", getResources().getString(R.string.xlistview_header_hint_loading));
		String urlString = "autobots/Driver/Task/api/DriverTask/UnFinished.htm";
		RequestParams params = new RequestParams();
		params.put("entId", entid);
		params.put(null, query);

		HttpUtilCommon httputil = new HttpUtilCommon(this);
		// Current tasks are fetched with GET, while the all-tasks loader below sends the same
		// parameters with POST.
		httputil.get(urlString, params, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				// An empty payload only shows a toast; the rows already listed stay as they are.
				if (data.isJsonNull()) {
					Toast.makeText(LADContactTask.this, getResources().getString(R.string.content_null), Toast.LENGTH_SHORT).show();
					
				} else {
					// The JSON array becomes OrdersInfo rows, which showTasks either appends or
					// uses to replace the list, depending on index.
					ArrayList<OrdersInfo> friendlist =(ArrayList<OrdersInfo>) JsonUtils.getMyGson().fromJson(data, new TypeToken<List<OrdersInfo>>() {
					}.getType());
					showTasks(friendlist);
					listview.setRefreshTime(Uitl.getSYSData());
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				// A failed load-more steps the page back, so the next load-more asks for it again.
				if (index > 1) {
					index -= 1;
				}
				Toast.makeText(LADContactTask.this, getResources().getString(R.string.content_err), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				// Clears the pull header, the load-more footer and the dialog once the request
				// ends, whether it ended in rows or in a toast.
				listview.stopRefresh();
				listview.stopLoadMore();
				UCProgressDialog.hideDialog();
			}
		});
	}


	/**
	 * Page 1 builds a new adapter, so it replaces the shown rows; a later page is appended to them.
	 */
	private void showTasks(ArrayList<OrdersInfo> friendlist) {
		// The adapter check means page 2 or later still builds a fresh adapter if no page has been
		// shown yet. For example, a refresh with index 1 replaces the list with 10 rows; a
		// load-more with index 2 then appends 10 more, giving 20.
		if (index > 1 && taskadapter != null) {
			// tasklist is the same list object that was handed to the adapter on the replacing
			// branch, so new rows go into that list before the adapter is notified.
			tasklist.addAll(friendlist);
			taskadapter.notifyDataSetChanged();
		} else {
			tasklist = friendlist;
			taskadapter = new LATaskAdapter(LADContactTask.this, friendlist);
			listview.setAdapter(taskadapter);
			taskadapter.notifyDataSetChanged();
		}
	}

	/**
	 * 全部任务
	 */
	public void getEntToEntAllTaskList(final String pseronid ,String entid) {

		UCProgressDialog.showProgressDialog(this, "", getResources().getString(R.string.xlistview_header_hint_loading));
		String urlString = "autobots/Driver/Task/api/DriverTask/All.htm";
		RequestParams params = new RequestParams();
		params.put("entId", entid);
		params.put(null, query);

		HttpUtilCommon httputil = new HttpUtilCommon(this);
		// Uses POST here, unlike the GET of the current-tasks loader; the request parameters and
		// response handling otherwise match.
		httputil.post(urlString, params, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				if (data.isJsonNull()) {
					Toast.makeText(LADContactTask.this, getResources().getString(R.string.content_null), Toast.LENGTH_SHORT).show();
					
				} else {
					System.out.println(retMsgInfo.getData());
					ArrayList<OrdersInfo> friendlist =(ArrayList<OrdersInfo>) JsonUtils.getMyGson().fromJson(data, new TypeToken<List<OrdersInfo>>() {
					}.getType());
					showTasks(friendlist);
					listview.setRefreshTime(Uitl.getSYSData());
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				if (index > 1) {
					index -= 1;
				}
				Toast.makeText(LADContactTask.this, getResources().getString(R.string.content_err), Toast.LENGTH_SHORT).show();
				System.out.println(retMsgInfo.getData());
			}

			@Override
			public void onFinish() {
				listview.stopRefresh();
				listview.stopLoadMore();
				UCProgressDialog.hideDialog();
			}
		});
	}	
	
	
/**
 * 任务提醒******************************
 */
	public void getMyUnOkAllTaskList() {

		UCProgressDialog.showProgressDialog(this, "", getResources().getString(R.string.xlistview_header_hint_loading));
		String urlString = "autobots/Driver/Task/api/DriverTask/UnFinished";

		HttpUtilCommon httputil = new HttpUtilCommon(this);
		// Sends no parameters and no page index, so the reminder list comes back from a single
		// request.
		httputil.get(urlString,  new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				if (data.isJsonNull()) {
					Toast.makeText(LADContactTask.this, getResources().getString(R.string.content_null), Toast.LENGTH_SHORT).show();
				} else {
					ArrayList<OrdersInfo> friendlist = new GsonBuilder().create().fromJson(data, new TypeToken<List<OrdersInfo>>() {
					}.getType());
					// Builds a fresh adapter each time, separate from tasklist and taskadapter, so
					// a later tab switch replaces the rows rather than appending to them.
					LATaskAdapter adapter = new LATaskAdapter(LADContactTask.this, friendlist);
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					listview.setRefreshTime(Uitl.getSYSData());
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADContactTask.this, getResources().getString(R.string.content_err), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				listview.stopRefresh();
				listview.stopLoadMore();
				UCProgressDialog.hideDialog();
			}
		});
	}
	
	public void getMyEntAllTaskList(final String time) {

		UCProgressDialog.showProgressDialog(this, "", getResources().getString(R.string.xlistview_header_hint_loading));
		String urlString = "autobots/Driver/Task/api/DriverTask/Finished";
	RequestParams params = new RequestParams();
		params.put("time", time);
		System.out.println(params.toString());
		HttpUtilCommon httputil = new HttpUtilCommon(this);
		httputil.get(urlString, params, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				if (data.isJsonNull()) {
					Toast.makeText(LADContactTask.this, getResources().getString(R.string.content_null), Toast.LENGTH_SHORT).show();
				} else {
					ArrayList<OrdersInfo> friendlist = new GsonBuilder().create().fromJson(data, new TypeToken<List<OrdersInfo>>() {
					}.getType());
					// Shows rows the same replacing way as the unfinished tab; the paging fields
					// are not touched.
					LATaskAdapter adapter = new LATaskAdapter(LADContactTask.this, friendlist);
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					listview.setRefreshTime(Uitl.getSYSData());
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADContactTask.this, getResources().getString(R.string.content_err), Toast.LENGTH_SHORT).show();
				System.out.println(retMsgInfo.getData());
			}

			@Override
			public void onFinish() {
				listview.stopRefresh();
				listview.stopLoadMore();
				UCProgressDialog.hideDialog();
			}
		});
	}
	
	

	@Override
	public void onRefresh() {
		// Only the paged types 3 and 4 reload; in every other case the header is stopped at once
		// so it does not keep spinning.
		if (!istaskmessage) {
			// Both the field and query go back to page 1, so showTasks takes its replacing branch.
			index = 1;
			query.setPageIndex(1);
			if (3 == type) {
				getEntToEntUnTaskList(personid, entid);
			} else if (4 == type) {
				getEntToEntAllTaskList(personid, entid);
			} else {
				listview.stopRefresh();
			}
		} else {
			listview.stopRefresh();
		}

	}

	@Override
	public void onLoadMore() {
		if (!istaskmessage) {

			// The page index advances before the request; a failed request steps it back.
			index += 1;
			query.setPageIndex(index);
			if (3 == type) {
				getEntToEntUnTaskList(personid, entid);
			} else if (4 == type) {
				getEntToEntAllTaskList(personid, entid);
			} else {
				listview.stopLoadMore();
			}
		} else {
			listview.stopLoadMore();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly, and for every key, back included, returning false
		// reports the event as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK)// 返回键
		{
			this.finish();
		}
		return false;
	}

	/*******************************************************************************************************************************
	 * 
	 * 
	 * 网络请求结束
	 ******************************************************************************************************************************
	 */
	

}
