/*
 * Wraps a single int value, which stays 0 until setSetReadByMsgIDResult is called; it is
 * serializable with a fixed version ID.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessageInfo;

import java.io.Serializable;

/**
 * 以读消息
 */
public class SetReadByMsgIDResult implements Serializable
{
	private static final long serialVersionUID = -9061630624414345198L;
	private int SetReadByMsgIDResult;

	public int getSetReadByMsgIDResult()
	{
		return SetReadByMsgIDResult;
	}

	public void setSetReadByMsgIDResult(int setReadByMsgIDResult)
	{
		SetReadByMsgIDResult = setReadByMsgIDResult;
	}

}
