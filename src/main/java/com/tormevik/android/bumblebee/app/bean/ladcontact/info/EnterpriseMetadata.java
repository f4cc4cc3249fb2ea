/*
 * Describes one enterprise: name, code, address, contact, logo file reference, DictGUID, type, ID,
 * region code and the integer fields Integral and Star. Getters and setters only read and write
 * the matching field with no checks. Each int defaults to 0, ID to 0L and each String to null
 * until set. Being Serializable with a fixed serialVersionUID, stored instances stay readable only
 * while that constant is unchanged.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;

/**
 * 
 * @说明: 企业元数据
 */
public class EnterpriseMetadata implements Serializable {
	private static final long serialVersionUID = -5774937659596477227L;
	
	private String Address;
	private String Code;
	private String Contact;
	private String DictGUID;
	private int EntType;
	/**
	 * ID is a primitive long, so an enterprise whose ID was never set cannot be told apart from
	 * one whose ID is 0.
	 */
	private long ID;
	private int Integral;
	private String LogoFileGUID;
	private String Name;
	private String Profile;
	/**
	 * RegionCode is held as an int, so any leading zeros a code might carry as text are lost once
	 * stored here.
	 */
	private int RegionCode;
	private int Star;

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getContact() {
		return Contact;
	}

	public void setContact(String contact) {
		Contact = contact;
	}

	public String getDictGUID() {
		return DictGUID;
	}

	public void setDictGUID(String dictGUID) {
		DictGUID = dictGUID;
	}

	public int getEntType() {
		return EntType;
	}

	public void setEntType(int entType) {
		EntType = entType;
	}

	public long getID() {
		return ID;
	}

	public void setID(long iD) {
		ID = iD;
	}

	public int getIntegral() {
		return Integral;
	}

	public void setIntegral(int integral) {
		Integral = integral;
	}

	public String getLogoFileGUID() {
		return LogoFileGUID;
	}

	public void setLogoFileGUID(String logoFileGUID) {
		LogoFileGUID = logoFileGUID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getProfile() {
		return Profile;
	}

	public void setProfile(String profile) {
		Profile = profile;
	}

	public int getRegionCode() {
		return RegionCode;
	}

	public void setRegionCode(int regionCode) {
		RegionCode = regionCode;
	}

	public int getStar() {
		return Star;
	}

	public void setStar(int star) {
		Star = star;
	}

	/**
	 * Lists all twelve fields in declaration order, unquoted; unset Strings print as null.
	 */
	@Override
	public String toString() {
		return "EnterpriseMetadata [Address=" + Address + ", Code=" + Code
				+ ", Contact=" + Contact + ", DictGUID=" + DictGUID
				+ ", EntType=" + EntType + ", ID=" + ID + ", Integral="
				+ Integral + ", LogoFileGUID=" + LogoFileGUID + ", Name="
				+ Name + ", Profile=" + Profile + ", RegionCode=" + RegionCode
				+ ", Star=" + Star + "]";
	}

}
