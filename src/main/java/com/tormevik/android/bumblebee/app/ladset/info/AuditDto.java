/*
 * Serializable form for submitting an audit request: person name, ID card number, an integer audit
 * flag and a list of AuditPicForm picture entries.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

import java.io.Serializable;
import java.util.List;

public class AuditDto implements Serializable {
	
	private String myName;//个人姓名
	private String socialLic;//身份证号
	private int    auditFlag;//认证Flag
	private List<AuditPicForm> auditPics;
	public String getMyName() {
		return myName;
	}
	public void setMyName(String myName) {
		this.myName = myName;
	}
	
	public String getSocialLic() {
		return socialLic;
	}
	public void setSocialLic(String socialLic) {
		this.socialLic = socialLic;
	}
	public int getAuditFlag() {
		return auditFlag;
	}
	public void setAuditFlag(int auditFlag) {
		this.auditFlag = auditFlag;
	}
	public List<AuditPicForm> getAuditPics() {
		return auditPics;
	}
	/**
	 * The list reference is kept as given; toString prints it through the list's toString, which
	 * in turn calls AuditPicForm.toString for each entry.
	 */
	public void setAuditPics(List<AuditPicForm> auditPics) {
		this.auditPics = auditPics;
	}
	@Override
	public String toString() {
		return "AuditDto [myName=" + myName + ", socialLic=" + socialLic
				+ ", auditFlag=" + auditFlag + ", auditPics=" + auditPics + "]";
	}
	
}
