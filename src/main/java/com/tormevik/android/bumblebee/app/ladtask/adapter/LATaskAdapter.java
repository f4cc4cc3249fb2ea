/*
 * Binds a list of OrdersInfo to a driver task list, where each row shows the client name, the
 * entrust time, a colored status badge, cargo text, a time-limit line, a remaining or overrun
 * time, and a nested list of route stops. The order status drives three choices for each row:
 * which bottom buttons are visible, which event the operation button triggers, and that button's
 * label. For in-transit orders, getRunningAction works out the event by walking the stops. A click
 * on the operation button goes through tevTaskOperationOnClick, which confirms acceptance over
 * HTTP, opens a stop-picker dialog, or starts LADTaskEvent with a chosen stop. One dialog, its
 * ListView and the filtered areaInfoList array are shared by all rows, so initDialogData must run
 * before a dialog item click reads areaInfoList.
 */
package com.tormevik.android.bumblebee.app.ladtask.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import apl.compact.app.SendFeedback;
import apl.compact.db.dao.DictInfoDao;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.msgutil.SimpleCallback;
import apl.compact.util.DateUtil;
import apl.compact.util.StringUtils;
import apl.compact.util.Uitl;
import apl.compact.view.diag.CommonDialog;
import apl.compact.view.diag.WindowDialog;

import com.google.gson.JsonObject;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.DictInfo;
import com.tormevik.android.bumblebee.app.ladtask.LADTOrdersInfo;
import com.tormevik.android.bumblebee.app.ladtask.LADTask;
import com.tormevik.android.bumblebee.app.ladtask.LADTaskEvent;
import com.tormevik.android.bumblebee.app.ladtask.LADTaskFeedback;
import com.tormevik.android.bumblebee.app.ladtask.LADTaskFeedbackView;
import com.tormevik.android.bumblebee.app.ladtask.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.GoodsInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersStatus;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 订单列表的Adapter
 */
public class LATaskAdapter extends BaseAdapter {

	/**
	 * Holds the filtered stops currently shown in the shared arrive dialog. initDialogData writes
	 * it and the dialog's item click indexes it, so a clicked position maps into this array.
	 */
	private OrdersAreaInfo[] areaInfoList;
	private Context context;
	private List<OrdersInfo> ordersInfoList;
	private LayoutInflater inflater;

	/**
	 * Looks up cargo type names by dictionary GUID for setupView.
	 */
	private DictInfoDao dictInfoDao;

	/**
	 * Pattern used to parse full timestamps in the time-limit calculations. TIME_FORMAT is the
	 * shorter pattern for the time-limit line shown on each row.
	 */
	public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String TIME_FORMAT = "MM-dd HH:mm";

	
	/**
	 * A single dialog and list shared by every row. The dialog is built once, so each arrive click
	 * only swaps the list data and listener.
	 */
	private WindowDialog dlg;
	private ListView lvDialogArea;
	/**
	 * @param context Context
	 * @param ordersInfoList List
	 */
	public LATaskAdapter(Context context, List<OrdersInfo> ordersInfoList) {
		this.context = context;
		this.ordersInfoList = ordersInfoList;
		inflater = LayoutInflater.from(context);

		// The dialog is built here, before any row is bound, because tevTaskOperationOnClick can
		// show it from any row.
		initDialog();

		dictInfoDao = new DictInfoDao(context);
	}

