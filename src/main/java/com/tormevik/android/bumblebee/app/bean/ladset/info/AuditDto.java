/*
 * Serializable request object that carries a name, an ID-card number, an int audit flag and a list
 * of AuditPicForm entries to be certified. Each entry in turn carries its own type, GUID and list
 * of uploaded files.
 */
package com.tormevik.android.bumblebee.app.bean.ladset.info;

import java.io.Serializable;
import java.util.List;

/**
 * 司机认证信息
 * 
 */
public class AuditDto implements Serializable {

	/**
	 * 姓名
	 */
	private String myName;
	/**
	 * 身份证号
	 */
	private String socialLic;
	/**
	 * 认证标识
	 */
	private int auditFlag;
	/**
	 * 待认证信息
	 */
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

	/**
	 * auditFlag is a raw int. AuditFlag.getEnum converts it to a constant, and any value outside 0
	 * to 3 reads as Unknown.
	 */
	public int getAuditFlag() {
		return auditFlag;
	}

	public void setAuditFlag(int auditFlag) {
		this.auditFlag = auditFlag;
	}

	/**
	 * Returns the list as stored, null if never set, so callers iterating it must allow for that.
	 */
	public List<AuditPicForm> getAuditPics() {
		return auditPics;
	}

	public void setAuditPics(List<AuditPicForm> auditPics) {
		this.auditPics = auditPics;
	}

	@Override
	public String toString() {
		// The list prints through its own toString, and each AuditPicForm prints its fields in
		// turn.
		return "AuditDto [myName=" + myName + ", socialLic=" + socialLic + ", auditFlag=" + auditFlag + ", auditPics="
				+ auditPics + "]";
	}

}
