/*
 * Describes a single GET whose full address is passed per call through @Url, and whose JSON array
 * is parsed into a list of track points.
 */
package com.tormevik.android.bumblebee.app.retrofit;

import com.tormevik.android.bumblebee.app.bean.ladtask.info.CarGpsVo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 阿里OSS服务(用于轨迹读取)
 */
public interface ALiOSSService {

    @GET
    Call<List<CarGpsVo>> getGPSList(@Url String url);
}
