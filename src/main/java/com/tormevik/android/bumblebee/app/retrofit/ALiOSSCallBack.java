/*
 * Adapts Retrofit's callback for track-point lists into two abstract outcomes. A 2xx response with
 * a body goes to onSuccess; an error status, a null body or a transport failure all go to the
 * no-argument onFailure, so callers never see the Call, Response or Throwable.
 */
package com.tormevik.android.bumblebee.app.retrofit;

import com.tormevik.android.bumblebee.app.bean.ladtask.info.CarGpsVo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 阿里OSS轨迹请求回调，响应不成功或内容为空时统一回调onFailure
 */
public abstract class ALiOSSCallBack implements Callback<List<CarGpsVo>> {

    @Override
    public void onResponse(Call<List<CarGpsVo>> call, Response<List<CarGpsVo>> response) {
        // A 2xx status alone is not enough, because a successful response can still carry a null
        // body, and that case is reported as a failure too.
        if (response.isSuccessful()) {
            if (response.body() != null) {
                onSuccess(response.body());
            } else {
                onFailure();
            }
        } else {
            onFailure();
        }
    }

    @Override
    public void onFailure(Call<List<CarGpsVo>> call, Throwable t) {
        onFailure();
    }

    public abstract void onSuccess(List<CarGpsVo> gpsVoList);

    public abstract void onFailure();
}
