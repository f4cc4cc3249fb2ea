/*
 * Points HttpUtilCommon at the host from AppHostConfig. The request methods all forward to post
 * with the given params and callback, so their names do not change what is sent. The callback type
 * sets the handling: a ResultCallback adds a progress dialog and an error message.
 */
package com.tormevik.android.bumblebee.app.msgutil;

import android.content.Context;

import apl.compact.msgutil.HttpUtilCommon;

import com.loopj.android.http.RequestParams;
import com.tormevik.android.bumblebee.app.config.AppHostConfig;

/**
 * Request to the app's server (host from AppHostConfig), answered as RetMsgInfo. get sends a GET;
 * every other form sends a POST form.
 */
public class ApiRequest extends HttpUtilCommon {

	public ApiRequest(Context context) {
		super(context);
	}

	@Override
	protected String getHttpHost() {
		return AppHostConfig.getInstance().getHttpHost();
	}

	public void request(String url, ResponseCallback callback) {
		// The cast to RequestParams fixes which post overload receives the null params.
		post(url, (RequestParams) null, callback);
	}

	public void request(String url, RequestParams params, ResponseCallback callback) {
		post(url, params, callback);
	}

	public void requestWithParams(String url, RequestParams params, ResponseCallback callback) {
		post(url, params, callback);
	}

	public void requestWithResult(String url, RequestParams params, ResultCallback callback) {
		post(url, params, callback);
	}

	public void requestSilently(String url, RequestParams params, ResponseCallback callback) {
		post(url, params, callback);
	}

	public void sendRequest(String url, RequestParams params, ResponseCallback callback) {
		post(url, params, callback);
	}

	public void send(String url, RequestParams params, ResponseCallback callback) {
		post(url, params, callback);
	}
}
