/*
 * Holds the ten fields of one message as plain get/set pairs with no checks; String fields stay
 * null and int fields stay 0 until set. It implements Serializable with a fixed serialVersionUID,
 * so the serial version stays the same across rebuilds as long as the fields do not change.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessageInfo;

import java.io.Serializable;

/**
 * 
 * 单条消息的实体类
 */
public class UserMessage implements Serializable
{

	private static final long serialVersionUID = 3979386302209635951L;
	/**
	 * 消息唯一编号
	 */
	private int MessageID;
	/**
	 * 消息类型
	 */
	private int RelationType;
	/**
	 * 关联的类型编号
	 */
	private int RelationID;
	/**
	 * 发送人的编号
	 */
	private int SenderID;
	/**
	 * 发送人的名字
	 */
	private String SenderName;
	/**
	 * 发送时间
	 */
	private String SendTime;
	/**
	 * 消息内容
	 */
	private String Content;
	/**
	 * 权限编号
	 */
	private int ToolID;
	/**
	 * 应该打开的内容详情的标识
	 */
	private String ToolTip;
	/**
	 * 是否已读
	 */
	private int IsRead;

	/**
	 * MessageID is stored as given; nothing here checks it for uniqueness or range.
	 */
	public int getMessageID()
	{
		return MessageID;
	}

	public void setMessageID(int messageID)
	{
		MessageID = messageID;
	}

	public int getRelationType()
	{
		return RelationType;
	}

	public void setRelationType(int relationType)
	{
		RelationType = relationType;
	}

	public int getRelationID()
	{
		return RelationID;
	}

	public void setRelationID(int relationID)
	{
		RelationID = relationID;
	}

	public int getSenderID()
	{
		return SenderID;
	}

	public void setSenderID(int senderID)
	{
		SenderID = senderID;
	}

	public String getSenderName()
	{
		return SenderName;
	}

	public void setSenderName(String senderName)
	{
		SenderName = senderName;
	}

	public String getSendTime()
	{
		return SendTime;
	}

	public void setSendTime(String sendTime)
	{
		SendTime = sendTime;
	}

	public String getContent()
	{
		return Content;
	}

	public void setContent(String content)
	{
		Content = content;
	}

	public int getToolID()
	{
		return ToolID;
	}

	public void setToolID(int toolID)
	{
		ToolID = toolID;
	}

	public String getToolTip()
	{
		return ToolTip;
	}

	public void setToolTip(String toolTip)
	{
		ToolTip = toolTip;
	}

	/**
	 * Returns the read flag as the stored int, with no conversion to boolean.
	 */
	public int getIsRead()
	{
		return IsRead;
	}

	public void setIsRead(int isRead)
	{
		IsRead = isRead;
	}

	@Override
	public String toString()
	{
		// Dumps every field on one line in declaration order; a null String prints as "null", as
		// in SenderName=null.
		return "UserMessage [MessageID=" + MessageID + ", RelationType=" + RelationType + ", RelationID="
		        + RelationID + ", SenderID=" + SenderID + ", SenderName=" + SenderName + ", SendTime=" + SendTime
		        + ", Content=" + Content + ", ToolID=" + ToolID + ", ToolTip=" + ToolTip + ", IsRead=" + IsRead + "]";
	}
}
