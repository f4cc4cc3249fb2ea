/*
 * Serializable holder for an enterprise's basic record as seven plain string properties. They are
 * set and read through paired accessors with no checks, and toString renders the whole record for
 * logging.
 */
package com.tormevik.android.bumblebee.app.info;

import java.io.Serializable;

public class EntBaseInfo implements Serializable
{
	/**
	 * A fixed version ID stops Java serialization from deriving one from the class shape, so
	 * compatible edits to the class do not by themselves make stored instances unreadable.
	 */
	private static final long serialVersionUID = 1565488928277869590L;
	
	private String ID;
	private String Name;
	private String Code;
	private String RegionCode;
	private String Address;
	private String Profile;
	private String DictGUID;
	
	public String getID()
	{
		return ID;
	}
	public void setID(String iD)
	{
		ID = iD;
	}
	public String getName()
	{
		return Name;
	}
	public void setName(String name)
	{
		Name = name;
	}
	public String getCode()
	{
		return Code;
	}
	public void setCode(String code)
	{
		Code = code;
	}
	public String getRegionCode()
	{
		return RegionCode;
	}
	public void setRegionCode(String regionCode)
	{
		RegionCode = regionCode;
	}
	public String getAddress()
	{
		return Address;
	}
	public void setAddress(String address)
	{
		Address = address;
	}
	public String getProfile()
	{
		return Profile;
	}
	public void setProfile(String profile)
	{
		Profile = profile;
	}
	public String getDictGUID()
	{
		return DictGUID;
	}
	public void setDictGUID(String dictGUID)
	{
		DictGUID = dictGUID;
	}
	
	
	/**
	 * Prints every field in declaration order; unset fields appear as "null".
	 */
	@Override
	public String toString() {
		return "EntBaseInfo [ID=" + ID + ", Name=" + Name + ", Code=" + Code
				+ ", RegionCode=" + RegionCode + ", Address=" + Address
				+ ", Profile=" + Profile + ", DictGUID=" + DictGUID + "]";
	}
}
