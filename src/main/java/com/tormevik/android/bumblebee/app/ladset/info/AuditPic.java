/*
 * Serializable description of one audit picture. It holds the audit record and picture type it
 * belongs to, its entity GUID, its path on the picture server and the GUID of the folder holding
 * the original file. The four constructors fill growing prefixes of these fields, and fields not
 * passed stay null or 0. PicAdapter reads getPics and getAuditType to show each picture.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

import java.io.Serializable;

public class AuditPic implements Serializable{
	
	private static final long serialVersionUID = -5819492272349050192L;
	   
	//评级表ID
	private String AuditObjectID;
	//认证图片类型
	private int AuditType;
	private String GUID;
	 //所在图片服务器的路径
    private String Pics;
    //图片服务器里原始文件文件夹的guid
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
	public void setGUID(String gUID) {
		GUID = gUID;
	}
	public String getPics() {
		return Pics;
	}
	public void setPics(String pics) {
		Pics = pics;
	}
	 
	/**
	 * Leaves every string null and AuditType at 0, which AuditType.getEnumForId maps to All.
	 */
	public AuditPic(){}
	/**
	 * GUID, Pics and FileGUID stay null.
	 */
	public AuditPic(String auditObjectID, int auditType){
		this.AuditObjectID = auditObjectID;
		this.AuditType = auditType;
	}
	public AuditPic(String auditObjectID, int auditType,String gUID, String pics){
		this.AuditObjectID = auditObjectID;
		this.AuditType = auditType;
		this.GUID = gUID;
		this.Pics = pics;
	}
	/**
	 * The only constructor that sets FileGUID.
	 */
	public AuditPic(String auditObjectID, int auditType,String gUID, String pics,String fileGUID){
		this.AuditObjectID = auditObjectID;
		this.AuditType = auditType;
		this.GUID = gUID;
		this.Pics = pics;
		this.FileGUID=fileGUID;
	}
	@Override
	public String toString() {
		return "AuditPic [AuditObjectID=" + AuditObjectID + ", AuditType="
				+ AuditType + ", GUID=" + GUID +", FileGUID=" + FileGUID
				+ ", Pics=" + Pics + "]";
	}
}
