/*
 * Shows one freight order's details to a driver and lets the driver move the order on to its next
 * step. The order is fetched with the IDs from the launching Intent, and setupView fills the
 * title, route list, times, check boxes, consignor, goods and remark from the parsed result. It
 * also picks the action button's label from the order status and the next pending stop. A click on
 * that button either posts a receive event or opens LADTaskEvent for departure, arrival or finish.
 * When that screen returns RESULT_OK the order is fetched again, and back() later passes RESULT_OK
 * on to this screen's caller. Fields such as mOrdersDetail, eventAction, currSortNum and
 * ordersAreaInfoActualLeav are written while a load is shown and read later by the click handlers.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.db.dao.DictInfoDao;
import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.msgutil.SimpleCallback;
import com.tormevik.android.bumblebee.app.ui.cityselect.DBHelper;
import com.tormevik.android.bumblebee.app.ui.cityselect.City;
import apl.compact.util.DateUtil;
import apl.compact.util.JsonUtils;
import apl.compact.util.StringUtils;
import apl.compact.util.SystemTool;
import apl.compact.util.Uitl;
import apl.compact.view.diag.CommonDialog;
import apl.compact.view.diag.DialogUtil;
import apl.compact.view.diag.WindowDialog;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tormevik.android.bumblebee.app.ladgarage.info.ContactInfo;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.DictInfo;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.EventDetail;
import com.tormevik.android.bumblebee.app.ladtask.adapter.ArriveAreaDataAdapter;
import com.tormevik.android.bumblebee.app.ladtask.adapter.LATOrdersInfoAdapter;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.GoodsInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersDriverDetail;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersEventInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersStatus;
import com.tormevik.android.bumblebee.app.widget.NoScrollListview;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 订单基本信息
 *
 */
public class LADTOrdersInfo extends MainActivity {
	/**
	 * Request code for every LADTaskEvent launch; onActivityResult reloads the order only for this
	 * code together with RESULT_OK.
	 */
	private static final int LADTORDERSINFO_INFO_REFRESH = 100;
	private static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final String TIME_FORMAT = "MM-dd HH:mm";

	/**
	 * Set after a route delete succeeds or an event screen returns RESULT_OK; back() turns it into
	 * RESULT_OK for the caller.
	 */
	private boolean isRefresh = false;
	private ListView lvDialogArea;
	private TextView tevtitle, tevCode, tevEntrustTime, tevEntrustEntName, tevEntrustPersonName, tevGoodsInfo;
	private TextView tevEntrustPersonPhone, tevRemark, tevStartAreaCity, tevEndAreaCity, tevEventTime;
	private TextView tevEventAction, tevStartTime1, tevStartTime2, tevEndTime1, tevEndTime2, tevRunTime;
	private TextView tevEventTextContent;
	private LinearLayout lltRemark, lltButtonLayout, lltLastFeedBack;
	private View lltEntrustPerson;
	private View lltGoodsInfo;
	private View lltEntrustTime;
	private CommonDialog delRouteDialog;//删除行程对话框
	/**
	 * Stop-picker dialog, built once in initDialog; initDialogData refills its list before each
	 * arrival choice.
	 */
	private WindowDialog dlg;
	private CheckBox cbDepart, cbReceive, cbFinish;// 接受、发车、完成
	private Button btnDelRoute;
	/**
	 * Bound to the btnWaitingSend view; setOrdersStatusOperation sets its label and setupView
	 * toggles its visibility.
	 */
	private Button tevTaskOperation;
	private NoScrollListview lvTaskRoute;
	private LATOrdersInfoAdapter ordersInfoAdapter;

