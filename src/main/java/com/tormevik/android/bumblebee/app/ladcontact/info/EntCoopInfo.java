/*
 * Gathers one cooperating enterprise's profile, its contact, counts of cars and orders, invite
 * states, and flags for GPS sharing, star marking and friendship into one Serializable object.
 * Each field has its own getter and setter, and none is validated or derived from another. Counts
 * and flags therefore agree only if the code that fills them makes them agree. toString joins
 * every field, including the nested ContactInfo through its own toString.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import com.tormevik.android.bumblebee.app.ladgarage.info.ContactInfo;

import java.io.Serializable;

public class EntCoopInfo implements Serializable {

	/**
	 * 序列化
	 */
	private static final long serialVersionUID = -6043041762508939594L;

	private String Code;

	/**
	 * Contact is a nested ContactInfo object, and serializing this class also writes it when set.
	 * ContactInfo must therefore be Serializable, or writing fails with NotSerializableException.
	 */
	private ContactInfo Contact;

	/**
	 * ContactNum is stored independently of Contact, and nothing here keeps the count in step with
	 * the nested object.
	 */
	private int ContactNum;

	private int CoopCarNum;

	private int CoopType;

	private int CurrentCarrierOrdersNum;

	private int CurrentEntrustOrdersNum;

	private int EntAuditStatus;

	private String EntTypeDictGUID;

	private String EntTypeDictName;

	private String HeGuid;

	/**
	 * HeInviteState and MyInviteState are separate int fields. Each defaults to 0 and is set on
	 * its own.
	 */
	private int HeInviteState;

	/**
	 * ID is a String here, while EnterpriseMetadata holds its ID as a long. Moving values between
	 * the two needs a parse or format step.
	 */
	private String ID;

	/**
	 * Boolean fields start false when unset, which reads the same as an explicit false.
	 */
	private boolean IsShareGps;

	private boolean IsStarMark;

	private String Logo;

	private int MyInviteState;

	private String Name;
	private String PersonMobile;
	private String PersonName;

	private String Profile;

	/**
	 * 区划代码
	 */
	private int RegionCode;

	/**
	 * 地址
	 */
	private String Address;

	/**
	 * SelfCarNum, CoopCarNum and the order counts are plain ints with no range check, so nothing
	 * stops a negative value.
	 */
	private int SelfCarNum;

	private int Star;

	private int TotalEntrustOrdersNum;

	/**
	 * The field and its accessors keep the spelling TotaltCarrierOrdersNum, so any mapper keyed by
	 * name must use it exactly.
	 */
	private int TotaltCarrierOrdersNum;

	private boolean IsFriend;

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public ContactInfo getContact() {
		return Contact;
	}

	public void setContact(ContactInfo contact) {
		Contact = contact;
	}

	public int getContactNum() {
		return ContactNum;
	}

	public void setContactNum(int contactNum) {
		ContactNum = contactNum;
	}

	public int getCoopCarNum() {
		return CoopCarNum;
	}

	public void setCoopCarNum(int coopCarNum) {
		CoopCarNum = coopCarNum;
	}

	public int getCoopType() {
		return CoopType;
	}

	public void setCoopType(int coopType) {
		CoopType = coopType;
	}

	public int getCurrentCarrierOrdersNum() {
		return CurrentCarrierOrdersNum;
	}

	public void setCurrentCarrierOrdersNum(int currentCarrierOrdersNum) {
		CurrentCarrierOrdersNum = currentCarrierOrdersNum;
	}

	public int getCurrentEntrustOrdersNum() {
		return CurrentEntrustOrdersNum;
	}

	public void setCurrentEntrustOrdersNum(int currentEntrustOrdersNum) {
		CurrentEntrustOrdersNum = currentEntrustOrdersNum;
	}

	public int getEntAuditStatus() {
		return EntAuditStatus;
	}

	public void setEntAuditStatus(int entAuditStatus) {
		EntAuditStatus = entAuditStatus;
	}

	public String getEntTypeDictGUID() {
		return EntTypeDictGUID;
	}

	public void setEntTypeDictGUID(String entTypeDictGUID) {
		EntTypeDictGUID = entTypeDictGUID;
	}

	public String getEntTypeDictName() {
		return EntTypeDictName;
	}

	public void setEntTypeDictName(String entTypeDictName) {
		EntTypeDictName = entTypeDictName;
	}

	public String getHeGuid() {
		return HeGuid;
	}

	public void setHeGuid(String heGuid) {
		HeGuid = heGuid;
	}

	public int getHeInviteState() {
		return HeInviteState;
	}

	public void setHeInviteState(int heInviteState) {
		HeInviteState = heInviteState;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	/**
	 * The boolean getters are named isIsShareGps and isIsStarMark. Accessor-based mappers
	 * therefore derive the property names isShareGps and isStarMark, while the fields are
	 * IsShareGps and IsStarMark.
	 */
	public boolean isIsShareGps() {
		return IsShareGps;
	}

	public void setIsShareGps(boolean isShareGps) {
		IsShareGps = isShareGps;
	}

	public boolean isIsStarMark() {
		return IsStarMark;
	}

	public void setIsStarMark(boolean isStarMark) {
		IsStarMark = isStarMark;
	}

	public String getLogo() {
		return Logo;
	}

	public void setLogo(String logo) {
		Logo = logo;
	}

	public int getMyInviteState() {
		return MyInviteState;
	}

	public void setMyInviteState(int myInviteState) {
		MyInviteState = myInviteState;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPersonMobile() {
		return PersonMobile;
	}

	public void setPersonMobile(String personMobile) {
		PersonMobile = personMobile;
	}

	public String getPersonName() {
		return PersonName;
	}

	public void setPersonName(String personName) {
		PersonName = personName;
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

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public int getSelfCarNum() {
		return SelfCarNum;
	}

	public void setSelfCarNum(int selfCarNum) {
		SelfCarNum = selfCarNum;
	}

	public int getStar() {
		return Star;
	}

	public void setStar(int star) {
		Star = star;
	}

	public int getTotalEntrustOrdersNum() {
		return TotalEntrustOrdersNum;
	}

	public void setTotalEntrustOrdersNum(int totalEntrustOrdersNum) {
		TotalEntrustOrdersNum = totalEntrustOrdersNum;
	}

	public int getTotaltCarrierOrdersNum() {
		return TotaltCarrierOrdersNum;
	}

	public void setTotaltCarrierOrdersNum(int totaltCarrierOrdersNum) {
		TotaltCarrierOrdersNum = totaltCarrierOrdersNum;
	}

	/**
	 * The same naming pattern applies here, giving the accessor property isFriend for the field
	 * IsFriend.
	 */
	public boolean isIsFriend() {
		return IsFriend;
	}

	public void setIsFriend(boolean isFriend) {
		IsFriend = isFriend;
	}

	/**
	 * This static accessor returns the serialization constant. It gives the same value for every
	 * instance and is not an instance property.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Concatenation calls Contact's toString when it is set and prints null otherwise, and
		// other unset references also print as null.
		return "EntCoopInfo [Code=" + Code + ", Contact=" + Contact
				+ ", ContactNum=" + ContactNum + ", CoopCarNum=" + CoopCarNum
				+ ", CoopType=" + CoopType + ", CurrentCarrierOrdersNum="
				+ CurrentCarrierOrdersNum + ", CurrentEntrustOrdersNum="
				+ CurrentEntrustOrdersNum + ", EntAuditStatus="
				+ EntAuditStatus + ", EntTypeDictGUID=" + EntTypeDictGUID
				+ ", EntTypeDictName=" + EntTypeDictName + ", HeGuid=" + HeGuid
				+ ", HeInviteState=" + HeInviteState + ", ID=" + ID
				+ ", IsShareGps=" + IsShareGps + ", IsStarMark=" + IsStarMark
				+ ", Logo=" + Logo + ", MyInviteState=" + MyInviteState
				+ ", Name=" + Name + ", PersonMobile=" + PersonMobile
				+ ", PersonName=" + PersonName + ", Profile=" + Profile
				+ ", RegionCode=" + RegionCode + ", Address=" + Address
				+ ", SelfCarNum=" + SelfCarNum + ", Star=" + Star
				+ ", TotalEntrustOrdersNum=" + TotalEntrustOrdersNum
				+ ", TotaltCarrierOrdersNum=" + TotaltCarrierOrdersNum
				+ ", IsFriend=" + IsFriend + "]";
	}

}
