/*
 * Serializable enterprise record with IDs, code, name, profile, owner, star rating, address,
 * contact, region, dictionary GUID, audit fields, integral, edit and add data, logo file GUID and
 * type. Times are kept as Strings and IDs as longs. No parsing or checks are done, so every value
 * is stored and returned exactly as set.
 */
package com.tormevik.android.bumblebee.app.bean.ladset.info;

import java.io.Serializable;

/**
 * 企业数据实体类
 */
public class Ent_Enterprise implements Serializable {

	/**
	 * Fixed serialization ID; changing it breaks deserialization of instances written with the old
	 * value.
	 */
	private static final long serialVersionUID = -6748146916802348248L;

	/** id */
	private long ID;
	/** 是否逻辑删除 */
	private boolean IsDelete;
	/** 单位编号 */
	private String Code;
	/** 单位名称 */
	private String Name;
	/** 简介 */
	private String Profile;
	/** 拥有者 */
	private long OwerPersonID;
	/** 信誉等级 */
	private int Star;
	/** 地址 */
	private String Address;
	/** 联系人 */
	private String Contact;
	/** 区域编码 */
	private int RegionCode;
	/** 公司字典GUID */
	private String DictGUID;
	/** 审核人员ID */
	private long AuditPersonID;
	/** 审核状态 */
	private int AuditStatus;
	/** 审核时间 */
	private String AuditTime;
	/** 全局积分 */
	private int Integral;
	/** 最后编辑人员ID */
	private long EditPersonID;
	/** 最后编辑时间 */
	private String EditTime;
	/** 添加时间 */
	private String AddTime;
	/** logoFileGUID */
	private String LogoFileGUID;
	/** 单位类型 */
	private int EntType;

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	/**
	 * Kept as a String, so no date format is enforced here; a malformed value passes through
	 * unchanged.
	 */
	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	/**
	 * Person ID fields are primitive longs, so an unset reviewer, editor or owner reads as 0, not
	 * null.
	 */
	public long getAuditPersonID() {
		return AuditPersonID;
	}

	public void setAuditPersonID(long auditPersonID) {
		AuditPersonID = auditPersonID;
	}

	/**
	 * Raw int with no enum mapping in this class; it defaults to 0.
	 */
	public int getAuditStatus() {
		return AuditStatus;
	}

	public void setAuditStatus(int auditStatus) {
		AuditStatus = auditStatus;
	}

	/**
	 * Like AddTime and EditTime, stored as text with no parsing.
	 */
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
	 * EntType is a plain int, and no set of allowed values is enforced here.
	 */
	public int getEntType() {
		return EntType;
	}

	public void setEntType(int entType) {
		EntType = entType;
	}

	/**
	 * A primitive long, so a new, unsaved record reports 0.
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
	 * Named isIsDelete because the field is IsDelete and boolean getters take the is prefix. Bean
	 * tools that derive property names from methods therefore see the property as isDelete.
	 */
	public boolean isIsDelete() {
		return IsDelete;
	}

	/**
	 * Sets only the logical-delete marker; nothing here removes the record.
	 */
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

	/**
	 * Stored as an int, with no check against any list of regions.
	 */
	public int getRegionCode() {
		return RegionCode;
	}

	public void setRegionCode(int regionCode) {
		RegionCode = regionCode;
	}

	/**
	 * Star accepts any int; no rating range is checked.
	 */
	public int getStar() {
		return Star;
	}

	public void setStar(int star) {
		Star = star;
	}

	@Override
	public String toString() {
		// Fields are printed in alphabetical order, from Address to Star, not in declaration
		// order, so a new field must be slotted in by hand.
		return "Ent_Enterprise [Address=" + Address + ", AddTime=" + AddTime + ", AuditPersonID=" + AuditPersonID
				+ ", AuditStatus=" + AuditStatus + ", AuditTime=" + AuditTime + ", Code=" + Code + ", Contact="
				+ Contact + ", DictGUID=" + DictGUID + ", EditPersonID=" + EditPersonID + ", EditTime=" + EditTime
				+ ", EntType=" + EntType + ", ID=" + ID + ", Integral=" + Integral + ", IsDelete=" + IsDelete
				+ ", LogoFileGUID=" + LogoFileGUID + ", Name=" + Name + ", OwerPersonID=" + OwerPersonID + ", Profile="
				+ Profile + ", RegionCode=" + RegionCode + ", Star=" + Star + "]";
	}

}
