/*
 * Declares four Retrofit calls. Each returns a Call, and no request is sent until the Call is
 * executed or enqueued. Every reply is wrapped in ImResponse, carrying the entity types of the IM
 * response classes; three calls are GETs, and login posts a form field.
 */
package com.tormevik.android.im.http;

import cn.rongcloud.im.server.response.GetGroupResponse;
import cn.rongcloud.im.server.response.GetUserInfoByIdResponse;
import cn.rongcloud.im.server.response.LoginByTokenResponse;
import cn.rongcloud.im.server.response.UserRelationshipResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * IM服务接口，路径相对RetrofitManager.getBaseUrl()
 */
public interface ImService {

    /**
     * 用应用的登录token换取IM token
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<ImResponse<LoginByTokenResponse.ResultEntity>> login(@Field("token") String token);

    /**
     * {id} is filled from the argument and URL-encoded by Retrofit, so id "u1" requests user/u1.
     */
    @GET("user/{id}")
    Call<ImResponse<GetUserInfoByIdResponse.ResultEntity>> getUserInfoById(@Path("id") String id);

    /**
     * Takes no argument; the result is a list with one entity per group.
     */
    @GET("group/all")
    Call<ImResponse<List<GetGroupResponse.ResultEntity>>> getGroups();

    /**
     * Takes no argument; the result is a list with one entity per relationship.
     */
    @GET("friendship/all")
    Call<ImResponse<List<UserRelationshipResponse.ResultEntity>>> getAllUserRelationship();
}