	/**
	 * Last parsed order, null until a load succeeds; setupTaskTime and setupTaskStatus read this
	 * field rather than a parameter, so it must be assigned before setupView runs.
	 */
	private OrdersDriverDetail mOrdersDetail;
	/**
	 * Goes into the request URL paths and is sent as orderId when a route is deleted.
	 */
	private String ordersCID;
	/**
	 * Sent as a query parameter; when it is empty no order request is made at all.
	 */
	private String orderCarId;
	private DisplayImageOptions taskImageOptions;
	private ImageLoader imageLoader;
	/**
	 * Stop sent as the departure point: status 4 clicks set it to the sortNum 0 stop, and
	 * getEventAction sets it to an intermediate stop that has arrived but not yet left.
	 */
	private OrdersAreaInfo ordersAreaInfoActualLeav;
	private DBHelper dbHelper;
	private ContactInfo entrusrtEnt;
	private ContactInfo entrustPerson;
	/**
	 * EventAction value computed by getEventAction for the current stops; it chooses both the
	 * button label and what a status 5 click does.
	 */
	private int eventAction;
	/**
	 * sortNum of the stop getEventAction stopped at; initDialogData hides stops with a smaller
	 * sortNum. It keeps its old value when getEventAction returns Unknown.
	 */
	private int currSortNum = 0;
	/**
	 * Filtered stops shown in the arrival dialog; the clicked list position indexes this array, so
	 * it must match the adapter's order.
	 */
	private OrdersAreaInfo[] areaInfoList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Order matters: views must exist before initViews sets the title, and initViews reads the
		// IDs and creates dbHelper, both of which the load below needs.
		setContentView(R.layout.latordersinfo);
		findViews();
		initViews();
		bindListener();
		netTaskGetOrdersInfo();
	}

	private void findViews() {
		lvTaskRoute = (NoScrollListview) findViewById(R.id.lvTaskRoute);
		tevEntrustEntName = (TextView) findViewById(R.id.tevEntrustEntName);
		tevCode = (TextView) findViewById(R.id.tevCode);
		tevEntrustTime = (TextView) findViewById(R.id.tevEntrustTime);
		tevEntrustPersonName = (TextView) findViewById(R.id.tevEntrustPersonName);
		tevGoodsInfo = (TextView) findViewById(R.id.tevGoodsInfo);
		tevTaskOperation = (Button) findViewById(R.id.btnWaitingSend);
		btnDelRoute = (Button) findViewById(R.id.btnDelRoute);
		tevEventTime = (TextView) findViewById(R.id.tevEventTime);
		tevEventAction = (TextView) findViewById(R.id.tevEventAction);
		tevRemark = (TextView) findViewById(R.id.tevRemark);
		tevEntrustPersonPhone = (TextView) findViewById(R.id.tevEntrustPersonPhone);
		tevStartAreaCity = (TextView) findViewById(R.id.tevStartAreaCity);
		tevEndAreaCity = (TextView) findViewById(R.id.tevEndAreaCity);
		tevtitle = (TextView) findViewById(R.id.tevtitle);
		tevStartTime1 = (TextView) findViewById(R.id.tevStartTime1);
		tevStartTime2 = (TextView) findViewById(R.id.tevStartTime2);
		tevEndTime1 = (TextView) findViewById(R.id.tevEndTime1);
		tevEndTime2 = (TextView) findViewById(R.id.tevEndTime2);
		tevRunTime = (TextView) findViewById(R.id.tevRunTime);
		tevEventTextContent = (TextView) findViewById(R.id.tevEventTextContent);
		lltRemark = (LinearLayout) findViewById(R.id.lltRemark);
		lltButtonLayout = (LinearLayout) findViewById(R.id.lltButtonLayout);
		lltLastFeedBack = (LinearLayout) findViewById(R.id.lltLastFeedBack);
		lltEntrustPerson = findViewById(R.id.lltEntrustPerson);
		lltGoodsInfo = findViewById(R.id.lltGoodsInfo);
		lltEntrustTime = findViewById(R.id.lltEntrustTime);
		cbReceive = (CheckBox) findViewById(R.id.cbReceive);
		cbDepart = (CheckBox) findViewById(R.id.cbDepart);
		cbFinish = (CheckBox) findViewById(R.id.cbFinish);
	}

	private void initViews() {
		// Either extra may be null if the caller did not supply it.
		ordersCID = getIntent().getStringExtra("ordersCID");
		orderCarId = getIntent().getStringExtra("orderCarId");
		// Built once here so later clicks only refill and show it.
		initDialog();
		imageLoader = ImageLoader.getInstance();
		taskImageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_launcher)
				.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true).cacheOnDisk(true).build();
		// Used by setupView to turn stop region codes into city names.
		dbHelper = new DBHelper(this);
		tevtitle.setText("任务详情");
	}

	/**
	 * 获取货物详情信息
	 */
	private void netTaskGetOrdersInfo() {
		// Without orderCarId the screen shows a message and stays empty.
		if (TextUtils.isEmpty(orderCarId)) {
			showMessage(R.string.ladtask_noorders_order);
		} else {
			String urlString = "autobots/Driver/Task/api/DriverTask/GetOrdersInfo/" + ordersCID + ".htm";
			RequestParams params = new RequestParams();
			// 货运单车辆关联CID
			params.put("orderCarId", orderCarId);
			new HttpUtilCommon(this).get(urlString, params, new HttpCallback() {

				@Override
				public void onSuccess(RetMsgInfo retMsgInfo) {
					// Stored before setupView is called because setupView's helpers read
					// mOrdersDetail directly.
					mOrdersDetail = JsonUtils.getMyGson().fromJson(retMsgInfo.getData(), OrdersDriverDetail.class);
					setupView(mOrdersDetail);
				}

				@Override
				public void onFailure(RetMsgInfo retMsgInfo) {
					// On failure the server message is shown and views from any earlier load stay
					// as they were.
					Toast.makeText(LADTOrdersInfo.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();

				}

				@Override
				public void onFinish() {
					// Hides the progress dialog that onStart showed, for success and failure
					// alike.
					UCProgressDialog.hideDialog();
				}

				@Override
				public void onStart() {
					UCProgressDialog.showProgressDialog(LADTOrdersInfo.this, "", getResources().getString(R.string.page_listview_loading));
				}
			});
		}
	}
	
	/*
	 * 删除行程
	 */
	private void netTaskDelRoute() {
		RequestParams params = new RequestParams();
		// The delete request identifies the order by ordersCID.
		params.put("orderId", ordersCID);

		// Only success is handled here; the other callbacks are left to SimpleCallback.
		new HttpUtilCommon(this).post("autobots/Driver/Task/api/DriverTask/delRoute.htm", params, new SimpleCallback(this) {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				showMessage("删除成功");
				// Marks a change so back() reports RESULT_OK to the caller before closing.
				isRefresh = true;
				back();
			}
		});
	}
	/**
	 * 设置页面数据显示
	 */
	private void setupView(OrdersDriverDetail ordersDetail) {
		// A null detail leaves every view as it was.
		if (ordersDetail != null) {
			// A cancelled consignment is forced to status -1 before any status-based step, so the
			// title, feedback and button code all see -1, which falls into their default branches.
			if (ordersDetail.isIsCancleEntrust()) {
				ordersDetail.setOrdersStatus(-1);
			}
			// 订单状态
			tevtitle.setText(OrdersStatus.getText(ordersDetail.getOrdersStatus()));
			// A null stop array becomes an empty list so the adapter always gets a list.
			List<OrdersAreaInfo> areaInfoList = ordersDetail.getAreaInfoList() == null ? new ArrayList<OrdersAreaInfo>()
					: Arrays.asList(ordersDetail.getAreaInfoList());
			// 始发城市、目的城市
			if (areaInfoList != null && areaInfoList.size() >= 2) {
				City startAreaCity = dbHelper.getCityByCode(areaInfoList.get(0).getRegionCode());
				tevStartAreaCity.setText(startAreaCity == null ? "" : startAreaCity.getRegName());
				City endAreaCity = dbHelper.getCityByCode(areaInfoList.get(areaInfoList.size()-1).getRegionCode());
				tevEndAreaCity.setText(endAreaCity == null ? "" : endAreaCity.getRegName());
			}
			// 设置发车时间、到达时间
			setupTaskTime();
			// 当前状态
			setupTaskStatus();
			// 获取当前事件状态
			eventAction = getEventAction(ordersDetail.getAreaInfoList());

			// A new adapter is built on every load, so a reload replaces the route list entirely.
			ordersInfoAdapter = new LATOrdersInfoAdapter(this);
			ordersInfoAdapter.setDataList(areaInfoList);
			// 获取下一个未到达的站点的序号
			OrdersAreaInfo nextArriveArea = getNextArriveArea(ordersDetail.getAreaInfoList());
			if (nextArriveArea != null) {
				ordersInfoAdapter.setNextArriveAreaSort(nextArriveArea.getSortNum());
			}
			ordersInfoAdapter.setOrdersDetail(ordersDetail);
			lvTaskRoute.setAdapter(ordersInfoAdapter);
			ordersInfoAdapter.notifyDataSetChanged();
			// 委托企业数据填充
			entrusrtEnt = ordersDetail.getEntrustEnt();
			tevEntrustEntName.setText(entrusrtEnt == null ? "" : entrusrtEnt.getName());
			// 委托人
			entrustPerson = ordersDetail.getEntrustPerson();
			if (entrustPerson != null) {
				tevEntrustPersonName.setText(entrustPerson.getName());
				tevEntrustPersonPhone.setText(entrustPerson.getPhone());
				lltEntrustPerson.setVisibility(View.VISIBLE);
			} else {
				lltEntrustPerson.setVisibility(View.GONE);
			}
			// 货物信息
			setupView(ordersDetail.getGoodsInfo());
			
			// 订单备注
			if (StringUtils.isNotEmpty(ordersDetail.getOrdersRemark())) {
				tevRemark.setText(ordersDetail.getOrdersRemark());
				lltRemark.setVisibility(View.VISIBLE);
			} else {
				lltRemark.setVisibility(View.GONE);
			}
			// 显示最后反馈
			setupFeedback(ordersDetail.getOrdersStatus());
			
			// 根据订单状态设置操作按钮
			setOrdersStatusOperation(ordersDetail.getOrdersStatus(), tevTaskOperation);

			tevCode.setText(ordersDetail.getCode());
			if (StringUtils.isNotEmpty(ordersDetail.getEntrustTime())) {
				tevEntrustTime.setText(ordersDetail.getEntrustTime());
				lltEntrustTime.setVisibility(View.VISIBLE);
			} else {
				lltEntrustTime.setVisibility(View.GONE);
			}

			// A cancelled order hides the buttons and feedback, overriding whatever setupFeedback
			// chose.
			if (ordersDetail.isIsCancleEntrust()) {
				lltButtonLayout.setVisibility(View.GONE);
				lltLastFeedBack.setVisibility(View.GONE);
			}
			
			if (ordersDetail.getOrderType() == 1) {//订单类型1 行程单
				btnDelRoute.setVisibility(View.VISIBLE);
			} else {
				btnDelRoute.setVisibility(View.GONE);
			}
			
			// Status 7 hides the action button; every other status shows it.
			if (ordersDetail.getOrdersStatus() == 7) {
				tevTaskOperation.setVisibility(View.GONE);
			} else {
				tevTaskOperation.setVisibility(View.VISIBLE);
			}
		}
	}

	private void setupTaskTime() {
		OrdersDriverDetail ordersDetail = mOrdersDetail;
		// With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so this is 16 on every
		// screen; it is the text size used for the placeholder text.
		int oldTextDeviation = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources()
				.getDisplayMetrics());
		// A statute of zero hides the run time; otherwise it is shown as whole hours.
		if (ordersDetail.getStatute() == 0) {
			tevRunTime.setVisibility(View.INVISIBLE);
		} else {
			tevRunTime.setText(ordersDetail.getStatute() + "小时");
		}
		// 到达时间
		String endAreaPlanArriveTime = null;
		// When a planned leave time exists, the estimated arrival is that time plus statute hours:
		// a leave at 08:30 with a statute of 10 gives 18:30.
		if (StringUtils.isNotEmpty(ordersDetail.getStartAreaPlanLeavTime())) {
			showTaskTime(tevStartTime1, tevStartTime2, ordersDetail.getStartAreaPlanLeavTime());
			// 计划发车时间 + 时效 = 预计到达时间
			if (ordersDetail.getStatute() != 0) {
				endAreaPlanArriveTime = DateUtil.addHourToTime(ordersDetail.getStartAreaPlanLeavTime(),
						ordersDetail.getStatute());
			}
		} else {
			tevStartTime1.setTextSize(oldTextDeviation);
			tevStartTime1.setText("未指定");
			tevStartTime2.setText("发车时间");
		}
		
		// The server's planned arrival wins; the computed estimate is used only when the server
		// sent none, and the placeholder only when both are empty.
		if (StringUtils.isNotEmpty(ordersDetail.getEndAreaPlanArriveTime())) {
			showTaskTime(tevEndTime1, tevEndTime2, ordersDetail.getEndAreaPlanArriveTime());
		} else if (StringUtils.isNotEmpty(endAreaPlanArriveTime)) {
			showTaskTime(tevEndTime1, tevEndTime2, endAreaPlanArriveTime);
		} else {
			tevEndTime1.setTextSize(oldTextDeviation);
			tevEndTime1.setText("未指定");
			tevEndTime2.setText("到达时间");
		}
	}

	private void showTaskTime(TextView tevTime1, TextView tevTime2, String time) {
		// The first view shows hour and minute in bold and the second shows month and day, both
		// taken from the same time string.
		tevTime1.getPaint().setFakeBoldText(true);
		tevTime1.setText(DateUtil.convertDateFormat(time, "HH:mm"));
		tevTime2.setText(DateUtil.convertDateFormat(time, "MM-dd"));
	}

	/**
	 * 设置最后反馈显示
	 *
	 * @param ordersStatus
	 */
	private void setupFeedback(int ordersStatus) {
		// Statuses 2 and 4 hide the feedback row; 5 shows it and fetches; 7 fetches without
		// changing visibility; any other status leaves the row untouched.
		switch (ordersStatus) {
			case 2:
			case 4:
				lltLastFeedBack.setVisibility(View.GONE);
				break;
			case 5:
				lltLastFeedBack.setVisibility(View.VISIBLE);
				netTaskGetOrdersEvent();
				break;
			case 7:
				netTaskGetOrdersEvent();
				break;
			default:
				break;
		}
	}

	/**
	 * 获取下一个未到达的站点
	 *
	 * @return 下一个未到达的站点，全部到达时为null
	 */
	private OrdersAreaInfo getNextArriveArea(OrdersAreaInfo[] ordersAreaInfoList) {
		// Index 0 is skipped as the origin; the first later stop with no actual arrival time is
		// returned. For stops [origin, B arrived, C not arrived], C is returned. A null array, a
		// single stop, or all stops arrived gives null.
		OrdersAreaInfo ordersAreaInfo = null;

		if (ordersAreaInfoList == null) {
			return null;
		}

		int len = ordersAreaInfoList.length;
		if (len > 1) {
			for (int i = 1; i < len; i++) {
				// 从默认站的下一站到达起，找出下一个未到达的站点
				ordersAreaInfo = ordersAreaInfoList[i];

				String actualArriveTime = ordersAreaInfo.getActualArriveTime();
				if (TextUtils.isEmpty(actualArriveTime)) {
					return ordersAreaInfo;
				}
			}
			// 没有待运站点，说明全部到达
			return null;
		} else {
			return null;
		}
	}

	/**
	 * 设置任务状态
	 */
	private void setupTaskStatus() {
		// Checks the most advanced timestamp first and ticks every earlier step with it. Boxes are
		// only ever set to true here, so a reload never unticks them.
		OrdersDriverDetail ordersDetail = mOrdersDetail;
		//	已到达
		if (!TextUtils.isEmpty(ordersDetail.getEndAreaActualArriveTime())) {
			cbReceive.setChecked(true);
			cbDepart.setChecked(true);
			cbFinish.setChecked(true);
			//	已发车
		} else if (!TextUtils.isEmpty(ordersDetail.getStartAreaActualLeavTime())) {
			cbReceive.setChecked(true);
			cbDepart.setChecked(true);
			//	已接收
		} else if (!TextUtils.isEmpty(ordersDetail.getReceivTime())) {
			cbReceive.setChecked(true);
		}
	}

	/**
	 * 根据传入的货物信息，设置页面显示
	 *
	 * @param goods
	 */
	private void setupView(GoodsInfo goods) {
		// Null goods hide the goods row entirely.
		if (goods == null) {
			lltGoodsInfo.setVisibility(View.GONE);
		} else {
			lltGoodsInfo.setVisibility(View.VISIBLE);
			
			// The goods type name comes from the local dictionary table; an unknown GUID gives a
			// null name and the type is left out of the text.
			DictInfoDao dictInfoDao = new DictInfoDao(this);
			// 查询本地数据库
			DictInfo type = dictInfoDao.queryByDictGUID(goods.getGoodsTypeDictGUID());
			String typeName = type != null ? type.getName() : null;
			tevGoodsInfo.setText(getGoodsString(typeName, goods));
		}
	}

	/**
	 * 需要显示的类型：货物类型、重量、体积、品名，依次根据非空情况进行拼接，以"/"为分隔符
	 * 
	 * @param typeName
	 * @param goods
	 * @return
	 */
	private String getGoodsString(String typeName, GoodsInfo goods) {
		
		// Each present part is appended with a leading "/" and the first slash is dropped at the
		// end. Type X, weight 12.7, volume 0 and name Y give "X/12吨/Y", since the int cast
		// truncates 12.7 and zero volume is skipped. With no parts at all the result is null.
		StringBuilder sb = new StringBuilder();
		
		if (typeName != null)
			sb.append("/" + typeName);
		if (goods.getWeight() != 0)
			sb.append("/" + (int) goods.getWeight() + "吨");
		if (goods.getVolume() != 0)
			sb.append("/" + (int) goods.getVolume() + "立方");
		if (goods.getName() != null)
			sb.append("/" + goods.getName());
		
		return sb.length() > 0 ? sb.substring(1) : null;
	}

	/**
	 * 获取剩余时效显示字符串
	 *
	 * @param ordersInfo
	 * @return
	 */
	private String getSurplusTime(OrdersDriverDetail ordersInfo) {

		String sStatuteTimeRuning = "";
		long lStatuteTime;
		int statuteRuning = ordersInfo.getStatute();
		if (statuteRuning == 0) {
			Date endAreaPlanArriveTime = DateUtil.strToDate(ordersInfo.getEndAreaPlanArriveTime(), DATETIME_FORMAT);
			Date sysDate = DateUtil.strToDate(Uitl.getSYSData(), DATETIME_FORMAT);
			// 当前系统时间与计划到达时间的差
			lStatuteTime = DateUtil.secondsBetween(sysDate, endAreaPlanArriveTime);
		} else {
			Date areatualLeavTime = DateUtil.strToDate(ordersInfo.getStartAreaActualLeavTime(), DATETIME_FORMAT);
			Date sysDate = DateUtil.strToDate(Uitl.getSYSData(), DATETIME_FORMAT);
			// 实际出发时间到达当前系统时间时效
			long actualTime = DateUtil.secondsBetween(areatualLeavTime, sysDate);
			// 时效转化成秒
			long statuteTime = statuteRuning * 60 * 60;
			// 运行中，提前显示为正值
			lStatuteTime = statuteTime - actualTime;
		}

		String duringStatuteTime = DateUtil.formatDuring(Math.abs(lStatuteTime));
		if (lStatuteTime > 60) {
			sStatuteTimeRuning = "剩" + duringStatuteTime + "晚点";
		} else if (lStatuteTime < 60) {
			sStatuteTimeRuning = "超时" + duringStatuteTime;
		}
		return sStatuteTimeRuning;
	}

	/**
	 * 根据已完成的订单信息，获取用户在完结时刻看到的时效与实际时效的比较，显示为正负
	 *
	 * @param ordersInfo
	 * @return
	 */
	private String getStatuteTime(OrdersDriverDetail ordersInfo) {
		String sStatuteTime = "";
		long lStatuteTime;
		int statute = ordersInfo.getStatute();
		if (statute == 0) {
			Date endAreaPlanArriveTime = DateUtil.strToDate(ordersInfo.getEndAreaPlanArriveTime(), DATETIME_FORMAT);
			Date endAreaActualArriveTime = DateUtil.strToDate(ordersInfo.getEndAreaActualArriveTime(), DATETIME_FORMAT);
			// 预计到达时间与实际到达时间的差
			lStatuteTime = DateUtil.secondsBetween(endAreaPlanArriveTime, endAreaActualArriveTime);
		} else {
			Date actualLeavTime = DateUtil.strToDate(ordersInfo.getStartAreaActualLeavTime(), DATETIME_FORMAT);
			Date actualArriveTime = DateUtil.strToDate(ordersInfo.getEndAreaActualArriveTime(), DATETIME_FORMAT);
			// 实际到达时间与实际出发时间的差
			long actualTime = DateUtil.secondsBetween(actualLeavTime, actualArriveTime);
			// 时效转化成秒
			long statuteTime = statute * 60 * 60;
			// 已完成，超时显示为正值
			lStatuteTime = actualTime - statuteTime;
		}

		String duringStatuteTime = DateUtil.formatDuring(Math.abs(lStatuteTime));
		if (lStatuteTime > 60) {
			sStatuteTime = "超时" + duringStatuteTime;
		} else if (lStatuteTime < 60) {
			sStatuteTime = "提前" + duringStatuteTime;
		}
		return sStatuteTime;
	}

	/**
	 * 获取上一次反馈详情
	 */
	private void netTaskGetOrdersEvent() {
		// Asks for the run detail of this order, with allOrLast set to 2.
		String urlString = "autobots/Driver/Task/api/DriverTask/RunDetail/" + ordersCID + ".htm";
		RequestParams params = new RequestParams();
		params.put("allOrLast", "2");

		new HttpUtilCommon(this).get(urlString, params, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				// A JSON null payload shows the empty-content message instead of parsing.
				if (data.isJsonNull()) {
					showMessage(R.string.content_null);
				} else {
					OrdersEventInfo ordersEventInfo = JsonUtils.getMyGson()
							.fromJson(data, OrdersEventInfo.class);
					List<EventDetail> eventDetailList = ordersEventInfo.getEventDetailList();

					if (eventDetailList != null && eventDetailList.size() != 0) {
						// 上一次反馈的
						int index = eventDetailList.size() - 1;
						EventDetail event = eventDetailList.get(index);

						// The numeric event action is mapped to its display text through the
						// EventAction enum.
						String eventAction = EventAction.getEnumForId(event.getEventAction()).getStrValue();
						String eventTime = event.getEventTime();

						tevEventAction.setText(eventAction);
						tevEventTime.setText(DateUtil.convertDateFormat(eventTime));
						tevEventTextContent.setText(event.getTextContent());
					}
				}
			}

			// Failures are ignored, so the feedback views keep their previous text.
			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(LADTOrdersInfo.this, "", getResources().getString(R.string.page_listview_loading));
			}
		});
	}

	private void bindListener() {
	}
	/**
	 * 任务操作按钮点击事件
	 * @param v
	 */
	public void onTaskTrack_Click(View v) {

		// Clicks before a successful load only show a message.
		if (mOrdersDetail == null)
			showMessage(R.string.ladtask_noorders_order);
		else
			switch (mOrdersDetail.getOrdersStatus()) {
			// Status 2 asks for confirmation first; only the OK button sends the receive event.
			case 2:
				// 司机接收
				CommonDialog mCommonDialog = new CommonDialog(this);
				mCommonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {

					@Override
					public void onClick() {
						DriverReceiv();
					}
				});
				mCommonDialog.setContentText(R.string.confirm_driver_receiv);
				mCommonDialog.show();
				DialogUtil.setDialogPath(mCommonDialog);
				break;
			// Status 4 sends the stop with sortNum 0 as the departure point; a RESULT_OK return
			// reloads the order through onActivityResult.
			case 4:
				// 出发事件.
				ordersAreaInfoActualLeav = getEventActionStart(mOrdersDetail.getAreaInfoList());
				Intent intentEventWaitRun = new Intent(this, LADTaskEvent.class);
				intentEventWaitRun.putExtra("ordersCID", mOrdersDetail.getOrdersCID());
				intentEventWaitRun.putExtra("carrierID", mOrdersDetail.getCarID());
				intentEventWaitRun.putExtra("EventAction", EventAction.DriverDeparting.getValue());
				intentEventWaitRun.putExtra("OrdersAreaInfo", ordersAreaInfoActualLeav);
				startActivityForResult(intentEventWaitRun, LADTORDERSINFO_INFO_REFRESH);

				break;
			// Status 5 acts on the eventAction computed at the last load, and the departing branch
			// reuses the stop that getEventAction saved.
			case 5:
				if (eventAction == EventAction.DriverDeparting.getValue()) {
					// 出发事件
					Intent intentEventRuning = new Intent(this, LADTaskEvent.class);
					intentEventRuning.putExtra("ordersCID", mOrdersDetail.getOrdersCID());
					intentEventRuning.putExtra("carrierID", mOrdersDetail.getCarID());
					intentEventRuning.putExtra("EventAction", EventAction.DriverDeparting.getValue());
					intentEventRuning.putExtra("OrdersAreaInfo", ordersAreaInfoActualLeav);
					startActivityForResult(intentEventRuning, LADTORDERSINFO_INFO_REFRESH);
				} else if (eventAction == EventAction.DriverArrive.getValue()) {
					// 到达事件
					dlg.show();
					initDialogData(mOrdersDetail, new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							// arg2 is the position in the filtered areaInfoList that the dialog
							// adapter was given, not in the full stop array.
							OrdersAreaInfo ordersAreaInfo = areaInfoList[arg2];
							dlg.dismiss();
							// 到达事件
							Intent intentEventRuning = new Intent(LADTOrdersInfo.this, LADTaskEvent.class);
							intentEventRuning.putExtra("ordersCID", mOrdersDetail.getOrdersCID());
							intentEventRuning.putExtra("carrierID", mOrdersDetail.getCarID());
							intentEventRuning.putExtra("EventAction", EventAction.DriverArrive.getValue());
							intentEventRuning.putExtra("OrdersAreaInfo", ordersAreaInfo);
							startActivityForResult(intentEventRuning, LADTORDERSINFO_INFO_REFRESH);
						}
					});
				} else if (eventAction == EventAction.DriverFinish.getValue()) {
					// 结束事件
					OrdersAreaInfo[] ordersAreaInfoList = mOrdersDetail.getAreaInfoList();
					int len = ordersAreaInfoList.length;
					if (len != 0) {
						OrdersAreaInfo ordersAreaInfo = ordersAreaInfoList[len - 1];
						Intent intentEventRuning = new Intent(this, LADTaskEvent.class);
						intentEventRuning.putExtra("ordersCID", mOrdersDetail.getOrdersCID());
						intentEventRuning.putExtra("carrierID", mOrdersDetail.getCarID());
						intentEventRuning.putExtra("EventAction", EventAction.DriverFinish.getValue());
						intentEventRuning.putExtra("OrdersAreaInfo", ordersAreaInfo);
						startActivityForResult(intentEventRuning, LADTORDERSINFO_INFO_REFRESH);
					}
				}
				break;
			// Any other status ignores the click.
			default:
				break;
			}
	}

	private void initDialog() {
		// 弹出提示框
		dlg = new WindowDialog(LADTOrdersInfo.this, R.style.ImageloadingDialogStyle);
		dlg.setContentView(R.layout.ladtaskevent_dlg);
		dlg.setDialogPath(0.9, 0, Gravity.CENTER, R.style.anim_top2bottom);
		lvDialogArea = (ListView) dlg.findViewById(R.id.lvDialogArea);

	}

	private void initDialogData(OrdersDriverDetail mOrdersDetail, AdapterView.OnItemClickListener listener) {
		OrdersAreaInfo[] ordersAreaInfoList = mOrdersDetail.getAreaInfoList();
		// The stops are copied into an ArrayList because the list from Arrays.asList cannot remove
		// elements. The loop reads the original array while removing from the copy. With
		// currSortNum 2 and stops 0 to 4, the dialog lists stops 2, 3 and 4.
		List<OrdersAreaInfo> list = new ArrayList<OrdersAreaInfo>();
		list.addAll(Arrays.asList(ordersAreaInfoList));
		for (OrdersAreaInfo ordersAreainfo : ordersAreaInfoList) {
			if (ordersAreainfo.getSortNum() < currSortNum) {
				list.remove(ordersAreainfo);
			}
		}
		areaInfoList = list.toArray(new OrdersAreaInfo[list.size()]);
		ArriveAreaDataAdapter areaDataAdapter = new ArriveAreaDataAdapter(this, areaInfoList);
		lvDialogArea.setAdapter(areaDataAdapter);
		lvDialogArea.setOnItemClickListener(listener);
	}

	/**
	 * Scans from index 1. The first stop with no arrival gives Finish if it is the last stop and
	 * Arrive otherwise. An intermediate stop that has arrived but not left gives Departing and is
	 * saved as the departure point. For stops 0, 1 and 2 where stop 1 has arrived and left but
	 * stop 2 has not arrived, the result is Finish. When every stop has arrived, or there are
	 * fewer than two stops, the result is Unknown and currSortNum is left unchanged.
	 */
	private int getEventAction(OrdersAreaInfo[] ordersAreaInfoList) {
		if (ordersAreaInfoList == null) {
			return EventAction.Unknown.getValue();
		}
		int len = ordersAreaInfoList.length;
		if (len > 1) {
			for (int i = 1; i < len; i++) {
				// 从默认站的下一站到达起，找出下一个未到达的站点
				OrdersAreaInfo ordersAreaInfo = ordersAreaInfoList[i];
				String actualArriveTime = ordersAreaInfo.getActualArriveTime();
				String actualLeavTime = ordersAreaInfo.getActualLeavTime();
				if (TextUtils.isEmpty(actualArriveTime)) {
					currSortNum = ordersAreaInfo.getSortNum();
					if (i == len - 1) {
						return EventAction.DriverFinish.getValue();// 结束
					} else {
						return EventAction.DriverArrive.getValue();
					}
				} else {
					// 不是最后一站
					if (i != len - 1) {
						if (TextUtils.isEmpty(actualLeavTime)) {
							ordersAreaInfoActualLeav = ordersAreaInfo;
							currSortNum = ordersAreaInfo.getSortNum();
							return EventAction.DriverDeparting.getValue();
						}
					}
				}
			}
			return EventAction.Unknown.getValue();
		} else {
			return EventAction.Unknown.getValue();
		}
	}

	/**
	 * 设置订单详情界面，发车处理
	 * 
	 * @param ordersStatus
	 * @param tevWaitingSend
	 */
	private void setOrdersStatusOperation(int ordersStatus, TextView tevWaitingSend) {
		// For status 5 with an Unknown eventAction, none of the branches match and the label keeps
		// its previous text.
		switch (ordersStatus) {
		case 2:
			tevWaitingSend.setText(R.string.task_track);
			break;
		case 4: // 确认实际出发
			tevWaitingSend.setText(R.string.confirm_actual_leav);
			break;
		case 5:
			if (eventAction == EventAction.DriverDeparting.getValue()) {
				tevWaitingSend.setText(R.string.confirm_actual_leav);
			} else if (eventAction == EventAction.DriverArrive.getValue()) {
				tevWaitingSend.setText(R.string.confirm_actual_arrive);
			} else if (eventAction == EventAction.DriverFinish.getValue()) {
				tevWaitingSend.setText(R.string.confirm_finish);
			}
			break;
		default:// 其他状态
			tevWaitingSend.setText(R.string.ladTask_name);
			break;
		}
	}

	/**
	 * 司机接收事件提交
	 */
	private void DriverReceiv() {
		String urlString = "autobots/Driver/Im/api/PerDynamic/AddTaskEvent.htm";

		// The event is sent as a JSON string inside a single form field named "event".
		JsonObject param = new JsonObject();
		param.addProperty("OrdersCID", mOrdersDetail.getOrdersCID());
		param.addProperty("EventAction", EventAction.DriverReceiv.getValue());

		RequestParams params = new RequestParams();
		params.put("event", param.toString());

		new HttpUtilCommon(LADTOrdersInfo.this).post(urlString, params, new HttpCallback() {

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// On success the screen returns RESULT_OK and closes directly, without going
				// through back().
				if (retMsgInfo.isSuc()) {
					Toast.makeText(LADTOrdersInfo.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
					setResult(RESULT_OK);
					LADTOrdersInfo.this.finish();

				} else {
					Toast.makeText(LADTOrdersInfo.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(LADTOrdersInfo.this, retMsgInfo.getMessage(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onStart() {
				UCProgressDialog.showProgressDialog(LADTOrdersInfo.this, "", getResources()
						.getString(R.string.page_content_loading));
			}
		});
	}

	/**
	 * 获取出发站点（序号为0的站点）
	 *
	 * @return 出发站点，没有时为null
	 */
	private OrdersAreaInfo getEventActionStart(OrdersAreaInfo[] ordersAreaInfoList) {
		// Looks for the origin by sortNum 0 rather than by array position; it returns null when no
		// stop has that number.
		for (int i = 0; i < ordersAreaInfoList.length; i++) {
			// 第一站，出发
			OrdersAreaInfo ordersAreaInfo = ordersAreaInfoList[i];
			if (ordersAreaInfo.getSortNum() == 0) {
				return ordersAreaInfo;
			}
		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from this screen's own request code reloads the order, which
		// rebuilds the route list and recomputes eventAction.
		if (requestCode == LADTORDERSINFO_INFO_REFRESH && resultCode == RESULT_OK) {
			isRefresh = true;
			netTaskGetOrdersInfo();
		}
	}

	/**
	 * 拨打委托人电话
	 *
	 * @param v
	 */
	public void onCallEntrustPerson_Click(View v) {
		// Uses the consignor contact from the last load; a missing contact or empty phone only
		// shows a message.
		if (entrustPerson != null) {
			if (StringUtils.isNotEmpty(entrustPerson.getPhone())) {
				SystemTool.goToDialingInterface(this, entrustPerson.getPhone());
			} else
				showMessage(R.string.no_phone_number_available);
		} else {
			showMessage(R.string.no_phone_number_available);
		}
	}

	/**
	 * 查看委托企业信息
	 *
	 * @param v
	 */
	public void onEntrustEnt_Click(View v) {
		// Opens company details through an implicit action only when the company has a non-empty
		// id.
		if (entrusrtEnt == null || !StringUtils.isNotEmpty(entrusrtEnt.getId())) {
			showMessage("没有企业ID");
		} else {
			Intent intent = new Intent("action.com.tormevik.android.bumblebee.app.ladcontact.LADFirmDetails");
			intent.putExtra("EntId", entrusrtEnt.getId());
			startActivity(intent);
		}
	}
	/**
	 * 行程单删除行程。
	 * @param v
	 */
	public void onDelRoute_Click(View v){
		// The confirm dialog is created the first time and reused after that.
		if (delRouteDialog == null) {
			delRouteDialog = new CommonDialog(this);
			delRouteDialog.setContentText("是否删除行程？");
			delRouteDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
				
				@Override
				public void onClick() {
					netTaskDelRoute();
				}
			});
		} 
		
		delRouteDialog.show();
	}
	/**
	 * 订单基本信息：【最后反馈】按钮点击事件
	 * @param view
	 */
	public void onLastFeedback_Click(View view) {
		if (mOrdersDetail == null) {
			showMessage(R.string.ladtask_noorders_order);
		} else {
			// Opens the full feedback list for this order.
			Intent intent = new Intent(this, LADTaskFeedbackView.class);
			intent.putExtra("ordersCID", mOrdersDetail.getOrdersCID());
			startActivity(intent);
		}
	}

	/**
	 * 返回
	 *
	 * @param view
	 */
	public void btnBarBack_Click(View view) {
		back();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through back() so the refresh result is set, and then falls through to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 当isRefresh=true时，则刷新上一个页面
	 */
	private void back() {
		// The result must be set before finish() so the caller receives RESULT_OK.
		if (isRefresh) {
			setResult(RESULT_OK);
			finish();
		} else
			finish();
	}
}
