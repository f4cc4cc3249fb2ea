/*
 * Describes one contact company as a serializable bean: identity, audit state, counts, logo and
 * the caller's relation to it are each held in a private field with a plain getter and setter,
 * none of which validate or derive values. Unset primitives read as 0 and unset references as
 * null. toString prints every field, nesting the administrator and logo objects through their own
 * toString.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;

/**
 * 
* <p>Title: LinkEnterpriseInfo.java</p>
* <p>Description: 联系人公司类</p>
 */
public class LinkEnterpriseInfo implements Serializable
{

	/**
	 * Fixed version for Java serialization; changing it makes earlier serialized instances fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 7705630071991056122L;
	/**
	 * 地址
	 */
	private String Address;
	/**
	 * 企业管理员信息
	 */
	private PerSonalInfo Administrator;
	/**
	 * 关联车辆数
	 */
	private Long AssociationCarCount;
	/**
	 * 认证状态：0：未认证；1：审核中；2：通过；3：拒绝
	 */
	private int AuditStatus;
	/**
	 * logo图片
	 */
	private Bs_FileUpload Bs_FileUpload;
	/**
	 * 企业编码
	 */
	private String Code;
	/**
	 * 企业的联系方式
	 */
	private String Contact;
	/**
	 * 合作公司数
	 */
	private long CooperationCount;
	/**
	 * 企业下承运任务数
	 */
	private long CurrentTaskCount;
	/**
	 * 企业所属行业分类
	 */
	private String DictGUID;
	/**
	 * 企业ID
	 */
	private long ID;
	/**
	 * logo图片的GUID
	 */
	private String LogoFileGUID;
	/**
	 * 企业昵称
	 */
	private String Nam;
	/**
	 * 企业创建人ID
	 */
	private long OwerPersonID;
	/**
	 * 自有车辆数
	 */
	private long OwnCarCount;
	/**
	 * 企业简介
	 */
	private String Profile;
	/**
	 * 企业所属地
	 */
	private int RegionCode;
	/**
	 * 备注
	 */
	private String Remark;
	/**
	 * 星级评定
	 */
	private int Star;
	/**
	 * 1：已是我的客户；2：已是我的承运商；3：不是我的合作伙伴
	 */
	private int type;

	public String getAddress()
	{
		return Address;
	}

	public void setAddress(String address)
	{
		Address = address;
	}

	/**
	 * Returns the same PerSonalInfo reference that was set, so changes made to that object
	 * elsewhere show up here as well.
	 */
	public PerSonalInfo getAdministrator()
	{
		return Administrator;
	}

	public void setAdministrator(PerSonalInfo administrator)
	{
		Administrator = administrator;
	}

	/**
	 * The only boxed count in this class: it stays null until set and is returned as null, so
	 * unboxing it into a long, for example to add it to OwnCarCount, throws NullPointerException.
	 */
	public Long getAssociationCarCount()
	{
		return AssociationCarCount;
	}

	public void setAssociationCarCount(Long associationCarCount)
	{
		AssociationCarCount = associationCarCount;
	}

	/**
	 * A fresh instance returns 0, the not-certified code; 1 to 3 appear only after setAuditStatus
	 * is called.
	 */
	public int getAuditStatus()
	{
		return AuditStatus;
	}

	public void setAuditStatus(int auditStatus)
	{
		AuditStatus = auditStatus;
	}

	/**
	 * Returns the stored logo upload object; LogoFileGUID is a separate field, and nothing in this
	 * class keeps the two in step.
	 */
	public Bs_FileUpload getBs_FileUpload()
	{
		return Bs_FileUpload;
	}

	public void setBs_FileUpload(Bs_FileUpload bs_FileUpload)
	{
		Bs_FileUpload = bs_FileUpload;
	}

	public String getCode()
	{
		return Code;
	}

	public void setCode(String code)
	{
		Code = code;
	}

	public String getContact()
	{
		return Contact;
	}

	public void setContact(String contact)
	{
		Contact = contact;
	}

	public long getCooperationCount()
	{
		return CooperationCount;
	}

	public void setCooperationCount(long cooperationCount)
	{
		CooperationCount = cooperationCount;
	}

	public long getCurrentTaskCount()
	{
		return CurrentTaskCount;
	}

	public void setCurrentTaskCount(long currentTaskCount)
	{
		CurrentTaskCount = currentTaskCount;
	}

	public String getDictGUID()
	{
		return DictGUID;
	}

	public void setDictGUID(String dictGUID)
	{
		DictGUID = dictGUID;
	}

	public long getID()
	{
		return ID;
	}

	public void setID(long iD)
	{
		ID = iD;
	}

	public String getLogoFileGUID()
	{
		return LogoFileGUID;
	}

	public void setLogoFileGUID(String logoFileGUID)
	{
		LogoFileGUID = logoFileGUID;
	}

	public String getNam()
	{
		return Nam;
	}

	public void setNam(String nam)
	{
		Nam = nam;
	}

	public long getOwerPersonID()
	{
		return OwerPersonID;
	}

	public void setOwerPersonID(long owerPersonID)
	{
		OwerPersonID = owerPersonID;
	}

	public long getOwnCarCount()
	{
		return OwnCarCount;
	}

	public void setOwnCarCount(long ownCarCount)
	{
		OwnCarCount = ownCarCount;
	}

	public String getProfile()
	{
		return Profile;
	}

	public void setProfile(String profile)
	{
		Profile = profile;
	}

	/**
	 * Starts at 0 like every other int here, so an unset region cannot be told from a stored 0.
	 */
	public int getRegionCode()
	{
		return RegionCode;
	}

	public void setRegionCode(int regionCode)
	{
		RegionCode = regionCode;
	}

	public String getRemark()
	{
		return Remark;
	}

	public void setRemark(String remark)
	{
		Remark = remark;
	}

	public int getStar()
	{
		return Star;
	}

	public void setStar(int star)
	{
		Star = star;
	}

	/**
	 * Starts at 0, which lies outside the codes 1 to 3, so an unset relation can be told apart
	 * from 3, not my partner.
	 */
	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	@Override
	public String toString()
	{
		// Concatenates all twenty fields; null references print as "null" instead of throwing.
		return "LinkEnterpriseInfo [Address=" + Address + ", Administrator=" + Administrator + ", AssociationCarCount=" + AssociationCarCount + ", AuditStatus=" + AuditStatus + ", Bs_FileUpload=" + Bs_FileUpload + ", Code=" + Code + ", Contact=" + Contact + ", CooperationCount=" + CooperationCount + ", CurrentTaskCount=" + CurrentTaskCount + ", DictGUID=" + DictGUID + ", ID=" + ID + ", LogoFileGUID=" + LogoFileGUID + ", Nam=" + Nam + ", OwerPersonID=" + OwerPersonID + ", OwnCarCount=" + OwnCarCount + ", Profile=" + Profile + ", RegionCode=" + RegionCode + ", Remark=" + Remark + ", Star=" + Star + ", type=" + type + "]";
	}

}
