/*
 * Serializable value object for an enterprise record with contact, audit, edit, type, scoring and
 * logo data. Each of its twenty data fields has a matching getter and setter, and none of them
 * checks or converts the value. Times are kept as strings, and person and enterprise IDs as longs.
 * toString prints all twenty fields in declaration order.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

import java.io.Serializable;

public class Ent_Enterprise implements Serializable {

	/**
	 * Fixed, so serialized instances stay readable across builds while the field set is unchanged.
	 */
	private static final long serialVersionUID = -6748146916802348248L;

	/**联系地址*/
	private String Address;

	/**加入时间*/
	private String AddTime;

	/**审核人员ID*/
	private long AuditPersonID;

	/**审核状态*/
	private int AuditStatus;

	/**审核时间*/
	private String AuditTime;

	/**代码*/
	private String Code;

	/**联系人*/
	private String Contact;

	/**字典实体GUID*/
	private String DictGUID;

	/**编辑人员ID*/
	private long EditPersonID;

	/**编辑时间*/
	private String EditTime;

	/**企业类型*/
	private int EntType;

	/**企业ID*/
	private long ID;

	/**积分*/
	private int Integral;

	/**是否已删除*/
	private boolean IsDelete;

	/**logo图片文件来源*/
	private String LogoFileGUID;

	/**名称*/
	private String Name;

	/**创建人员ID*/
	private long OwerPersonID;

	/**简介*/
	private String Profile;

	/**企业所在地区代码*/
	private int RegionCode;

	/**星级*/
	private int Star;

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	/**
	 * The time is stored as a plain string, with no parsing or format check, and the same holds
	 * for AuditTime and EditTime.
	 */
	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	/**
	 * Person IDs read as 0 when never set, which cannot be told apart from a stored 0.
	 */
	public long getAuditPersonID() {
		return AuditPersonID;
	}

	public void setAuditPersonID(long auditPersonID) {
		AuditPersonID = auditPersonID;
	}

	public int getAuditStatus() {
		return AuditStatus;
	}

	public void setAuditStatus(int auditStatus) {
		AuditStatus = auditStatus;
	}

	public String getAuditTime() {
		return AuditTime;
	}

	public void setAuditTime(String auditTime) {
		AuditTime = auditTime;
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

	public long getEditPersonID() {
		return EditPersonID;
	}

	public void setEditPersonID(long editPersonID) {
		EditPersonID = editPersonID;
	}

	public String getEditTime() {
		return EditTime;
	}

	public void setEditTime(String editTime) {
		EditTime = editTime;
	}

	/**
	 * An int code with no mapping to constants in this class.
	 */
	public int getEntType() {
		return EntType;
	}

	public void setEntType(int entType) {
		EntType = entType;
	}

	/**
	 * A long that defaults to 0 for a record whose ID has not been set.
	 */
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

	/**
	 * Named isIsDelete because the field is IsDelete; it reads false until set.
	 */
	public boolean isIsDelete() {
		return IsDelete;
	}

	public void setIsDelete(boolean isDelete) {
		IsDelete = isDelete;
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

	/**
	 * The name is spelled as the field is, OwerPersonID, so any code matching accessor names must
	 * use that spelling.
	 */
	public long getOwerPersonID() {
		return OwerPersonID;
	}

	public void setOwerPersonID(long owerPersonID) {
		OwerPersonID = owerPersonID;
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

	/**
	 * Stored as given, with no range check on the star count.
	 */
	public void setStar(int star) {
		Star = star;
	}

	/**
	 * Null strings print as "null", and unset numbers and flags print as 0 and false.
	 */
	@Override
	public String toString() {
		return "Ent_Enterprise [Address=" + Address + ", AddTime=" + AddTime + ", AuditPersonID=" + AuditPersonID
				+ ", AuditStatus=" + AuditStatus + ", AuditTime=" + AuditTime + ", Code=" + Code + ", Contact="
				+ Contact + ", DictGUID=" + DictGUID + ", EditPersonID=" + EditPersonID + ", EditTime=" + EditTime
				+ ", EntType=" + EntType + ", ID=" + ID + ", Integral=" + Integral + ", IsDelete=" + IsDelete
				+ ", LogoFileGUID=" + LogoFileGUID + ", Name=" + Name + ", OwerPersonID=" + OwerPersonID + ", Profile="
				+ Profile + ", RegionCode=" + RegionCode + ", Star=" + Star + "]";
	}
}