	@Override
	public int getCount() {
		return ordersInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return ordersInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when items are reordered or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Standard view recycling: a new row inflates the layout and caches its views in a
		// ViewHolder tag, while a recycled row reuses that holder. Every value set below must
		// therefore be reset for each position, or the row keeps the previous order's value.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.lataskwaiting_item, null);

			holder.tevEntrustEntName = (TextView) convertView
					.findViewById(R.id.tevEntrustEntName);
			holder.tevEntrustTime = (TextView) convertView.findViewById(R.id.tevEntrustTime);
			holder.tevOrdersStatus = (TextView) convertView.findViewById(R.id.tevOrdersStatus);
			holder.tevTimeStatute = (TextView) convertView.findViewById(R.id.tevTimeStatute);

			holder.lvAreaWaiting = (ListView) convertView.findViewById(R.id.lvAreaWaiting);
			holder.lltOrderContent = (LinearLayout) convertView.findViewById(R.id.lltOrderContent);
			holder.tevCargoInfo = (TextView) convertView.findViewById(R.id.tevCargoInfo);
			holder.tevTaskOperation = (TextView) convertView.findViewById(R.id.tevTaskOperation);
			holder.tevTaskTrack = (TextView) convertView.findViewById(R.id.tevTaskTrack);
			holder.tevFeedBack = (TextView) convertView.findViewById(R.id.tevFeedBack);
			holder.tevTaskSurplusTime = 
					(TextView) convertView.findViewById(R.id.tevTaskSurplusTime);
			holder.lltButtonLayout = (LinearLayout) convertView.findViewById(R.id.lltButtonLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final OrdersInfo ordersInfo = (OrdersInfo) getItem(position);

		// This changes the OrdersInfo held in the list, not just the display. The -1 status stays
		// for later binds and is what every status switch below sees.
		if (ordersInfo.isIsCancleEntrust()) {
			ordersInfo.setOrdersStatus(-1); // 如果客户取消委托, 则界面上将订单状态显示已取消
		}

		final int ordersStatus = ordersInfo.getOrdersStatus(); // 订单状态
		holder.tevEntrustEntName.setText(ordersInfo.getEntrustEntName());
		holder.tevEntrustTime.setText(DateUtil.convertDateFormat(ordersInfo.getEntrustTime()));
		holder.tevOrdersStatus.setText(OrdersStatus.getText(ordersStatus));
		setOrderStatus(holder.tevOrdersStatus, ordersStatus);
		setupView(ordersInfo.getGoodsInfo(), holder.tevCargoInfo);

		// Statute 0 shows the planned arrival time followed by 到车. Any other value is a time limit
		// in hours; for example, statute 24 shows the planned leave time as MM-dd HH:mm followed
		// by ,时效24小时. An empty time hides the line.
		if (ordersInfo.getStatute() == 0) { // 尽快
			if (StringUtils.isNotEmpty(ordersInfo.getEndAreaPlanArriveTime())) {
				holder.tevTimeStatute.setText(DateUtil.convertDateFormat(
						ordersInfo.getEndAreaPlanArriveTime(), TIME_FORMAT) + "到车");
				holder.tevTimeStatute.setVisibility(View.VISIBLE);
			} else {
				holder.tevTimeStatute.setVisibility(View.GONE);
			}
		} else { // 时效
			if (StringUtils.isNotEmpty(ordersInfo.getStartAreaPlanLeavTime())) {
				holder.tevTimeStatute
						.setText(DateUtil.convertDateFormat(
								ordersInfo.getStartAreaPlanLeavTime(),
								TIME_FORMAT)
								+ ","
								+ "时效"
								+ ordersInfo.getStatute() + "小时");
				holder.tevTimeStatute.setVisibility(View.VISIBLE);
			} else {
				holder.tevTimeStatute.setVisibility(View.GONE);
			}
		}
		
		setSurplusDistance(ordersInfo, holder); // 剩余时效 OR 超时多少时效
		setButtonLayout(ordersStatus, holder);  // 根据订单状态, 隐藏不同的button
		
		// The action is computed at bind time and captured by the click listener, so a click acts
		// on the state from the last redraw.
		final int eventAction = getEventAction(ordersInfo.getAreaInfoList(), ordersStatus);
		setTaskOperation(eventAction, ordersStatus, holder.tevTaskOperation);
		
		// 任务操作
		holder.tevTaskOperation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tevTaskOperationOnClick(eventAction, ordersStatus, ordersInfo);
			}
		});

		// 跟踪
		holder.tevTaskTrack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LADTaskFeedbackView.class);
				intent.putExtra("ordersCID", ordersInfo.getOrdersCID());
				context.startActivity(intent);
			}
		});

		// 反馈
		holder.tevFeedBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, LADTaskFeedback.class);
				intent.putExtra("isFeedBack", true);
				intent.putExtra("ordersCID", ordersInfo.getOrdersCID());
				intent.putExtra("carrierID", ordersInfo.getCarrierID());
				// Request code 100 is passed along with the prepared feedback intent, which
				// carries the order and carrier ids.
				SendFeedback.loadLocation(context, 100, intent);

			}
		});

		// 企业跳转
		holder.tevEntrustEntName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Logger.d("LATaskAdapter", "-->ordersInfo.isIsFriend()="+ordersInfo.isIsFriend());
				
				// Friends open the firm details screen by action string. Others open the
				// uncooperative-company screen with inviteType 5.
				if (ordersInfo.isIsFriend()) {
					Intent intent = new Intent(
							"action.com.tormevik.android.bumblebee.app.ladcontact.LADFirmDetails");
					intent.putExtra("EntId", ordersInfo.getEntrustEntID());
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(
							"action.com.tormevik.android.bumblebee.app.ladcontact.LADUnCoopEntDetails");
					intent.putExtra("inviteType", 5);
					intent.putExtra("EntId", ordersInfo.getEntrustEntID());
					context.startActivity(intent);
				}
			}
		});
		
		// listview上半部分, 订单内容, 点击跳转
		holder.lltOrderContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, LADTOrdersInfo.class);
				intent.putExtra("ordersCID", ordersInfo.getOrdersCID());
				intent.putExtra("orderCarId", ordersInfo.getOrderCarId());
				
				// The host is matched by class name: LADContactTask starts the screen directly.
				// Any other host must be a LADTask, because it is cast in order to get a result
				// with request code 100; another host type throws a ClassCastException.
				if (context.getClass().getName().equals(
						"com.tormevik.android.bumblebee.app.ladcontact.LADContactTask")) {
					context.startActivity(intent);
				} else {
					((LADTask) context).startActivityForResult(intent,
							100);
				}
				
			}
		});
		
		// listview下半部分, 运输轨迹, 点击跳转
		holder.lvAreaWaiting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(context, LADTOrdersInfo.class);
				intent.putExtra("ordersCID", ordersInfo.getOrdersCID());
				intent.putExtra("orderCarId", ordersInfo.getOrderCarId());
				
				if (context.getClass().getName().equals("com.tormevik.android.bumblebee.app.ladcontact.LADContactTask")) {
					context.startActivity(intent);
				} else {
					((LADTask) context).startActivityForResult(intent, 100);
				}
			}
		});

		// A new nested adapter is built on each bind. Setting null clears a recycled list so it
		// does not show the previous order's stops.
		OrdersAreaInfo[] ordersAreaInfo = ordersInfo.getAreaInfoList();
		if (ordersAreaInfo != null) {
			OrderAreaInfoAdapter adapter = new OrderAreaInfoAdapter(context,
					Arrays.asList(ordersAreaInfo));
			holder.lvAreaWaiting.setAdapter(adapter);
		} else {
			holder.lvAreaWaiting.setAdapter(null);
		}

		return convertView;
	}

	/**
	 * 改变订单的状态, 显示不同的颜色
	 * @param tevOrdersStatus TextView
	 * @param ordersStatus int
	 */
	private void setOrderStatus(TextView tevOrdersStatus, int ordersStatus) {
		// Statuses -1, 6 and 7 get grey, 0 to 3 get orange, and 4 and 5 get blue. Any other value
		// keeps the view's previous background.
		tevOrdersStatus.setText(OrdersStatus.getText(ordersStatus));
		switch (ordersStatus) {
		case -1:
		case 6: 
		case 7: { // 灰色
			tevOrdersStatus.setBackgroundResource(R.drawable.task_list_order_state_grey_shape);
			break;
		}
		case 0: 
		case 1: 
		case 2:
		case 3: { // 橘黄色
			tevOrdersStatus.setBackgroundResource(R.drawable.task_list_order_state_orange_shape);
			break;
		}
		case 4:
		case 5: { // 蓝色
			tevOrdersStatus.setBackgroundResource(R.drawable.task_list_order_state_blue_shape);
			break;
		}
		default: {
			break;
		}
		}
	}

	
	/**
	 * 显示货物的信息
	 * @param goods 货物实体
	 * @param tev 显示货物信息的TextView
	 */
	private void setupView(GoodsInfo goods, TextView tev) {
		if (goods == null) {
			tev.setVisibility(View.GONE);
		} else {
			// The dictionary name of the cargo type wins over the goods' own name. Nothing is
			// appended when both are missing.
			DictInfo type = dictInfoDao.queryByDictGUID(goods.getGoodsTypeDictGUID());
			
			StringBuilder sb = new StringBuilder();
			if (type != null) {
				sb.append(type.getName());
			} else if (goods.getName() != null) {
				sb.append(goods.getName());
			}

			// Weight wins over volume and is truncated; for example, weight 12.7 appends 12吨
			// directly after the name with no separator. If both are zero, only the name is shown.
			if (goods.getWeight() != 0) {
				sb.append(((int) goods.getWeight()) + "吨");
			} else if (goods.getVolume() != 0) {
				sb.append(((int) goods.getVolume()) + "立方");
			}

			tev.setText(sb.toString());
			tev.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据订单状态控制底部button的显示规则
	 * @param ordersStatus 订单状态
	 * @param holder ViewHolder
	 */
	private void setButtonLayout(final int ordersStatus, ViewHolder holder) {
		// Visible buttons by status: 2 shows only the operation button, 4 adds tracking, and 5
		// shows operation, feedback and tracking. Statuses -1, 7 and all others show only
		// tracking.
		switch (ordersStatus) {
			case -1: { // 订单被取消, 只显示跟踪
				holder.tevTaskOperation.setVisibility(View.GONE);
				holder.tevFeedBack.setVisibility(View.GONE);
				holder.tevTaskTrack.setVisibility(View.VISIBLE);
				break;
			}
			case 2: { // 只显示操作按钮
				holder.tevTaskOperation.setVisibility(View.VISIBLE);
				holder.tevFeedBack.setVisibility(View.GONE);
				holder.tevTaskTrack.setVisibility(View.GONE);
				break;
			}
			case 4: { // 司机已接单
				holder.tevTaskOperation.setVisibility(View.VISIBLE);
				holder.tevFeedBack.setVisibility(View.GONE);  
				holder.tevTaskTrack.setVisibility(View.VISIBLE);
				break;
			}
			case 5: { // 在途状态
				holder.tevTaskOperation.setVisibility(View.VISIBLE);
				holder.tevFeedBack.setVisibility(View.VISIBLE);  
				holder.tevTaskTrack.setVisibility(View.VISIBLE);
				break;
			}
			case 7: { // 隐藏按钮: 操作/反馈
				holder.tevTaskOperation.setVisibility(View.GONE);
				holder.tevFeedBack.setVisibility(View.GONE); 
				holder.tevTaskTrack.setVisibility(View.VISIBLE);
				break;
			}
			default: { // 隐藏按钮: 操作/反馈
				holder.tevTaskOperation.setVisibility(View.GONE);
				holder.tevTaskTrack.setVisibility(View.VISIBLE);
				holder.tevFeedBack.setVisibility(View.GONE);
				break;
			}
		}
	}

	/**
	 * 根据订单状态及不同的事件类型，设置名称
	 * @param eventAction 要发生的事件类型
	 * @param ordersStatus 订单状态
	 * @param tevTaskOperation 底部区域左边TextView
	 */
	private void setTaskOperation(int eventAction, int ordersStatus, TextView tevTaskOperation) {
		// The tag keeps the event this button will trigger, next to the label chosen below.
		tevTaskOperation.setTag(eventAction);
		switch (ordersStatus) {
		case -1: {
			tevTaskOperation.setText(R.string.ladTask_name);
			break;
		}
		case 2: {
			tevTaskOperation.setText(R.string.task_track);
			break;
		}
		case 4: { // 已接单, 显示确认实际发车
			tevTaskOperation.setText(R.string.confirm_actual_leav);
			break;
		}
		case 5: {
			// For in-transit orders, the label follows the running action: departing, arriving or
			// finishing.
			if (eventAction == EventAction.DriverDeparting.getValue()) {
				tevTaskOperation.setText(R.string.confirm_actual_leav);
			} else if (eventAction == EventAction.DriverArrive.getValue()) {
				tevTaskOperation.setText(R.string.confirm_actual_arrive);
			} else if (eventAction == EventAction.DriverFinish.getValue()) {
				tevTaskOperation.setText(R.string.confirm_finish);
			}
			break;
		}
		default: {
			tevTaskOperation.setText(R.string.ladTask_name);
		}
		}
	}
	
	/**
	 * 根据订单的运输段和状态获取当前正在进行的事件类型
	 * @param ordersAreaInfoList
	 * @param ordersStatus
	 * @return
	 */
	private int getEventAction(OrdersAreaInfo[] ordersAreaInfoList, int ordersStatus) {
		int nextAction;
		// Status 2 maps to accepting, 4 to the first departure, and 5 to whatever the stops show
		// is next. Anything else maps to Unknown, which tevTaskOperationOnClick ignores.
		switch (ordersStatus) {
		case 2: { // 待接单
			nextAction = EventAction.DriverReceiv.getValue();
			break;
		}
		case 4: { // 已经点击接单
			nextAction = EventAction.DriverDeparting.getValue();
			break;
		}
		case 5: {
			nextAction = getRunningAction(ordersAreaInfoList);
			break;
		}
		default: {
			nextAction = EventAction.Unknown.getValue();
		}
		}
		return nextAction;
	}
	
	/**
	 * 获取当前发生的事件类型
	 * @param ordersAreaInfoList
	 * @return
	 */
	private int getRunningAction(OrdersAreaInfo[] ordersAreaInfoList) {
		// A null array gives Unknown. Index 0 is the start point and is skipped. The
		// first later stop with no arrival time gives DriverArrive, or DriverFinish if it is the
		// last stop. An intermediate stop that has been reached but not left gives
		// DriverDeparting. For example, with stops [start, reached and not left, not reached], the
		// result is DriverDeparting.
		if (ordersAreaInfoList == null) {
			return EventAction.Unknown.getValue();
		}
		int len = ordersAreaInfoList.length;
		if (len > 1) {
			for (int i = 1; i < len; i++) {
				OrdersAreaInfo ordersAreaInfo = ordersAreaInfoList[i];
				String actualArriveTime = ordersAreaInfo.getActualArriveTime();
				String actualLeavTime = ordersAreaInfo.getActualLeavTime();

				if (TextUtils.isEmpty(actualArriveTime)) { // 未到达此运输点
					if (i != len - 1) {
						return EventAction.DriverArrive.getValue();
					} else { // 最后一个运输点, 按钮显示确认完成
						return EventAction.DriverFinish.getValue();
					}
				} else {
					if (i != len - 1 && TextUtils.isEmpty(actualLeavTime)) { // 已到达但未发车
						return EventAction.DriverDeparting.getValue();
					}
				}
			}
			// Reached when every later stop has an arrival time and every intermediate stop has a
			// leave time, so no step of the route is pending.
			return EventAction.Unknown.getValue();
		} else { // 最多只有一个运输点
			return EventAction.Unknown.getValue();
		}
	}

	/**
	 * 获取下一个未到达的运输段
	 * @param ordersAreaInfoList
	 * @return
	 */
	private OrdersAreaInfo getNextArriveArea(OrdersAreaInfo[] ordersAreaInfoList) {
		if (ordersAreaInfoList == null) {
			return null;
		}
		int len = ordersAreaInfoList.length;
		if (len > 1) {
			// The loop starts at index 1, so the start point is never returned. Null comes back
			// for a null array, for one stop or fewer, or when all later stops have arrived.
			for (int i = 1; i < len; i++) {
				OrdersAreaInfo ordersAreaInfo = ordersAreaInfoList[i];
				String actualArriveTime = ordersAreaInfo.getActualArriveTime();
				if (TextUtils.isEmpty(actualArriveTime)) { 
					return ordersAreaInfo;
				}
			}
		} 
		return null;
	}
	
	/**
	 * 获取起点运输段Info: sortnum = 0
	 * @param ordersAreaInfoList
	 * @return
	 */
	private OrdersAreaInfo getStartAreaInfo(OrdersAreaInfo[] ordersAreaInfoList) {
		// Matches on sortNum 0 rather than array position, so the start point is found wherever it
		// sits in the array.
		for (int i = 0; i < ordersAreaInfoList.length; i++) {
			OrdersAreaInfo ordersAreaInfo = ordersAreaInfoList[i];
			if (ordersAreaInfo.getSortNum() == 0) {
				return ordersAreaInfo;
			}
		}
		return null;
	}

	/**
	 * 确认接单
	 * @param eventAction 事件type
	 * @param ordersInfo 订单实体
	 */
	private void DriverReceive(final int eventAction, final OrdersInfo ordersInfo) {

		// The request body is a JSON string under the event form field, carrying the order id and
		// the accept action's value.
		JsonObject param = new JsonObject();
		param.addProperty("OrdersCID", ordersInfo.getOrdersCID());
		param.addProperty("EventAction", EventAction.DriverReceiv.getValue());

		RequestParams params = new RequestParams();
		params.put("event", param.toString());

		HttpUtilCommon httpUtil = new HttpUtilCommon(context);
		String url = "autobots/Driver/Im/api/PerDynamic/AddTaskEvent.htm";
		httpUtil.post(url, params, new SimpleCallback(context) {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				Toast.makeText(context, retMsgInfo.getMessage(), Toast.LENGTH_SHORT)
						.show();
				// The status is set locally only after the server reports success.
				// notifyDataSetChanged then rebinds the row, which shows the confirm-departure
				// label and maps clicks to DriverDeparting.
				ordersInfo.setOrdersStatus(4);  // 手动设置订单状态为已点击"接单"
				notifyDataSetChanged();
			}
		});
	}

	/*********************************************************************
	 * 以下, 是关于处理事件类型, 及状态改变: 点击底部按钮, 可以进行哪些操作
	 *********************************************************************/
	private void tevTaskOperationOnClick(final int eventAction, final int ordersStatus, final OrdersInfo ordersInfo) {
		// Each case turns the row's event into an action. Accepting asks for confirmation first.
		// Departing uses the start point for status 4 and the next unreached stop otherwise.
		// Arriving lets the driver choose among unreached stops, finishing uses the last stop, and
		// Unknown does nothing.
		switch (EventAction.getEnumForId(eventAction)) {
			case DriverReceiv: { // 接单
				CommonDialog mCommonDialog = new CommonDialog(context);
				mCommonDialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
					@Override
					public void onClick() {
						DriverReceive(eventAction, ordersInfo);
					}
				});
				mCommonDialog.setContentText(R.string.confirm_driver_receiv);
				mCommonDialog.show();
				break;
			}
			case DriverDeparting: {  // 确认发车
				OrdersAreaInfo nextArriveArea;
				if (ordersStatus == 4) {
					nextArriveArea = getStartAreaInfo(ordersInfo.getAreaInfoList());
				} else {
					nextArriveArea = getNextArriveArea(ordersInfo.getAreaInfoList());
				}
				if (nextArriveArea != null) {
					goToTaskEvent(ordersInfo, eventAction, nextArriveArea);
				} else {
					showMessage("地址信息异常");
				}
				break;
			}
			case DriverArrive: { // 确认到达: 提示出Dialog, 选择运输段
				// The dialog is shown and then filled. The click reads areaInfoList, which
				// initDialogData has just replaced with the filtered stops, so arg2 indexes that
				// filtered array and not the order's full list.
				dlg.show();
				initDialogData(ordersInfo, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						dlg.dismiss();
						// Dialog中显示的是筛选后的运输段
						OrdersAreaInfo[] ordersAreaInfoList = areaInfoList;
						goToTaskEvent(ordersInfo, eventAction, ordersAreaInfoList[arg2]);
					}
				});
				break;
			}
			case DriverFinish: { // 确认完成: 取最后一个运输段
				OrdersAreaInfo[] ordersAreaList = ordersInfo.getAreaInfoList();
				int len = ordersAreaList.length;
				// An empty stop array does nothing here.
				if (len != 0) {
					OrdersAreaInfo lastOrdersAreaInfo = ordersAreaList[len - 1];
					goToTaskEvent(ordersInfo, eventAction, lastOrdersAreaInfo);
				}
				break;
			}
			default: {
				break;
			}
		}
	}
	
	/**
	 * Bundles the order id, carrier id, event and chosen stop for LADTaskEvent. LADContactTask
	 * starts it directly; any other host goes through SendFeedback.loadLocation with request code
	 * 100.
	 */
	private void goToTaskEvent(OrdersInfo ordersInfo, int eventAction, OrdersAreaInfo ordersAreaInfo) {
		Intent intentEventRuning = new Intent(context, LADTaskEvent.class);
		intentEventRuning.putExtra("ordersCID", ordersInfo.getOrdersCID());
		intentEventRuning.putExtra("carrierID", ordersInfo.getCarrierID());
		intentEventRuning.putExtra("EventAction", eventAction);
		intentEventRuning.putExtra("OrdersAreaInfo", ordersAreaInfo);
		
		if (context.getClass().getName().equals(
				"com.tormevik.android.bumblebee.app.ladcontact.LADContactTask")) {
			context.startActivity(intentEventRuning);
		} else {
			SendFeedback.loadLocation(context, 100, intentEventRuning);
		}
		
	}


	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		TextView tevEntrustEntName;
		TextView tevEntrustTime;
		TextView tevOrdersStatus;
		TextView tevTimeStatute;

		ListView lvAreaWaiting;
		LinearLayout lltOrderContent;
		TextView tevCargoInfo;
		TextView tevTaskOperation;
		TextView tevTaskTrack;
		TextView tevFeedBack;
		TextView tevTaskSurplusTime;
		LinearLayout lltButtonLayout;
	}

	
	/*******************************************************************
	 * 以下，关于显示剩余（超过）时效
	 *******************************************************************/

	/**
	 * 设置剩余(超过)时效
	 * 
	 * @param ordersInfo
	 * @param holder
	 */
	private void setSurplusDistance(OrdersInfo ordersInfo, ViewHolder holder) {
		int ordersStatus = ordersInfo.getOrdersStatus();

		// Status 7 shows the finished result from getStatuteTime, and 5 shows the remaining or
		// overrun time from getSurplusTime. All other statuses hide the field.
		switch (ordersStatus) {
		case 7:
			String statuteTime = this.getStatuteTime(ordersInfo);

			// The text carries font tags, so Html.fromHtml is needed to render the colored number.
			holder.tevTaskSurplusTime.setText(Html.fromHtml(statuteTime));
			holder.tevTaskSurplusTime
					.setVisibility(View.VISIBLE);
			break;
		case 2:
		case 4: // 已接单
			holder.tevTaskSurplusTime
					.setVisibility(View.GONE);
			break;

		case 5: {  // 在途
			String tevTaskSurplusTime = this.getSurplusTime(ordersInfo);
			holder.tevTaskSurplusTime.setText(Html
					.fromHtml(tevTaskSurplusTime));
			holder.tevTaskSurplusTime
					.setVisibility(View.VISIBLE);
			
			break;
		}
		default: {
			holder.tevTaskSurplusTime
					.setVisibility(View.GONE);
			break;
		}
		}
	}

	/**
	 * 获取剩余时效 单位秒: s
	 * 尽快: 约定到车时间 - 当前时间; 时效: 时效时间 - (当前时间 - 发车时间)
	 * 
	 * @return
	 */
	private String getSurplusTime(OrdersInfo ordersInfo) {
		String tempTime = "";
		long totalSeconds = 0L;
		int statute = ordersInfo.getStatute();

		if (statute == 0)// 尽快 剩余时效 = 约定到车时间 - 当前时间
		{
			String endAreaPlanArriveTime = ordersInfo
					.getEndAreaPlanArriveTime();
			// An empty planned time is logged and returns an empty string, so the field is shown
			// blank.
			if (!StringUtils.isNotEmpty(endAreaPlanArriveTime)) {
				Logger.e("endAreaPlanArriveTime is empty");
				return tempTime;
			}
			// 计划到达时间
			Date endPlanArriveTime = DateUtil.strToDate(endAreaPlanArriveTime);
			// 当前时间
			Date sysDate = DateUtil.strToDate(Uitl.getSYSData());

			totalSeconds = DateUtil.secondsBetween(endPlanArriveTime, sysDate);
		} else { // 时效 剩余时效 = 时效 - (当前时间 - 第一个运输点实际发货时间)
			tempTime = "";
			String startAreaActualLeavTime = ordersInfo
					.getStartAreaActualLeavTime();
			if (!StringUtils.isNotEmpty(startAreaActualLeavTime)) {
				Logger.e("startAreaActualLeavTime is empty");
				return tempTime;
			}

			Date areatualLeavTime = DateUtil.strToDate(
					startAreaActualLeavTime, DATETIME_FORMAT);

			Date sysDate = DateUtil.strToDate(Uitl.getSYSData(), DATETIME_FORMAT);
			// 实际运行时间
			long actualRunningTime = DateUtil.secondsBetween(sysDate, areatualLeavTime);
			// 计划运行时间 单位秒
			long planRunningTime = statute * 60 * 60;

			totalSeconds = planRunningTime - actualRunningTime;
		}
		// The duration is formatted from the absolute value, so only the wording carries the sign.
		// Above 60 reads 剩 and below 60 reads 超时; for example, -300 reads 超时 with 300 seconds
		// formatted in red.
		String surplusTimeResult = DateUtil.formatDuring(Math
				.abs(totalSeconds));
		tempTime = "";
		if (totalSeconds > 60) {
			tempTime = "剩" + "<font color=\"#FF2F2F\">" + surplusTimeResult
					+ "</font>晚点";
		} else if (totalSeconds < 60) {
			tempTime = "超时" + "<font color=\"#FF2F2F\">" + surplusTimeResult
					+ "</font>";

		}
		return tempTime;

	}

	/**
	 * 获取时效情况 实际运行时间 - 计划运行时间
	 * 
	 * @return
	 */
	private String getStatuteTime(OrdersInfo ordersInfo) {
		String tempTime = "";
		long realOrOverTime = 0L;
		int statute = ordersInfo.getStatute();

		// Statute 0 compares the actual and planned arrival at the end stop. Otherwise, the real
		// running time from first departure to final arrival is compared with the hours limit.
		if (statute == 0) {
			Date endAreaPlanArriveTime = DateUtil.strToDate(
					ordersInfo.getEndAreaPlanArriveTime(), DATETIME_FORMAT);

			Date endAreaActualArriveTime = DateUtil
					.strToDate(ordersInfo
							.getEndAreaActualArriveTime(), DATETIME_FORMAT);
			realOrOverTime = DateUtil.secondsBetween(endAreaActualArriveTime,
					endAreaPlanArriveTime);

		} else {
			Date startAreaActualLeavTime = DateUtil.strToDate(
					ordersInfo.getStartAreaActualLeavTime(), DATETIME_FORMAT);

			Date endAreaActualArriveTime = DateUtil
					.strToDate(ordersInfo
							.getEndAreaActualArriveTime(), DATETIME_FORMAT);
			long actualRunningTime = DateUtil.secondsBetween(
					endAreaActualArriveTime, startAreaActualLeavTime);
			long planRunningTime = statute * 60 * 60;

			// For example, with statute 5 the plan is 18000 seconds. Running for 19000 seconds
			// gives 1000 and reads 超时, while 17000 gives -1000 and reads 提前 with 1000 formatted in
			// blue.
			realOrOverTime = actualRunningTime - planRunningTime;
		}
		String dateFormat = DateUtil.formatDuring(Math.abs(realOrOverTime));
		if (realOrOverTime > 60) {
			tempTime = "超时" + "<font color=\"#FF2F2F\">" + dateFormat
					+ "</font>";
		} else if (realOrOverTime < 60) {
			tempTime = "提前" + "<font color=\"#5D99FF\">" + dateFormat
					+ "</font>";
		} else {
			tempTime = "准时完成";
		}
		return tempTime;

	}
	
	/**********************************************************************
	 * 设置发车, 到达Dialog的相关
	 * *********************************************************************/

	private void initDialog() {
		// Created once from the constructor. Later, only its list adapter and item listener are
		// replaced for each click.
		dlg = new WindowDialog(context, R.style.ImageloadingDialogStyle);
		dlg.setContentView(R.layout.ladtaskevent_dlg);
		dlg.setDialogPath(0.9, 0.0, Gravity.CENTER, R.style.anim_top2bottom);

		lvDialogArea = (ListView) dlg.findViewById(R.id.lvDialogArea);
	}

	private void initDialogData(OrdersInfo ordersInfo,
			AdapterView.OnItemClickListener listener) {
		OrdersAreaInfo[] ordersAreaInfoList = ordersInfo.getAreaInfoList();
		// A copy is needed because stops are removed from it while the original array is iterated.
		List<OrdersAreaInfo> list = new ArrayList<OrdersAreaInfo>();

		list.addAll(Arrays.asList(ordersAreaInfoList));

		OrdersAreaInfo nextArriveArea = getNextArriveArea(ordersAreaInfoList);
		int nextSortNum = 0;
		if (nextArriveArea != null) {
			nextSortNum = nextArriveArea.getSortNum();
		}
		// 去掉已经到达过的运输段
		for (OrdersAreaInfo ordersAreainfo : ordersAreaInfoList) {
			// Stops whose sortNum is below the next unreached stop's are dropped; for example,
			// sortNums 0 to 3 with 0 and 1 reached keep 2 and 3. When every stop has arrived,
			// nextSortNum stays 0 and nothing is dropped.
			if (ordersAreainfo.getSortNum() < nextSortNum) {
				list.remove(ordersAreainfo);
			}
		}

		// Stored in the field so the dialog's click handler can map the clicked position back to a
		// stop.
		areaInfoList = (OrdersAreaInfo[]) list
				.toArray(new OrdersAreaInfo[list.size()]);
		ArriveAreaDataAdapter areaDataAdapter = new ArriveAreaDataAdapter(
				context, areaInfoList);
		lvDialogArea.setAdapter(areaDataAdapter);
		lvDialogArea.setOnItemClickListener(listener);
	}

	/**
	 * 显示Toast
	 * 
	 * @param message
	 */
	private void showMessage(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

}
