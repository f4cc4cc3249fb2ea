/*
 * Holds a pair of int values, Code and Name, with plain getters and setters; GetMessageCountResult
 * keeps a list of these.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessageInfo;

import java.io.Serializable;

/**
 * 
 * 消息数量实体类
 */
public class DictInfo implements Serializable
{

	private static final long serialVersionUID = -1259685546833156571L;
	private int Code;
	private int Name;

	public int getCode()
	{
		return Code;
	}

	public void setCode(int code)
	{
		Code = code;
	}

	public int getName()
	{
		return Name;
	}

	public void setName(int name)
	{
		Name = name;
	}

	@Override
	public String toString()
	{
		// Example: Code 3 and Name 7 print as "DictInfo [Code=3, Name=7]".
		return "DictInfo [Code=" + Code + ", Name=" + Name + "]";
	}
}
