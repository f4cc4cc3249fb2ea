/*
 * Serializable holder for a mobile-number check. Each field is reached only through its getter and
 * setter, with no validation.
 */
package com.tormevik.android.bumblebee.app.ladlogin.info;

import java.io.Serializable;

/**
 * 检测手机号信息实体
 */
public class CheckMobileInfo implements Serializable{

	private String CheckCode;//短信验证码

	private String CodeGUID;//凭证标识

	private String Mobile;//手机号码

	private int PersonType;//人员类型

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

	/**
	 * Stores the raw int without checking it against the PersonType constants, which
	 * PersonType.getEnumForId maps or answers with null.
	 */
	public void setPersonType(int personType) {
		PersonType = personType;
	}

	@Override
	public String toString() {
		return "CheckMobileInfo [CheckCode=" + CheckCode + ", CodeGUID="
				+ CodeGUID + ", Mobile=" + Mobile + ", PersonType="
				+ PersonType + "]";
	}

}
