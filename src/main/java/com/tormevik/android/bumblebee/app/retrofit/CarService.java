/*
 * Declares the vehicle endpoints. RetrofitManager builds them on the autobots host with the device
 * and user headers, and delivers callbacks on the main thread. Most calls post url-encoded form
 * fields and get a TormevikBase-wrapped result. Retrofit leaves out a @Field whose value is null,
 * so empty optional arguments are simply not sent.
 */
package com.tormevik.android.bumblebee.app.retrofit;

import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfoVo;
import com.tormevik.android.bumblebee.app.bean.ladset.info.MyCarVo;
import com.tormevik.android.bumblebee.app.ladset.info.MyEntCarInfoVo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.EntInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.MyCarInfo;
import com.tormevik.android.common.retrofit.response.TormevikBase;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * car的Http Service
 * 
 */
public interface CarService {

	/**
	 * Looks up one car by its enterprise-car id and returns the short info form.
	 */
	@FormUrlEncoded
	@POST("car/Driver/Car/api/Per/MyCarInfo.htm")
	Call<TormevikBase<CarShortInfoVo>> getSelfCarInfo(@Field("entCarId") String entCarId);

	/**
	 * Same path as getMyCar below, but sent as a form POST and parsed into MyCarInfo instead of
	 * MyCarVo.
	 */
	@FormUrlEncoded
	@POST("car/Driver/Car/api/Per/MyCarList.htm")
	Call<TormevikBase<MyCarInfo>> getMyCarList(@Field("personId") String userId);

	@FormUrlEncoded
	@POST("car//Driver/Car/api/Per/EntCarInfo.htm")
	Call<TormevikBase<MyEntCarInfoVo>> getEntCarInfo(@Field("entCarId") String entCarId);
	
	/**
	 * Overload for the same endpoint that identifies the car by enterprise id plus car id instead
	 * of one combined id.
	 */
	@FormUrlEncoded
	@POST("car//Driver/Car/api/Per/EntCarInfo.htm")
	Call<TormevikBase<MyEntCarInfoVo>> getEntCarInfo(@Field("entId") String entId, @Field("carId") String carId);

	/**
	 * 获取车辆的合作数量
	 */
	@FormUrlEncoded
	@POST("car/Driver/Car/api/getCoopCarCount.htm")
	Call<TormevikBase<Integer>> getCoopCarCount(@Field("carId") String carId);

	/**
	 * 删除车辆
	 */
	@FormUrlEncoded
	@POST("car/Driver/Car/api/DeleteCar.htm")
	Call<TormevikBase<Void>> deleteSelfCar(@Field("carId") String carId);

	/**
	 * Float fields are written with their string form, so a ratedLoad of 10.5f is sent as "10.5".
	 * The code and value fields for type and length travel as separate pairs.
	 */
	@FormUrlEncoded
	@POST("car/Driver/Car/api/Car/updateCar.htm")
	Call<TormevikBase<Void>> updateCar(@Field("carId") String carId, @Field("personId") String personId, @Field("plateNumber") String plateNumber,
	                                       @Field("plateColor") String plateColor, @Field("ratedLoad") float ratedLoad, @Field("ratedVolume") float ratedVolume,
	                                       @Field("carTypeCode") String carTypeCode, @Field("carTypeValue") String carTypeValue,
	                                       @Field("carLengthCode") String carLengthCode, @Field("carLengthValue") String carLengthValue,
	                                       @Field("carLogo") String carLogo);
	@FormUrlEncoded
	@POST("car/Driver/Car/api/Car/UploadLogo.htm")
	Call<TormevikBase<Void>> uploadLogo(@Field("carId") String carId, @Field("logo") String logo);

	/**
	 * 获取司机的好友车辆
	 */
	@FormUrlEncoded
	@POST("car/Driver/Car/api/Car/getDriverFriendCar.htm")
	Call<TormevikBase<List<EntInfo>>> getDriverFriendCar(@Field("personId") String userId);

	/**
	 * Sends personId as a query parameter on a GET to the same path that getMyCarList posts to.
	 */
	@GET("car/Driver/Car/api/Per/MyCarList.htm")
	Call<TormevikBase<MyCarVo>> getMyCar(@Query("personId") String personId);
}
