/*
 * Holds the string keys that tag custom analytics events: driver feedback and trip steps,
 * navigation, image statistics, location success counts and durations, traffic totals by kind,
 * request errors and arrival reminders. The class has only public static final String constants
 * with literal values, so each key is inlined at compile time into the classes that use it, and
 * changing a value needs those classes rebuilt.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.constant;

/**
 * 友盟自定义事件常量类
 */
public class UmengCustomEvent {
	/**
	 * 司机反馈
	 */
	public static final String EVENT_DRIVER_FEEDBACK = "driver_feedback";

	/**
	 * 上车，卸车，下一路线操作
	 */
	public static final String EVENT_DRIVER_SUBMIT_TRIP = "driver_submit_trip";

	/**
	 * 导航
	 */
	public static final String EVENT_NAVI = "EVENT_NAVI";

	/**
	 * 图片统计
	 */
	public static final String EVENT_STATISTICS_IMAGE = "statistics_image";

	/**
	 * 流量统计-历史轨迹
	 */
	public static final String HISTORY_TRACK = "history_track";
	
	/**
	 * 流量统计-上传最后定位
	 */
	public static final String LAST_GPS_REQUEST = "last_gps_request";
	
	/**
	 * 流量统计-上传轨迹
	 */
	public static final String HISTORY_GPS_REQUEST = "history_gps_request";
	
	/**
	 * 定位成功记录次数
	 */
	public static final String LOCATION_COUNT = "location_count";
	
	/**
	 * 定位耗时记录
	 */
	public static final String LOCATION_DURATION = "location_duration";

	/**
	 * 总流量
	 */
	public static final String ALL_TRAFFIC = "all_traffic";

	/**
	 * 发送接收流量
	 */
	public static final String TX_TRAFFIC = "tx_traffic";
	/**
	 * RX_TRAFFIC shares the comment above TX_TRAFFIC, which covers both sent and received traffic.
	 */
	public static final String RX_TRAFFIC = "rx_traffic";

	/**
	 * 导航流量
	 */
	public static final String NAVI_TRAFFIC = "navi_traffic";

	/**
	 * 执行任务流量
	 */
	public static final String EXECUTE_TASK_TRAFFIC = "execute_task_traffic";

	/**
	 * 接口请求异常统计
	 */
	public static final String HTTP_EXCEPTION = "http_exception";
	/**
	 * 任务到达提醒次数统计
	 */
	public static final String TASK_AUTO_REMINDER="task_auto_reminder";
}
