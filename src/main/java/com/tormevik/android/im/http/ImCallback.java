/*
 * Adapts Retrofit's callback to an ImResponse-based one. Every outcome (a body with a business
 * code, a non-2xx HTTP status or a thrown error) ends in one call to either onSuccess or the
 * single-argument onFailure, followed by onFinish. Transport and HTTP errors are turned into
 * locally built ImResponse objects, so subclasses handle a single shape.
 */
package com.tormevik.android.im.http;

import android.util.Log;

import com.google.gson.JsonSyntaxException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ImCallback<T> implements Callback<ImResponse<T>> {
    public static final String TAG = ImCallback.class.getSimpleName();

    @Override
    public void onResponse(Call<ImResponse<T>> call, Response<ImResponse<T>> response) {
        if(response.isSuccessful()){
            // A 2xx status is not enough: the body's own code must equal SUCCESS's value, 200. Any
            // other code goes to onFailure with the server's body as it is.
            if(response.body().getCode() == ResponseCode.SUCCESS.getValue()){
                onSuccess(response.body());
            }else{
                onFailure(response.body());
            }
        }else{
            int httpCode = response.code();
            // For example, an HTTP 404 yields a response whose code is 404 and whose message has
            // 404 formatted into it.
            onFailure(generateHttpErrorResponse(httpCode));
        }
        onFinish();
    }

    @Override
    public void onFailure(Call<ImResponse<T>> call, Throwable throwable) {
        Log.e(TAG, call.request().url()+" failure:"+ throwable.getClass() .getName() + ":"+throwable.getMessage());
        // Maps the exception class to a ResponseCode: connect and timeout errors give 3, Gson
        // syntax errors give 2, and anything else gives 1.
        if(throwable instanceof ConnectException || throwable instanceof SocketTimeoutException){
            onFailure(generateErrorResponse(ResponseCode.NETWORK_CONNECT_ERROR));
        }else if(throwable instanceof JsonSyntaxException){
            onFailure(generateErrorResponse(ResponseCode.JSON_PARSE_ERROR));
        }else{
            onFailure(generateErrorResponse(ResponseCode.UNKNOWN));
        }
        onFinish();
    }

    /**
     * 成功时调用
     * @param response
     */
    public abstract void onSuccess(ImResponse<T> response);

    /**
     * 失败时调用
     * @param response
     */
    public abstract void onFailure(ImResponse<T> response);

    /**
     * onSuccess和onFailure都会调用
     */
    public void onFinish(){}

    private ImResponse<T> generateHttpErrorResponse(int httpCode){
        ImResponse<T> response = new ImResponse<>();
        response.setCode(httpCode);
        response.setMessage(String.format("请求失败（%s）", httpCode));
        return response;
    }

    private ImResponse<T> generateErrorResponse(ResponseCode responseCode){
        ImResponse<T> response = new ImResponse<>();
        response.setCode(responseCode.getValue());
        response.setMessage(responseCode.getDescription());
        return response;
    }
}
