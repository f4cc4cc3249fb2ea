/*
 * Maps each error case to a string code and a user-facing Chinese message, and resolves either
 * string back to its constant. Both lookups scan values() in declaration order and fall back to
 * Unknown when nothing matches, so a null or unlisted code reads the same as code "1".
 */
package com.tormevik.android.bumblebee.app.exception;

/**
 * 错误信息枚举类
 */

public enum ErrorInfo
{
	/**
	 * 正常
	 */
	NORMAL("0", "正常"),
	/**
	 * 未知错误
	 */
	Unknown("1","未知错误"),
	/**
	 * 数据转换失败
	 */
	JsonToRetMsgError("2","数据转换失败"),
	/**
	 * 网络不稳定,请检查网络
	 */
	NetWorkConnectError("3","网络不稳定,请检查网络"),
	/**
	 * 您的登录信息已失效,请重新登录
	 */
	NoLoginInfo("5002", "您的登录信息已失效，请重新登录"),
	/**
	 * 您的账号在其他设备登录
	 */
	SECONDLOGINEQUIPMENT("5006", "您的账号在其他设备登录"),
	/**
	 * 处理请求发生异常
	 */
	ServerError("3003", "处理请求发生异常"),
	;


	private final String val;
	private final String sval;

	ErrorInfo(String val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	/**
	 * 统一返回的值为String
	 */
	public String getValue() {
		return val;
	}

	public String getStrValue() {
		return sval;
	}


	/**
	 * Matches on the code, e.g. "5006" gives SECONDLOGINEQUIPMENT and "9999" gives Unknown.
	 */
	public static ErrorInfo getEnumForId(String value) {
		for (ErrorInfo info : ErrorInfo.values()) {
			if (info.getValue().equals(value))
			{
				return info;
			}
		}
		return Unknown;
	}

	/**
	 * True when the code equals any listed constant's code, e.g. in("5002", NoLoginInfo,
	 * SECONDLOGINEQUIPMENT) is true; with no constants passed it is false.
	 */
	public static boolean in(String value, ErrorInfo... ets)
	{
		boolean isIn = false;
		for(ErrorInfo iet: ets)
		{
			if (iet.getValue().equals(value))
			{
				isIn = true;
				break;
			}
		}
		return isIn;
	}

	/**
	 * Needs the exact message text, full-width punctuation included, to find a match.
	 */
	public static ErrorInfo getEnumForString(String value)
	{
		for (ErrorInfo info : ErrorInfo.values())
		{
			if (info.getStrValue().equals(value)) return info;
		}
		return Unknown;
	}
}
