/*
 * Declares the GPS upload and device registration endpoints on the grimlock host. Through
 * createGrimlockService the bodies are gzip-compressed, and only @Expose-annotated fields are
 * serialized. Through createNoGzipGrimlockService they go uncompressed with every field.
 */
package com.tormevik.android.bumblebee.app.retrofit;

import com.tormevik.android.bumblebee.app.bean.gps.DeviceInfo;
import com.tormevik.android.bumblebee.app.bean.gps.UploadGpsInfo;
import com.tormevik.android.common.retrofit.response.TormevikBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * grimlock的http Service
 * 
 */
public interface GrimlockService {

    /**
     * 上传在线位置的Gps坐标
     * 
     * @param info
     *            Gps信息
     */
    @POST("g/latest")
    Call<TormevikBase<Void>> uploadLastGps(@Body UploadGpsInfo info);

    /**
     * 上传离线位置的Gps坐标
     * 
     * @param info
     *            Gps信息
     */
    @POST("g/multipe")
    Call<TormevikBase<Void>> uploadHistoryGps(@Body UploadGpsInfo info);

    /**
     * Uses a full path, unlike the short "g/..." upload paths, and is resolved against the same
     * grimlock base URL.
     */
    @POST("grimlock/api/gps/mobile/gpsDeviceRegister.htm")
    Call<TormevikBase<Void>> gpsDeviceRegister(@Body DeviceInfo entity);
}
