/*
 * Serializable entry for submitting one audit picture: audit object ID, picture type, picture
 * entity GUID, and a list of UploadFileInfo items for new or changed pictures. AuditDto carries a
 * list of these.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

import com.tormevik.android.bumblebee.app.ladlogin.info.UploadFileInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 提交审核图片信息
 */
public class AuditPicForm implements Serializable  {
	
    //评级表ID
    private String AuditObjectID;
    //认证图片类型
    private int AuditType;
    //图片实体GUID
    private String GUID;
    //新增或修改图片信息
    private List<UploadFileInfo> Pics;
    
    /**
     * With either constructor, Pics stays null until setPics is called.
     */
    public AuditPicForm(){}
	/**
	 * Sets the three identifying fields only, so toString shows Pics=null until a list is set.
	 */
	public AuditPicForm(String auditObjectID, int auditType,String gUID){
			this.AuditObjectID = auditObjectID;
			this.AuditType = auditType;
			this.GUID = gUID;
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
	public List<UploadFileInfo> getPics() {
		return Pics;
	}
	public void setPics(List<UploadFileInfo> pics) {
		Pics = pics;
	}
	@Override
	public String toString() {
		return "AuditPicForm [AuditObjectID=" + AuditObjectID + ", AuditType="
				+ AuditType + ", GUID=" + GUID + ", Pics=" + Pics + "]";
	}
	
    
}
