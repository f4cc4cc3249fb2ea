/*
 * Serializable form for one certification type: the object ID, an int type, the record GUID and a
 * list of UploadFileInfo files. AuditDto carries a list of these forms in a single request.
 */
package com.tormevik.android.bumblebee.app.bean.ladset.info;

import com.tormevik.android.bumblebee.app.bean.ladlogin.info.UploadFileInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 资质认证数据
 * 
 */
public class AuditPicForm implements Serializable {

	/** 认证业务ID，例如单位ID等 */
	private String AuditObjectID;
	/** 认证类型ID */
	private int AuditType;
	/** 认证记录GUID */
	private String GUID;
	/** 图片文件集合 */
	private List<UploadFileInfo> Pics;

	/**
	 * Leaves every field null and AuditType at 0.
	 */
	public AuditPicForm() {

	}

	/**
	 * Does not set Pics; the list stays null until setPics is called, so callers must set it
	 * before iterating.
	 */
	public AuditPicForm(String auditObjectID, int auditType, String guid) {
		AuditObjectID = auditObjectID;
		AuditType = auditType;
		GUID = guid;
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
	 * Returns the stored list by reference, not a copy.
	 */
	public List<UploadFileInfo> getPics() {
		return Pics;
	}

	public void setPics(List<UploadFileInfo> pics) {
		Pics = pics;
	}

	@Override
	public String toString() {
		// Each UploadFileInfo inside Pics prints through its own toString.
		return "AuditPicForm [AuditObjectID=" + AuditObjectID + ", AuditType=" + AuditType + ", GUID=" + GUID
				+ ", Pics=" + Pics + "]";
	}

}
