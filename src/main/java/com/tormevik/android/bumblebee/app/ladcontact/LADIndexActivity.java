/*
 * Builds a home screen with three panels: the first unfinished order fetched from the server, the
 * latest task reminder read through a local loader, and pending contact requests fetched from the
 * server, each with its own unread badge. onCreate must run initViews, then initData, then
 * setListeners, because initData binds the adapter to a view and setListeners attaches a listener
 * to that adapter. refreshData starts the three loaders; each one stores its result in a shared
 * field (ordersList, taskReminder, newFriends) and redraws its panel. onResume re-runs only the
 * time-dependent labels from those fields. Reloads are also triggered by pull-to-refresh, local
 * push broadcasts, EventBus subscriber methods and the results of friend requests.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.permission.PermissionCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.CoopEntListRefreshEvent;
import com.tormevik.android.bumblebee.app.ladcontact.info.HandleNewFriendInfo;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.NewFriendInfo;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.NewLinkManEvent;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.UpdateNewLinkManNumEvent;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.UpdateTaskReminderNumEvent;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.InviteState;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.InviteType;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.TabMainSwitchEvent;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskEvent;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskReminderEvent;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskReminderInfo;
import com.tormevik.android.bumblebee.app.bean.message.MessageExtra;
import com.tormevik.android.bumblebee.app.db.dao.TaskReminderLoader;
import apl.compact.info.UserInfo;
import com.tormevik.android.bumblebee.app.ladcontact.adapter.NewFriendAdapter;
import com.tormevik.android.bumblebee.app.ladcontact.util.AddCarDialogHelper;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.bumblebee.app.ladset.launcher.MyQrCodeLauncher;
import com.tormevik.android.bumblebee.app.analytics.AnalyticsTracker;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import com.tormevik.android.bumblebee.app.msgutil.ResponseCallback;
import apl.compact.msgutil.RetMsgInfo;
import com.tormevik.android.bumblebee.app.push.MessageType;
import com.tormevik.android.bumblebee.app.push.util.ContactCacheUpdater;
import com.tormevik.android.bumblebee.app.push.util.PushExtraUtils;
import com.tormevik.android.bumblebee.app.ui.cityselect.City;
import com.tormevik.android.bumblebee.app.ui.cityselect.DBHelper;
import com.tormevik.android.bumblebee.app.util.ShareHelper;
import apl.compact.util.StringUtils;
import com.tormevik.android.bumblebee.app.util.DateUtils;
import com.tormevik.android.bumblebee.app.util.JsonUtils;
import com.tormevik.android.bumblebee.app.util.UserUtils;
import com.tormevik.android.bumblebee.app.widget.NoScrollListview;
import apl.compact.util.DensityUtils;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.loopj.android.http.RequestParams;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 互联通首页
 *
 */
