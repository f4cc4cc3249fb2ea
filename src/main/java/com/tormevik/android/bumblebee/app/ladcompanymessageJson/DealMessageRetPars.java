/*
 * Builds JSON request bodies with Gson; both methods produce the same object: the given key under
 * "LoginKey", plus "query" set to JSON null.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessageJson;

import com.google.gson.JsonObject;

/**
 * 
 * 消息请求参数
 */
public class DealMessageRetPars
{
	/**
	 * 参数
	 */
	protected static String LOGINKEY = "LoginKey";

	/**
	 * 创造请求参数
	 */
	public static String createDealMessageRetPars(String LoginKey)
	{
		JsonObject json = new JsonObject();
		json.addProperty(LOGINKEY, LoginKey);
		json.add("query", null);
		// Example: "abc" gives {"LoginKey":"abc","query":null}; a null key also becomes a JSON
		// null.
		return json.toString();
	}

	/**
	 * 创造请求参数
	 */
	public static String createGetCustomerUserRetPars(String LoginKey)
	{
		JsonObject json = new JsonObject();
		json.addProperty(LOGINKEY, LoginKey);
		json.add("query", null);
		return json.toString();
	}

}
