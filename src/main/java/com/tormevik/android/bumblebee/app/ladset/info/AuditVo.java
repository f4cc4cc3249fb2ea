/*
 * Read-only holder for a driver's audit details: name, identity number, an integer audit status
 * and a short car record. It has only getters, so nothing in this class sets the fields.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfoVo;

import java.io.Serializable;

/**
 * 司机的认证信息（GetAuditInfo.htm 的返回）
 */
public class AuditVo implements Serializable {

	private String myName;//个人姓名
	private String socialLic;//身份证号
	private int auditStatus;//审核状态，参考CheckStatus
	private CarShortInfoVo car;

	public String getMyName() {
		return myName;
	}
	public String getSocialLic() {
		return socialLic;
	}
	public int getAuditStatus() {
		return auditStatus;
	}
	public CarShortInfoVo getCar() {
		return car;
	}
}
