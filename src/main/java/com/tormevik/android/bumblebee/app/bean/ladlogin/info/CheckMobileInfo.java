/*
 * Holds a check code, its GUID, a mobile number and an int person type, exposed through plain
 * getters and setters that store values unchanged.
 */
package com.tormevik.android.bumblebee.app.bean.ladlogin.info;

import java.io.Serializable;

public class CheckMobileInfo implements Serializable{
	/**
	 * 验证码
	 */
	private String CheckCode;
	/**
	 * GUID
	 */
	private String CodeGUID;
	/**
	 * 手机号码
	 */
	private String Mobile;
	/**
	 * 用户类型
	 */
	private int PersonType;
	
	public String getCheckCode() {
		return CheckCode;
	}
	public void setCheckCode(String checkCode) {
		CheckCode = checkCode;
	}
	public String getCodeGUID() {
		return CodeGUID;
	}
	public void setCodeGUID(String codeGUID) {
		CodeGUID = codeGUID;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		Mobile = mobile;
	}
	public int getPersonType() {
		return PersonType;
	}
	public void setPersonType(int personType) {
		PersonType = personType;
	}
	/**
	 * Builds the text from all four fields; null Strings print as null, and PersonType reads 0
	 * when never set.
	 */
	@Override
	public String toString() {
		return "CheckMobileInfo [CheckCode=" + CheckCode + ", CodeGUID="
				+ CodeGUID + ", Mobile=" + Mobile + ", PersonType="
				+ PersonType + "]";
	}

}
