/*
 * Serializable record of an audit entry: the business object ID, status and type codes, a picture
 * entity GUID, and two string lists holding picture paths and picture GUIDs.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

import java.io.Serializable;
import java.util.List;

public class AuditInfo  implements Serializable {
	
	/**
	 * AuditPic uses the same constant value; this is harmless, because serialization compares the
	 * value for each class separately.
	 */
	private static final long serialVersionUID = -5819492272349050192L;
	/**评级/审核业务ID*/
	private String AuditObjectID;	
	/**认证状态*/
	private int AuditStatus;
	/**认证类型*/
	private int AuditType;
	/**图片实体GUID*/
	private String GUID;
	/**图片集合*/
	private List<String> Pics;
	/**图片GUID集合*/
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
	public void setGUID(String gUID) {
		GUID = gUID;
	}
	public List<String> getPics() {
		return Pics;
	}
	public void setPics(List<String> pics) {
		Pics = pics;
	}
	/**
	 * Static accessor for the serialization constant, which belongs to the class rather than to an
	 * instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	/**
	 * Pics and picGuids are separate lists, and nothing here keeps their sizes or order matched.
	 */
	public List<String> getPicGuids() {
		return picGuids;
	}
	public void setPicGuids(List<String> picGuids) {
		this.picGuids = picGuids;
	}
	@Override
	public String toString() {
		return "AuditInfo [AuditObjectID=" + AuditObjectID + ", AuditStatus="
				+ AuditStatus + ", AuditType=" + AuditType + ", GUID=" + GUID
				+ ", Pics=" + Pics + ", picGuids=" + picGuids + "]";
	}
	
	
	
}
