/*
 * Sends HTTP requests through the loopj HttpUtil wrapper and forwards the parsed outcome to an
 * HttpCallback. Each public get or post overload records the method tag, relative URL, parameters
 * and callback in instance fields, then calls httpRequest. httpRequest attaches the HeaderMsgUtil
 * headers, prefixes the server host and dispatches on the tag with a fresh handler from
 * getHandler. That handler times the request between onStart and the raw success or failure
 * callback. Because the fields are shared, overlapping requests on one instance log the later
 * request's URL, method and start time.
 */
package apl.compact.msgutil;

import android.content.Context;

import apl.compact.http.HttpHelper;

import com.loopj.android.http.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 获取网络信息
 */
public class HttpUtilCommon {

	/** 数据请求采用GET */
	public static final int HTTP_GET = 10;
	/**
	 * The tag values only need to be distinct, since they just select a branch in httpRequest and
	 * logRequestMessage.
	 */
	public static final int HTTP_GET_REQUEST_PARAMS = 11;
	/** 请求采用POST */
	public static final int HTTP_POST = 20;
	public static final int HTTP_POST_REQUEST_PARAMS = 21;
	public static final int HTTP_POST_JSON = 22;

	/** 此字段将定义采用那种方式请求数据 */
	private int mHttpMethod;
	/** 请求地址 */
	private String mUrlString;
	/** 请求参数 */
	private RequestParams mRequestParams;
	/** HTTP接口的请求回调 */
	private HttpCallback mHttpCalback;
	/** POST的JSON参数 */
	private String mParamsJson;
	/** 请求开始时间 */
	private long startTime;
	/** 请求完成时间 */
	private long requestTime;
	/** 异步请求的回调 */
	private AsyncHttpRespoonseHandlerCommon handler;
	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 初始化上下文
	 * 
	 * @param context
	 */
	public HttpUtilCommon(Context context) {
		this.context = context;

	}

