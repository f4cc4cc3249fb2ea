/*
 * Wraps a list of DictInfo entries; unlike the sibling result classes, it does not implement
 * Serializable.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessageInfo;

import java.util.List;

/**
 * 
 * 消息总数
 */
public class GetMessageCountResult
{
	private List<DictInfo> GetMessageCountResult;

	public List<DictInfo> getGetMessageCountResult()
	{
		return GetMessageCountResult;
	}

	public void setGetMessageCountResult(List<DictInfo> getMessageCountResult)
	{
		GetMessageCountResult = getMessageCountResult;
	}
}