public class LADIndexActivity extends CommonActivity {
	private RelativeLayout topLayout;
	private LinearLayout scanLayout;
	private ImageView scanImage;
	private RelativeLayout orgPartnerLayout;
	private ImageView orgPartnerImage;
	private TextView topUnreadLinkManText;
	private PullToRefreshScrollView newestRemindScroll;
	private LinearLayout runningTaskLayout;
	private TextView startAddressText;
	private TextView endAddressText;
	private TextView startTimeText;
	private TextView runningTimeText;
	private LinearLayout startAreaLayout;
	private LinearLayout endAreaLayout;
	private LinearLayout blankRunningTaskLayout;
	private LinearLayout taskReminderLayout;
	private TextView taskReminderTimeText;
	private TextView taskMessageText;
	private TextView reminderStartAddressText;
	private TextView reminderEndAddressText;
	private TextView unreadTaskReminderText;
	private LinearLayout newLinkManLayout;
	private TextView newLinkTimeText;
	private NoScrollListview newLinkManList;
	private NewFriendAdapter newFriendAdapter;
	private TextView unreadLinkManText;
	private LinearLayout blankReminderLayout;
	/**
	 * Created and registered in initData, and unregistered in onDestroy with the same instance, so
	 * it must not be replaced in between.
	 */
	private PushMessageReceiver pushReceiver;//消息接收器
	private DBHelper dbHelper;
	/**
	 * Replaced whole on each successful order load; only element 0 is ever shown or opened by the
	 * click handlers.
	 */
	private List<OrdersInfo> ordersList = new ArrayList<OrdersInfo>();
	/**
	 * Null means there is no reminder; showBlankReminder reads this together with newFriends.
	 */
	private TaskReminderInfo taskReminder;
	/**
	 * The same list instance is handed to newFriendAdapter, so it is cleared and refilled in
	 * place; assigning a new list would leave the adapter showing stale data.
	 */
	private ArrayList<NewFriendInfo> newFriends = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		initViews();
		initData();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkPushMessage();
		// The running duration and the short relative labels depend on the current time, so they
		// are recomputed on every resume without reloading any data.
		updateViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the receiver registered in registerPushReceiver; without this, broadcasts would
		// still reach the destroyed activity's views.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver); // 需移除监听器。
	}

	private void initViews(){
		topLayout = (RelativeLayout) findViewById(R.id.rltIndexTop);
		scanLayout = (LinearLayout) findViewById(R.id.lltScan);
		scanImage = (ImageView) findViewById(R.id.imvScan);
		orgPartnerLayout = (RelativeLayout) findViewById(R.id.rltOrgPartner);
		orgPartnerImage = (ImageView) findViewById(R.id.imvOrgPartner);
		topUnreadLinkManText = (TextView) findViewById(R.id.tvTopUnreadLinkMan);
		newestRemindScroll = (PullToRefreshScrollView) findViewById(R.id.pullScrollNewestRemind);
		runningTaskLayout = (LinearLayout) findViewById(R.id.lltRuningTask);
		startAddressText = (TextView) findViewById(R.id.tvStartAddress);
		endAddressText = (TextView) findViewById(R.id.tvEndAddress);
		startTimeText = (TextView) findViewById(R.id.tvStartTime);
		runningTimeText = (TextView) findViewById(R.id.tvRunningTime);
		startAreaLayout = (LinearLayout) findViewById(R.id.lltStartArea);
		endAreaLayout = (LinearLayout) findViewById(R.id.lltEndArea);
		blankRunningTaskLayout = (LinearLayout) findViewById(R.id.lltBlankRunningTask);
		newLinkManLayout = (LinearLayout) findViewById(R.id.lltNewLinkMan);
		newLinkTimeText = (TextView) findViewById(R.id.tvNewLinkTime);
		newLinkManList = (NoScrollListview) findViewById(R.id.lvNewLinkMan);
		unreadLinkManText = (TextView) findViewById(R.id.tvUnreadLinkMan);
		taskReminderLayout = (LinearLayout) findViewById(R.id.lltTaskReminder);
		taskReminderTimeText = (TextView) findViewById(R.id.tvTaskReminderTime);
		taskMessageText = (TextView) findViewById(R.id.tvTaskMessage);
		reminderStartAddressText = (TextView) findViewById(R.id.tvReminderStartAddress);
		reminderEndAddressText = (TextView) findViewById(R.id.tvReminderEndAddress);
		unreadTaskReminderText = (TextView) findViewById(R.id.tvUnreadTaskReminder);
		blankReminderLayout = (LinearLayout) findViewById(R.id.lltBlankReminderMessage);
	}

	private void initData(){
		// Used by updateOrdersView to turn an area's region code into a city name for display.
		dbHelper = new DBHelper(aty);
		registerPushReceiver();

		newFriendAdapter = new NewFriendAdapter(aty);
		// Adapter positions match indexes in newFriends because both share this list; the item
		// click handler depends on that.
		newFriendAdapter.setData(newFriends);
		newLinkManList.setAdapter(newFriendAdapter);

		loadInviteUrl();
		refreshData();

		// The phone-state request is chained inside the grant callback, so it is asked for only
		// after the location permission is granted, and after the analytics report.
		requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionGranted(List<String> allPermissions) {
                AnalyticsTracker.report(LADIndexActivity.this.activity);
                requestPhonePermission();
            }
        }, Permission.LOCATION);
	}

	private void requestPhonePermission(){
		// No callback is passed, so whatever the user answers is not acted on here.
		AndPermission.with(activity)
				.requestCode(20180208)
				.permission(new String[]{Manifest.permission.READ_PHONE_STATE})
				.callback((Object) null)
				.start();
	}

	private void setListeners(){
		// The refresh indicator is closed at once and the loads then run on their own; the
		// indicator does not wait for the network results.
		newestRemindScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				newestRemindScroll.setRefreshTime(DateUtils.getCurrentTime());
				newestRemindScroll.onRefreshComplete();
				refreshData();
			}
		});

		// Widths are only known after layout, so the margin adjustment runs in a global layout
		// callback and detaches itself; below API 16 it stays attached and repeats the same
		// computation on later layouts.
		topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				//这个方法确保只调用一次
				if (Build.VERSION.SDK_INT >= 16) {
					topLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}

				// Both margins are set so that each icon, not its wider touch area, sits this
				// distance from the screen edge. Example at 3x density: diff = 120px, layout 200px
				// wide, image 80px wide, so leftMargin = 120 - (200 - 80) / 2 = 60, and the
				// centred image begins at 60 + 60 = 120px.
				int diff = DensityUtils.dp2px(aty, 40.0F);
				if (scanLayout.getWidth() > scanImage.getWidth()) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scanLayout.getLayoutParams();
					params.leftMargin = diff - (scanLayout.getWidth() - scanImage.getWidth()) / 2;
					scanLayout.setLayoutParams(params);
				}

				if (orgPartnerLayout.getWidth() > orgPartnerImage.getWidth()) {
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) orgPartnerLayout.getLayoutParams();
					// Same computation mirrored on the right edge for the partner icon.
					params.rightMargin = diff - (orgPartnerLayout.getWidth() - orgPartnerImage.getWidth()) / 2;
					orgPartnerLayout.setLayoutParams(params);
				}
			}
		});

		newFriendAdapter.setOnItemButtonClickListener(new NewFriendAdapter.OnItemButtonClickListener() {
			@Override
			public void onItemButtonClick(View childView, int position) {
				// position indexes newFriends directly, which is valid because the adapter shows
				// this same list.
				NewFriendInfo infoBean = newFriends.get(position);
				switch (childView.getId()) {
					case R.id.consent_btn:
						// A request of the enterprise-add type that is still unknown or waiting is
						// answered by sending a cooperation request to the FriendObjectID; every
						// other request is accepted through handleFriendRequest with the Pass
						// state and an empty message, keyed by NewFriendGUID.
						if (infoBean.getInviteType() == InviteType.AddEnt.getValue()
								&&
								(infoBean.getInviteState() == InviteState.Unknown.getValue()
										||
										infoBean.getInviteState() == InviteState.Wait.getValue())){
							sendFriendRequest(infoBean.getFriendObjectID());
						}else {
							handleFriendRequest(newFriendAdapter.getFriendInfo(position).getNewFriendGUID(), InviteState.Pass.getValue(), "");
						}
						break;
				}
			}
		});
	}

	private void refreshData(){
		// The three loads run independently: orders and friends complete asynchronously through
		// callbacks, while the task reminder is loaded in the same call.
		loadUnfinishedOrders();
		refreshTaskData();
		refreshFriendData();
	}

	private void updateViews(){
		// Only rewrites time labels from data already loaded; panel visibility is left to the
		// update methods called by the loaders.
		if (ordersList.size() > 0){
			OrdersInfo orders = ordersList.get(0);
			startTimeText.setText(formatStartTime(orders.getStartAreaActualLeavTime()));
			runningTimeText.setText(formatRunningTime(orders.getStartAreaActualLeavTime()));
		}

		if (taskReminder != null){
			taskReminderTimeText.setText(formatFriendTime(taskReminder.getReceiverTime()));
		}

		if (newFriends.size() > 0){
			newLinkTimeText.setText(formatFriendTime(newFriends.get(0).getAddTime()));
		}
	}

	/**
	 * 注册消息接收器
	 */
	public void registerPushReceiver() {
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);

		pushReceiver = new PushMessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Only broadcasts sent locally with this exact action string reach PushMessageReceiver.
		filter.addAction("Broad_New_Push_Message");
		lbm.registerReceiver(pushReceiver, filter);
	}

	/**
	 * 点击扫描
	 */
	public void onClick_lltScan(View v) {
		// A scanned URL is opened inside the app, any other text is shown as a message, and a
		// missing result intent shows an error message.
		TaskActionHelper.goToScan(this, new ActivityResultCallback() {
			@Override
			public void onResultOk(Intent data) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					String content = bundle.getString("result");
					if (StringUtils.isUrl((CharSequence) content))
						TaskActionHelper.openUrl(aty, content);
					else showMessage(content);
				} else showMessage("不是正确的二维码");
			}
		});
	}

	public void onClick_lltQRcode(View v) {
		MyQrCodeLauncher.goToMyQRCode(aty);
	}

	public void onClick_rltOrgPartner(View v) {
		TaskActionHelper.goToOrgPartner(aty);
	}

	public void onClick_lltRuningTaskContent(View v) {
		if (ordersList != null && ordersList.size() > 0) {
			OrdersInfo entity = ordersList.get(0);
			TaskActionHelper.goToTaskDetail(aty, entity.getOrderCarId());
		}
	}

	public void onClick_btnExecuteTask(View v) {
		if (ordersList != null && ordersList.size() > 0) {
			OrdersInfo entity = ordersList.get(0);
			TaskActionHelper.goToExecuteTask(aty, entity.getOrderCarId());
		}
	}

	public void onClick_lltMoreTask(View v) {
		// Nothing is loaded here; a TabMainSwitchEvent with value 1 is posted for whichever
		// subscriber handles tab switching.
		EventBus.getDefault().post(new TabMainSwitchEvent(1));
	}

	public void onClick_lltTaskMessage(View v) {
		if (taskReminder != null) {
			TaskActionHelper.goToTaskDetail(aty, taskReminder.getOrderCarId());
		}
	}

	public void onClick_rltMoreReminder(View v) {
		TaskActionHelper.goToTaskReminderList(aty);
	}

	public void onClick_rltMoreLinkMan(View v) {
		TaskActionHelper.goToNewLinkMan(this, null);
	}

	/**
	 * 检查推送消息
	 */
	private void checkPushMessage() {
		// Only a pending push of the Task type leads anywhere: it starts the activity named by
		// that message type's action and passes the order id under OrderCID; any other type is
		// ignored.
		MessageExtra messageExtra = PushExtraUtils.get(aty);
		if (messageExtra != null) {
			MessageType messageType = MessageType.getEnum(messageExtra.getMessageType());
			if (messageType == MessageType.Task) {//任务推送
				Intent intent = new Intent(messageType.getActivityAction());
				intent.putExtra("OrderCID", messageExtra.getOrderCID());
				startActivity(intent);
			}
		}
	}

	@SuppressWarnings("ConstantConditions")
	private void updateOrdersView(List<OrdersInfo> ordersList){
		// The first area in the order's list is shown as the start and the last one as the end,
		// each prefixed with its city name when the region code resolves. With 3 areas the end is
		// index 2; with a single area the end shows the no-destination text; with none, both fixed
		// texts are shown.
		if (ordersList != null && ordersList.size() > 0){
			OrdersInfo orders = ordersList.get(0);//取第一条的起点
			if (orders.getAreaInfoList() != null && orders.getAreaInfoList().length > 0){
				OrdersAreaInfo startAreaInfo = orders.getAreaInfoList()[0];
				String areaName = startAreaInfo.getAreaName();
				City city = dbHelper.getCityByCode(startAreaInfo.getRegionCode());
				if (city != null && StringUtils.isNotEmpty(city.getRegName())) {
					areaName = city.getRegName() + " " + areaName;
				}
				startAddressText.setText(areaName);

				if (orders.getAreaInfoList().length > 1){
					OrdersAreaInfo endAreaInfo = orders.getAreaInfoList()[orders.getAreaInfoList().length-1];
					areaName = endAreaInfo.getAreaName();
					city = dbHelper.getCityByCode(endAreaInfo.getRegionCode());
					if (city != null && StringUtils.isNotEmpty(city.getRegName())) {
						areaName = city.getRegName() + " " + areaName;
					}
					endAddressText.setText(areaName);
				}else {
					endAddressText.setText("未指定目的地");
				}
			}else {
				startAddressText.setText("未指定起点");
				endAddressText.setText("未指定目的地");
			}
			startTimeText.setText(formatStartTime(orders.getStartAreaActualLeavTime()));
			runningTimeText.setText(formatRunningTime(orders.getStartAreaActualLeavTime()));
			runningTaskLayout.setVisibility(View.VISIBLE);
			blankRunningTaskLayout.setVisibility(View.GONE);
		}else {
			runningTaskLayout.setVisibility(View.GONE);
			blankRunningTaskLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns null if the time cannot be parsed. Today and yesterday get a day-word prefix before
	 * the hour and minute; any other date is formatted with month and day instead.
	 */
	private String formatStartTime(String startTime){
		String timeText = null;
		Date date = DateUtils.parseDate(startTime);
		if (date == null) return null;

		String format = "HH:mm出发";
		timeText = DateUtils.format(date, format);

		if (DateUtils.isToday(date.getTime())){
			timeText = "今天 " + timeText;
		}else if (DateUtils.isYesterday(date.getTime())){
			timeText = "昨天 " + timeText;
		}else {
			format = "MM月dd日 HH:mm出发";
			timeText = DateUtils.format(date, format);
		}
		return timeText;
	}

	/**
	 * Days are folded into hours. Example: a difference of {1, 2, 5} gives 1*24 + 2 = 26 hours and
	 * 5 minutes; {0, 0, 7} has zero hours and shows only the 7 minutes.
	 */
	private String formatRunningTime(String startTime){
		String timeText = null;
		Date date = DateUtils.parseDate(startTime);
		if (date == null) return null;

		// [0] 天, [1] 时, [2] 分
		long[] diffTime = DateUtils.getDayHourMinuteDiff(new Date(), date);
		long hour = diffTime[0]*24 + diffTime[1];
		long minute = diffTime[2];
		if (hour == 0){
			timeText = minute + "分";
		}else {
			timeText = hour + "时" + minute + "分";
		}
		return timeText;
	}

	/**
	 * A null reminder hides the panel, and the blank placeholder appears only if the friend list
	 * is also empty; otherwise every field is filled, with a fixed text when there is no end area.
	 */
	private void updateTaskReminderView(TaskReminderInfo orders){
		if (orders == null){
			taskReminderLayout.setVisibility(View.GONE);
			showBlankReminder();
		}else {
			taskReminderTimeText.setText(formatFriendTime(orders.getReceiverTime()));
			taskMessageText.setText(buildTaskReminderTitle(orders.getEntrustEntName()));
			reminderStartAddressText.setText(orders.getStartAreaName());
			if (StringUtils.isEmpty((CharSequence)orders.getEndAreaName())){
				reminderEndAddressText.setText("未指定目的地");
			}else {
				reminderEndAddressText.setText(orders.getEndAreaName());
			}
			taskReminderLayout.setVisibility(View.VISIBLE);
			blankReminderLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null for an empty name. The bracketed name is bolded and the rest is set to normal.
	 * Example: the name ABC becomes a 5-character bracketed prefix, so characters 0 to 5 are bold
	 * and the normal span covers 5 to the end.
	 */
	private SpannableString buildTaskReminderTitle(String entName){
		SpannableString taskMessageText = null;

		if (StringUtils.isEmpty((CharSequence) entName)) return null;

		String entRemindText = "【" + entName + "】";
		String tmpText = entRemindText + "给你发了一条新任务";
		taskMessageText = new SpannableString(tmpText);
		//指定起始和终止位置
		StyleSpan blodStar = new StyleSpan(Typeface.BOLD);
		StyleSpan notBlodStar = new StyleSpan(Typeface.NORMAL);
		taskMessageText.setSpan(blodStar, 0, entRemindText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		taskMessageText.setSpan(notBlodStar, entRemindText.length(), tmpText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		return taskMessageText;
	}

	/**
	 * The count comes from ContactCacheUpdater rather than from the loaded reminder. Zero or less
	 * hides the badge, and anything above 99 is shown as 99+, so 150 displays as 99+.
	 */
	private void updateTaskReminderBadge(){
		int tipNum = ContactCacheUpdater.getUnreadTaskReminderCount(aty);
		if (tipNum <= 0){
			unreadTaskReminderText.setVisibility(View.GONE);
		}else {
			if (tipNum > 99){
				unreadTaskReminderText.setText("99+");
			}else {
				unreadTaskReminderText.setText(tipNum+"");
			}
			unreadTaskReminderText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Returns null if the time cannot be parsed. Today's times with a DateUtils.getTimeDiff result
	 * of at most 300 get the just-now text, later ones today show hour and minute, and other days
	 * show month, day and time.
	 */
	private String formatFriendTime(String startTime){
		String timeText = null;
		Date date = DateUtils.parseDate(startTime);
		if (date == null) return null;

		if (DateUtils.isToday(date.getTime())){
			Date now = new Date();
			long diff = DateUtils.getTimeDiff(now, date);
			if (diff <= 300){
				timeText = "刚刚";
			}else {
				String format = "HH:mm";
				timeText = DateUtils.format(date, format);
			}
		}else {
			String format = "MM-dd HH:mm";
			timeText = DateUtils.format(date, format);
		}
		return timeText;
	}

	/**
	 * Drives two badges, the list header and the top bar, from one cached count with the same 99+
	 * cap, so both always show the same value.
	 */
	private void updateNewLinkManBadge(){
		int tipNum = ContactCacheUpdater.getUnreadNewLinkManCount(aty);
		if (tipNum <= 0){
			unreadLinkManText.setVisibility(View.GONE);
			topUnreadLinkManText.setVisibility(View.GONE);
		}else {
			if (tipNum > 99){
				unreadLinkManText.setText("99+");
				topUnreadLinkManText.setText("99+");
			}else {
				unreadLinkManText.setText(tipNum+"");
				topUnreadLinkManText.setText(tipNum+"");
			}
			unreadLinkManText.setVisibility(View.VISIBLE);
			topUnreadLinkManText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only ever shows the placeholder, and only when both the reminder and the friend list are
	 * empty; the loaders hide it themselves when they have content.
	 */
	private void showBlankReminder(){
		if (taskReminder == null && newFriends.size() == 0){
			blankReminderLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载未完成任务
	 */
	private void loadUnfinishedOrders(){
		// pageSize and pageIndex of 1 ask the server for a single order, which is all the panel
		// shows.
		RequestParams params = new RequestParams();
		params.put("pageSize", 1);
		params.put("pageIndex", 1);
		params.put("status", 5);
		ApiRequest apiRequest = new ApiRequest(aty);
		apiRequest.post("autobots/Driver/Task/api/DriverTask/UnFinished.htm", params, new ResponseCallback() {

			@Override
			public void onSuccess(RetMsgInfo retInfo) {
				@SuppressWarnings("unchecked")
				List<OrdersInfo> ordersList1 = (List<OrdersInfo>) JsonUtils.parseList(retInfo.getData(), OrdersInfo.class);
				// Stored so that updateViews and the task click handlers can reach the same first
				// order later.
				ordersList = ordersList1;
				updateOrdersView(ordersList1);
			}

			@Override
			public void onFailure(RetMsgInfo retInfo) {
				showMessage(retInfo.getMessage());
			}
		});
	}


	private void loadTaskReminder(){
		TaskReminderLoader loader = new TaskReminderLoader(aty);
		// Loaded in this call, so taskReminder is set before refreshTaskData goes on to the badge.
		taskReminder = loader.loadLatestReminder();
		updateTaskReminderView(taskReminder);
	}

	/**
	 * 加载新的联系人
	 */
	private void loadNewFriends() {
		ApiRequest request = new ApiRequest(aty);
		request.get("autobots/Driver/Im/api/Friend/GetNewFriend.htm", new ResponseCallback() {
			@Override
			public void onSuccess(RetMsgInfo retInfo) {
				// Clearing first means an empty or unparseable result empties the panel; the
				// adapter is notified in both branches so the list view matches newFriends.
				newFriends.clear();
				@SuppressWarnings("unchecked")
				ArrayList<NewFriendInfo> loadResult = (ArrayList<NewFriendInfo>) JsonUtils.parseList(retInfo.getData(), NewFriendInfo.class);
				if (loadResult != null && loadResult.size() > 0) {
					newFriends.addAll(loadResult);
					newLinkTimeText.setText(formatFriendTime(newFriends.get(0).getAddTime()));
					newLinkManLayout.setVisibility(View.VISIBLE);
					blankReminderLayout.setVisibility(View.GONE);
				}else {
					newLinkManLayout.setVisibility(View.GONE);
					showBlankReminder();
				}
				newFriendAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(RetMsgInfo retInfo) {
				showMessage(retInfo.getMessage());
			}
		});
	}

	/**
	 * 发送添加企业合作请求
	 *
	 * @param newFriendGuid 企业的 FriendObjectID
	 */
	public void sendFriendRequest(String newFriendGuid) {
		// The enterprise's FriendObjectID is part of the path, and the invite type marks the
		// request as going from driver to enterprise.
		String serviceAction = String.format("autobots/Driver/Im/api/DrvFriend/AddEntCoop/%s.htm", newFriendGuid);
		RequestParams params = new RequestParams();
		params.put("inviteType", InviteType.DriverToEnt.getValue());
		ApiRequest request = new ApiRequest(aty);

		request.get(serviceAction, params, new ResponseCallback() {

			@Override
			public void onSuccess(RetMsgInfo retInfo) {
				// Reloads the friend list and badge so the request's new state is shown.
				showMessage("已发送请求");
				refreshFriendData();
			}

			@Override
			public void onFailure(RetMsgInfo retInfo) {
				showMessage(retInfo.getMessage());
				// Besides the message, the error code is passed to
				// AddCarDialogHelper.handleErrorCode.
				AddCarDialogHelper.handleErrorCode(aty, retInfo.getErrCode());
			}

			@Override
			public void onFinish() {
				// Pairs with onStart so the loading dialog is hidden whether the call succeeds or
				// fails.
				getLoadDialog().dismiss();
			}

			@Override
			public void onStart() {
				getLoadDialog().show();
			}

		});
	}

	/**
	 * 处理好友请求
	 *
	 * @param newFriendGUID 添加好友的时候成功后，返回的newFriendGUID
	 * @param inviteState   接受，拒绝，待定
	 * @param message       验证信息
	 */
	public void handleFriendRequest(final String newFriendGUID, final int inviteState, String message) {
		// The dialog is shown here rather than in onStart and is hidden in onFinish.
		getLoadDialog().show();
		String handleNewFriendServiceAction = "autobots/Driver/Im/api/Friend/HandleNewFriend.htm";
		RequestParams params = new RequestParams();
		HandleNewFriendInfo friendInfo = new HandleNewFriendInfo();
		friendInfo.setNewFriendGUID(newFriendGUID);
		friendInfo.setInviteState(inviteState);
		friendInfo.setMessage(message);
		// GPS sharing is always set to true in the reply, whatever the invite state.
		friendInfo.setIsShareGps(true);
		params.put(null, friendInfo);

		ApiRequest request = new ApiRequest(mContext);
		request.post(handleNewFriendServiceAction, params, new ResponseCallback() {
			@Override
			public void onSuccess(RetMsgInfo retInfo) {
				// Only Pass gets a distinct toast; Refuse and any other state share the same one.
				// Success in any state reloads the friend list.
				if (inviteState == InviteState.Pass.getValue()) {
					Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
				} else if (inviteState == InviteState.Refuse.getValue()) {
					Toast.makeText(mContext, "处理成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "处理成功", Toast.LENGTH_SHORT).show();
				}
				refreshFriendData();
			}

			@Override
			public void onFailure(RetMsgInfo retInfo) {
				Toast.makeText(mContext, retInfo.getMessage(), Toast.LENGTH_SHORT).show();
				AddCarDialogHelper.handleErrorCode(aty, retInfo.getErrCode());
			}

			@Override
			public void onFinish() {
				getLoadDialog().dismiss();
			}

		});
	}

	/**
	 * 获取邀请链接
	 */
	public void loadInviteUrl() {
		ApiRequest request = new ApiRequest(this);

		request.get("account/common/Bs/api/User/getInviteUrl.htm", new ResponseCallback() {
			@Override
			public void onSuccess(RetMsgInfo retInfo) {
				// A URL from the server replaces the cached one.
				String inviteUrl = retInfo.getData().getAsString();

				ShareHelper.clearInviteUrl(aty);
				ShareHelper.saveInviteUrl(aty, inviteUrl);
			}

			@Override
			public void onFailure(RetMsgInfo retInfo) {
				// If the request fails, a fallback URL is built with the user's PersonID in both
				// query parameters and stored as the default URL instead.
				UserInfo userInfo = UserUtils.getUserInfo(aty);
				String inviteUrl = "http://mp.example/share/registered/#/start?personId=" + userInfo.getPersonID() +
						"&invitePersonId=" +userInfo.getPersonID();
				ShareHelper.clearInviteUrl(aty);
				ShareHelper.saveDefaultInviteUrl(aty, inviteUrl);
			}

			@Override
			public void onFinish() {
			}
		});
	}

	/**
	 * 刷新任务提醒数据
	 */
	public void refreshTaskData(){
		// The reminder is read before the badge, but the badge uses its own cached count and does
		// not depend on the loaded reminder.
		loadTaskReminder();
		updateTaskReminderBadge();
	}

	/**
	 * 刷新联系人数据（好友请求）
	 */
	public void refreshFriendData(){
		// loadNewFriends returns before its response arrives, so the badge is updated from the
		// cached count straight away rather than from the new list.
		loadNewFriends();
		updateNewLinkManBadge();
	}

	/**
	 * 消息接收器
	 *
	 */
	class PushMessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Task pushes reload the reminder panel and its badge, New_Friend pushes reload the
			// friend panel and its badge, and any other or missing type is ignored.
			String messageType = intent.getStringExtra("MessageType");
			if (StringUtils.isNotEmpty(messageType)) {
				MessageType messageType1 = MessageType.getEnum(messageType);
				if (messageType1 == MessageType.Task){//任务推送
					refreshTaskData();
				}else if (messageType1 == MessageType.New_Friend){
					refreshFriendData();
				}
			}
		}

	}

	/**
	 * Reloads the list only; the unread badge is left to UpdateNewLinkManNumEvent.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onNewLinkManEvent(NewLinkManEvent event) {
		loadNewFriends();
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onCoopEntListRefreshEvent(CoopEntListRefreshEvent event) {
		loadNewFriends();
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUpdateNewLinkManNumEvent(UpdateNewLinkManNumEvent event) {
		// Redraws both contact badges from the cache without reloading the list.
		updateNewLinkManBadge();
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onUpdateTaskReminderNumEvent(UpdateTaskReminderNumEvent event) {
		// Redraws the reminder badge from the cache only.
		updateTaskReminderBadge();
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onTaskEvent(TaskEvent event) {
        // Reloads the running-order panel only, not the reminder or the friends.
        loadUnfinishedOrders();
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onTaskReminderEvent(TaskReminderEvent event) {
        // Reloads the latest reminder without touching its badge.
        loadTaskReminder();
	}
}
