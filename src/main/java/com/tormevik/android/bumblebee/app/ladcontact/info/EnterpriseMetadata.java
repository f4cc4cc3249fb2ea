/*
 * Holds one enterprise's basic record as Serializable fields with one getter and setter each, and
 * toString lists them all. The record covers address, code, contact, type values, id, logo file
 * reference, profile, region code, integral and star.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;

public class EnterpriseMetadata implements Serializable {
	/**
	 * The fixed serialVersionUID lets older serialized copies load as long as field types stay
	 * compatible. A retyped field fails with InvalidClassException.
	 */
	private static final long serialVersionUID = -5774937659596477227L;
	private String Address;
	private String Code;
	/**
	 * Contact is a plain String here, unlike the ContactInfo object that EntCoopInfo holds.
	 */
	private String Contact;
	/**
	 * DictGUID and EntType are stored separately, and no code here keeps them consistent.
	 */
	private String DictGUID;
	private int EntType;
	/**
	 * ID is a long that reads 0 when unset, unlike the String ID in EntCoopInfo.
	 */
	private long ID;
	/**
	 * Integral and Star are unchecked ints that default to 0.
	 */
	private int Integral;
	private String LogoFileGUID;
	private String Name;
	private String Profile;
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
