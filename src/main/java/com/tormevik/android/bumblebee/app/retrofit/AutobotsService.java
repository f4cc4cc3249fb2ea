/*
 * Declares the driver-side order, event and feedback endpoints of the autobots backend.
 * RetrofitManager builds the proxy on the autobots host with HeaderInterceptor and a main-thread
 * callback executor, and each call returns the common TormevikBase wrapper. Form endpoints send
 * url-encoded fields, while submitFeedback serializes its argument to JSON through the Gson
 * converter.
 */
package com.tormevik.android.bumblebee.app.retrofit;

import com.tormevik.android.bumblebee.app.bean.ladset.info.FeedbackInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.GoingToSendCarReminderInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersInfo;
import com.tormevik.android.common.retrofit.response.TormevikBase;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * autobots的Http Service
 * 
 */
public interface AutobotsService {

	/**
	 * Relative prefix that Retrofit resolves against the autobots base URL; the order, event and
	 * reminder paths sit under it.
	 */
	String HTTP_API = "autobots/Driver/";
	/**
	 * Prefix used only by the feedback endpoint.
	 */
	String HTTP_API_CODE = "autobots/common/";

	/**
	 * 获取未完成的订单列表
	 * 
	 * @param pageIndex
	 *            页号
	 * @param pageSize
	 *            每页行数
	 * @param type
	 *            订单状态
	 */
	@GET(HTTP_API + "Task/api/DriverTask/UnFinished.htm")
	Call<TormevikBase<List<OrdersInfo>>> getUnFinishedOrderList(@Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize, @Query("status") int type);

	/**
	 * 上报任务事件
	 *
	 * @param eventCodes
	 *            事件数据
	 */
	@FormUrlEncoded
	@POST(AutobotsService.HTTP_API + "Im/api/PerDynamic/sendTaskEvent.htm")
	Call<TormevikBase<Void>> sendTaskEvent(@Field("event") String eventCodes);

	/**
	 * 获取即将发车提醒相关信息
	 */
	@FormUrlEncoded
	@POST(HTTP_API + "Task/api/DriverTask/getGoingToSendCarReminder.htm")
	Call<TormevikBase<GoingToSendCarReminderInfo>> getGoingToSendCarReminderInfo(@Field("orderCid") String orderCid);

	/**
	 * 提交意见反馈
	 *
	 * @param info
	 *            意见反馈信息
	 */
	@POST(HTTP_API_CODE + "Bs/api/FeedBack/Submit.htm")
	Call<TormevikBase<Void>> submitFeedback(@Body FeedbackInfo info);
}
