/*
 * Wraps one shared AsyncHttpClient, with a 15-second timeout, behind static get and post calls.
 * Each call first copies any header maps it is given onto that shared client, then hands the URL,
 * optional params or body, and the response handler to the client. Headers are added to the client
 * object itself, not to a single request, so every caller works on the same client state.
 */
package com.loopj.android.http;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.ByteArrayEntity;

/**
 * 
 * 用于设定公共属性，如http header里面加字段
 * 
 * 
 */
public class HttpUtil {

	/**
	 * Created once per class load and used by every method here; getClient exposes the same
	 * instance.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	static {
		// Runs in the static initializer, so the timeout of 15000 ms is set before any request
		// method can run.
		client.setTimeout(15000);

	}

	public static void get(String urlString, List<Map<String, String>> headerValue,
			AsyncHttpResponseHandler res) {
		// A null header list skips header setup and sends the request with whatever headers the
		// client already has.
		if (headerValue != null) {
			setHeaderValue(headerValue);
		}
		client.get(urlString, res);
	}

	public static void get(String urlString,List<Map<String, String>> headerValue,
			RequestParams params, AsyncHttpResponseHandler res) {
		if (headerValue != null) {
			setHeaderValue(headerValue);
		}
		client.get(urlString, params, res);
	}

	public static void get(String urlString,List<Map<String, String>> headerValue,
			JsonHttpResponseHandler res) {
		if (headerValue != null) {
			setHeaderValue(headerValue);
		}
		client.get(urlString, res);
	}

	public static void get(String uString, List<Map<String, String>> headerValue,
			BinaryHttpResponseHandler bHandler) {
		if (headerValue != null) {
			setHeaderValue(headerValue);
		}
		client.get(uString, bHandler);
	}

	public static void post(String urlString, List<Map<String, String>> headerValue,
			AsyncHttpResponseHandler res) {
		if (headerValue != null) {
			setHeaderValue(headerValue);
		}
		client.post(urlString, res);
	}

	public static void post(String urlString, List<Map<String, String>> headerValue,
			RequestParams params, AsyncHttpResponseHandler res) {
		if (headerValue != null) {
			setHeaderValue(headerValue);
		}
		client.post(urlString, params, res);
	}

	public static void post(String urlString, List<Map<String, String>> headerValue,
			JsonHttpResponseHandler res) {
		if (headerValue != null) {
			setHeaderValue(headerValue);
		}
		client.post(urlString, res);
	}

    public static void post(String urlString, List<Map<String, String>> headerValue,
            String paramsJson, AsyncHttpResponseHandler res) {
        if (headerValue != null) {
            setHeaderValue(headerValue);
        }
        // The JSON string is sent as raw UTF-8 bytes with an application/json content type, not as
        // form params.
        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(paramsJson.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        client.post(null, urlString, entity, "application/json", res);
    }
	
	public static void post(String uString, List<Map<String, String>> headerValue,
			BinaryHttpResponseHandler bHandler) {
		if (headerValue != null) {
			setHeaderValue(headerValue);
		}
		client.post(uString, bHandler);
	}

	/**
	 * Walks the list in order and each map's entries in key-set order, so a name that repeats
	 * across maps is added once per occurrence. Callers pass a non-null list because the loop
	 * calls size() on it.
	 */
	protected static void setHeaderValue(List<Map<String, String>> headerValue) {
	    for(int i = 0; i < headerValue.size(); i++) {
            Map<String, String> mapHeaderValue = headerValue.get(i);
            for (String header : mapHeaderValue.keySet()) {
                String value = mapHeaderValue.get(header);
                client.addHeader(header, value);
            }
        }
		
	}
	
	/**
	 * Lets callers change client settings that these wrappers do not cover; any change affects
	 * every later call here.
	 */
	public static AsyncHttpClient getClient() {
		return client;
	} 

}
