package com.tormevik.android.bumblebee.app.ladcompanymessageJson;

/**
 * 
 * 请求参数
 */
public class CompanyMessageRequestParams
{
	/**参数*/
	private static String LOGINKEY = "LoginKey";
}
