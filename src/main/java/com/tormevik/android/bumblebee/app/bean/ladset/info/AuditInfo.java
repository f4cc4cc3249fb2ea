/*
 * Serializable certification record holding the business object ID, audit status and type, the
 * record GUID, a list of picture URLs and a list of picture GUIDs to certify. Both lists are
 * stored by reference and are null until set.
 */
package com.tormevik.android.bumblebee.app.bean.ladset.info;

import java.io.Serializable;
import java.util.List;

/**
 * 认证信息
 */
public class AuditInfo implements Serializable {
	
	/**
	 * This value equals the one in AuditPic, but each class is checked separately during
	 * deserialization, so the shared number does not tie the two together.
	 */
	private static final long serialVersionUID = -5819492272349050192L;
	/** 认证业务ID，例如单位ID等 */
	private String AuditObjectID;
	/** 审核状态 */
	private int AuditStatus;
	/** 认证类型ID */
	private int AuditType;
	/** 认证记录GUID */
	private String GUID;
	/** 图片url */
	private List<String> Pics;
	/** 需认证的图片guids */
	private List<String> picGuids;
	public String getAuditObjectID() {
		return AuditObjectID;
	}
	public void setAuditObjectID(String auditObjectID) {
		AuditObjectID = auditObjectID;
	}
	public int getAuditStatus() {
		return AuditStatus;
	}
	public void setAuditStatus(int auditStatus) {
		AuditStatus = auditStatus;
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
	 * Returns the stored list itself; adding to it changes this record.
	 */
	public List<String> getPics() {
		return Pics;
	}
	public void setPics(List<String> pics) {
		Pics = pics;
	}
	public List<String> getPicGuids() {
		return picGuids;
	}
	public void setPicGuids(List<String> picGuids) {
		this.picGuids = picGuids;
	}
	/**
	 * Static accessor that exposes the serialization constant to callers.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	@Override
	public String toString() {
		// The lists print through List.toString, for example [a, b], or "null" when unset.
		return "AuditInfo [AuditObjectID=" + AuditObjectID + ", AuditStatus=" + AuditStatus + ", AuditType="
				+ AuditType + ", GUID=" + GUID + ", Pics=" + Pics + ", picGuids=" + picGuids + "]";
	}
	
	
}
