/*
 * Wraps one String value, written only through setGetUserInfoResult and read back through
 * getGetHXPasswordResult.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessageInfo;

import java.io.Serializable;

public class GetHXPasswordResult implements Serializable
{
	private static final long serialVersionUID = 1992481285004792589L;
	/**
	 * Stays null until the setter is called.
	 */
	private String GetHXPasswordResult;

	public String getGetHXPasswordResult()
	{
		return GetHXPasswordResult;
	}

	public void setGetUserInfoResult(String getHXPasswordResult)
	{
		GetHXPasswordResult = getHXPasswordResult;
	}

}
