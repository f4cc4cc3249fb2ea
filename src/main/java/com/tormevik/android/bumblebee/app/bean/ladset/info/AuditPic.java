/*
 * Serializable entry for a single certification picture: the object ID, an int type, the record
 * GUID, one picture URL string and a file GUID. Four constructors fill progressively more fields,
 * and any field a constructor skips stays null, or 0 for the type.
 */
package com.tormevik.android.bumblebee.app.bean.ladset.info;

import java.io.Serializable;

/**
 * 资质认证数据
 * 
 */
public class AuditPic implements Serializable {
	private static final long serialVersionUID = -5819492272349050192L;
	/** 认证业务ID，例如单位ID等 */
	private String AuditObjectID;
	/** 认证类型ID */
	private int AuditType;
	/** 认证记录GUID */
	private String GUID;
	/** 图片url */
	private String Pics;
	/** 文件GUID */
	private String FileGUID;

	public String getFileGUID() {
		return FileGUID;
	}

	public void setFileGUID(String fileGUID) {
		FileGUID = fileGUID;
	}

	public String getAuditObjectID() {
		return AuditObjectID;
	}

	public void setAuditObjectID(String auditObjectID) {
		AuditObjectID = auditObjectID;
	}

	public int getAuditType() {
		return AuditType;
	}

	public void setAuditType(int auditType) {
		AuditType = auditType;
	}

	public String getGUID() {
		return GUID;
	}

	public void setGUID(String guid) {
		GUID = guid;
	}

	/**
	 * Pics is a single String here, unlike the List of URLs in AuditInfo.
	 */
	public String getPics() {
		return Pics;
	}

	public void setPics(String pics) {
		Pics = pics;
	}

	/**
	 * Leaves every String null and AuditType at 0, which AuditType.getEnumForId reads as Unknown.
	 */
	public AuditPic() {

	}

	/**
	 * Sets only the object ID and type; GUID, Pics and FileGUID stay null until their setters are
	 * called.
	 */
	public AuditPic(String auditObjectID, int auditType) {
		AuditObjectID = auditObjectID;
		AuditType = auditType;
	}

	public AuditPic(String auditObjectID, int auditType, String guid, String pics) {
		AuditObjectID = auditObjectID;
		AuditType = auditType;
		GUID = guid;
		Pics = pics;
	}

	/**
	 * The only constructor that also sets FileGUID.
	 */
	public AuditPic(String auditObjectID, int auditType, String guid, String pics, String fileGUID) {
		AuditObjectID = auditObjectID;
		AuditType = auditType;
		GUID = guid;
		Pics = pics;
		FileGUID = fileGUID;
	}

	@Override
	public String toString() {
		// Prints FileGUID before Pics, which differs from the order in which the fields are
		// declared.
		return "AuditPic [AuditObjectID=" + AuditObjectID + ", AuditType=" + AuditType + ", GUID=" + GUID
				+ ", FileGUID=" + FileGUID + ", Pics=" + Pics + "]";
	}

}
