/*
 * Bundles a contact list as two separate collections, drivers and enterprise members, each stored
 * and returned through its own plain accessor.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
* <p>Title: Linkman.java</p>
* <p>Description: 联系人类  包括企业人员跟司机</p>
 */
public class Linkman implements Serializable
{
	/**
	 * 司机集合
	 */
	private ArrayList<Driver> Drivers;
	
	/**
	 * 企业人员
	 */
	private ArrayList<EnterprisePersonals> EnterprisePersonals;

	/**
	 * Returns the stored list itself, null until setDrivers is called; both setters likewise keep
	 * the caller's list, so the lists are shared rather than copied.
	 */
	public ArrayList<Driver> getDrivers()
	{
		return Drivers;
	}

	public void setDrivers(ArrayList<Driver> drivers)
	{
		Drivers = drivers;
	}

	public ArrayList<EnterprisePersonals> getEnterprisePersonals()
	{
		return EnterprisePersonals;
	}

	public void setEnterprisePersonals(ArrayList<EnterprisePersonals> enterprisePersonals)
	{
		EnterprisePersonals = enterprisePersonals;
	}

	@Override
	public String toString()
	{
		return "Linkman [Drivers=" + Drivers + ", EnterprisePersonals=" + EnterprisePersonals + "]";
	}
}
