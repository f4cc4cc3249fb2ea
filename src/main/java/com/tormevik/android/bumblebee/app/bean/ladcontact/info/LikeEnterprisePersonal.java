/*
 * Groups the EnterprisePersonals entries of one company, named by EntID and Name; accessors store
 * and return values unchanged, and toString prints the list through each element's own toString.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * <p>
 * Title: LikeEnterprisePersonal.java
 * </p>
 * <p>
 * Description: 所属公司标签的人员
 * </p>
 */
public class LikeEnterprisePersonal implements Serializable
{

	private static final long serialVersionUID = -8917453949221099450L;
	/**
	 * The setter keeps the caller's list rather than a copy and the getter returns that same list,
	 * so edits on either side are seen by both; it is null until set.
	 */
	private ArrayList<EnterprisePersonals> EnterprisePersonal;
	/**
	 * 所属公司ID
	 */
	private long EntID;
	/**
	 * 公司名称
	 */
	private String Name;

	public long getEntID()
	{
		return EntID;
	}

	public void setEntID(long entID)
	{
		EntID = entID;
	}

	public String getName()
	{
		return Name;
	}

	public void setName(String name)
	{
		Name = name;
	}

	public ArrayList<EnterprisePersonals> getEnterprisePersonal()
	{
		return EnterprisePersonal;
	}

	public void setEnterprisePersonal(ArrayList<EnterprisePersonals> enterprisePersonal)
	{
		EnterprisePersonal = enterprisePersonal;
	}

	@Override
	public String toString()
	{
		return "LikeEnterprisePersonal [EnterprisePersonal=" + EnterprisePersonal + ", EntID=" + EntID + ", Name=" + Name + "]";
	}

}
