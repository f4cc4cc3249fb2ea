/*
 * Wraps a list of UserMessage entries; the setter keeps the caller's own list, so later changes to
 * that list show through getGetMessageListResult.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessageInfo;

import java.io.Serializable;
import java.util.List;

public class GetMessageListResult implements Serializable
{
	private static final long serialVersionUID = 4717568893328600168L;
	private List<UserMessage> GetMessageListResult;

	public List<UserMessage> getGetMessageListResult()
	{
		return GetMessageListResult;
	}

	public void setGetMessageListResult(List<UserMessage> getMessageListResult)
	{
		GetMessageListResult = getMessageListResult;
	}
}