	/**
	 * 获取异步处理
	 * 
	 * @return
	 */
	private AsyncHttpRespoonseHandlerCommon getHandler() {
		// A new handler per request, holding that request's callback. The logging still reads the
		// m* fields when each callback fires.
		final HttpCallback callback = mHttpCalback;
		{
			// The raw callbacks stamp requestTime and log before super parses the body, so the log
			// appears even when parsing fails; the RetMsgInfo overrides then forward to the
			// captured callback, skipping a null one.
			handler = new AsyncHttpRespoonseHandlerCommon(context) {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					requestTime = System.currentTimeMillis();
					logRequestMessage();
					super.onSuccess(statusCode, headers, responseBody);

				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					requestTime = System.currentTimeMillis();
					logRequestMessage();
					super.onFailure(statusCode, headers, responseBody, error);
				}

				@Override
				public void onSuccess(RetMsgInfo retMsgInfo) {

					if (callback != null) {
						callback.onSuccess(retMsgInfo);
					}
				}

				@Override
				public void onFailure(RetMsgInfo retMsgInfo) {
					Logger.t("Http").e(retMsgInfo + "");
					if (callback != null) {
						callback.onFailure(retMsgInfo);
					}
				}

				@Override
				public void onStart() {
					if (callback != null) {
						callback.onStart();
					}

					// startTime is set after the caller's onStart, so time spent there, such as
					// showing a dialog, is left out of the logged duration.
					startTime = System.currentTimeMillis();
				}

				@Override
				public void onFinish() {
					if (callback != null) {
						callback.onFinish();
					}
				}
			};
		}
		return handler;
	}

	/**
	 * 输出请求信息
	 * 
	 */
	private void logRequestMessage() {
		StringBuilder sb = new StringBuilder();
		sb.append(">>>Url>>>" + mUrlString + "\n");
		switch (mHttpMethod) {
		case HTTP_GET:
			sb.append(">>>httpMethod>>>GET");
			break;
		case HTTP_GET_REQUEST_PARAMS:
			sb.append(">>>Params>>>" + mRequestParams + "\n"
					+ ">>>httpMethod>>>GET");
			break;
		case HTTP_POST:
			sb.append(">>>httpMethod>>>POST");
			break;
		case HTTP_POST_JSON:
			sb.append(">>>Params>>>" + mParamsJson + "\n"
					+ ">>>httpMethod>>>POST");
			break;
		case HTTP_POST_REQUEST_PARAMS:
			sb.append(">>>Params>>>" + mRequestParams + "\n"
					+ ">>>httpMethod>>>POST");
			break;
		default:
			break;
		}
		// Duration in ms, e.g. startTime 1000 and requestTime 1250 logs 250ms; an unknown method
		// tag logs only the URL and this line.
		sb.append("\n>>>RequestTime>>>" + (requestTime - startTime) + "ms");
		Logger.t("Http").d(sb.toString());
	}

	/**
	 * 按请求方式发起网络请求
	 */
	private void httpRequest() {
		// 获取请求头信息
		List<Map<String, String>> headerValue = HeaderMsgUtil.getHeaderMsg(
				context, false);

		// 拼接服务器地址
		mUrlString = getHttpHost() + mUrlString;

		// By now mUrlString holds the full address, which is what the log shows; an unrecognized
		// method tag sends nothing and no callback fires.
		switch (mHttpMethod) {
		case HTTP_GET:
			HttpUtil.get(mUrlString, headerValue, getHandler());
			break;
		case HTTP_GET_REQUEST_PARAMS:
			HttpUtil.get(mUrlString, headerValue, mRequestParams, getHandler());
			break;
		case HTTP_POST:
			HttpUtil.post(mUrlString, headerValue, getHandler());
			break;
		case HTTP_POST_JSON:
			HttpUtil.post(mUrlString, headerValue, mParamsJson, getHandler());
			break;
		case HTTP_POST_REQUEST_PARAMS:
			HttpUtil.post(mUrlString, headerValue, mRequestParams, getHandler());
			break;
		default:
			break;
		}
	}

	/** 服务器地址 */
	protected String getHttpHost() {
		// Subclasses can override this to target another server; the host is joined to the
		// relative URL by plain concatenation, e.g. a host ending in / plus api/list.
		return HttpHelper.getInsntance().getHttpHost();
	}

	/**
	 * 调用GET请求
	 * 
	 * @param urlString
	 */
	public void get(String urlString, HttpCallback httpCalback) {
		// Each overload only records its own inputs; fields it does not set keep values from
		// earlier calls, which the logger ignores for this method tag.
		mHttpMethod = HTTP_GET;
		mUrlString = urlString;
		mHttpCalback = httpCalback;
		httpRequest();
	}

	/**
	 * 调用带参数GET请求
	 * 
	 * @param urlString
	 * @param params
	 */
	public void get(String urlString, RequestParams params,
			HttpCallback httpCalback) {
		mHttpMethod = HTTP_GET_REQUEST_PARAMS;
		mRequestParams = params;
		mHttpCalback = httpCalback;
		mUrlString = urlString;
		httpRequest();
	}

	/**
	 * 请求不带参数POST
	 * 
	 * @param urlString
	 */
	public void post(String urlString, HttpCallback httpCalback) {
		mHttpMethod = HTTP_POST;
		mHttpCalback = httpCalback;
		mUrlString = urlString;
		httpRequest();
	}

	/**
	 * 请求带参数POST
	 * 
	 * @param urlString
	 * @param params
	 */
	public void post(String urlString, RequestParams params,
			HttpCallback httpCalback) {
		mHttpMethod = HTTP_POST_REQUEST_PARAMS;
		mRequestParams = params;
		mHttpCalback = httpCalback;
		mUrlString = urlString;
		httpRequest();
	}

	/**
	 * 以JSON格式进行POST请求
	 * 
	 * @param urlString
	 * @param paramsJson
	 */
	public void post(String urlString, String paramsJson,
			HttpCallback httpCalback) {
		mHttpMethod = HTTP_POST_JSON;
		mParamsJson = paramsJson;
		mHttpCalback = httpCalback;
		mUrlString = urlString;
		httpRequest();
	}
}
