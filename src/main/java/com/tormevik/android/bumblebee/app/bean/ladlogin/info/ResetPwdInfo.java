/*
 * Bundles the inputs of a reset request: login password, second password, old login password,
 * mobile number, check code, and int person and reset types. The object only stores the values.
 * Which fields matter for a given ResetType is not decided here.
 */
package com.tormevik.android.bumblebee.app.bean.ladlogin.info;

import java.io.Serializable;

/**
 * 登录密码、二次验证密码、手机号重置对象
 */
public class ResetPwdInfo implements Serializable{
	/**
	 * 登录密码
	 */
	private String Password;
	/**
	 * 二次验证密码
	 */
	private String SecondPassword;
	/**
	 * 旧登录密码
	 */
	private String OldPassword;
	/**
	 * 手机号码
	 */
	private String Mobile;
	/**
	 * 验证码
	 */
	private String CheckCode;
	/**
	 * 用户类型
	 */
	private int PersonType;
	/**
	 * 重置类型
	 */
	private int ResetType;


	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getSecondPassword() {
		return SecondPassword;
	}

	public void setSecondPassword(String secondPassword) {
		SecondPassword = secondPassword;
	}

	public String getOldPassword() {
		return OldPassword;
	}

	public void setOldPassword(String oldPassword) {
		OldPassword = oldPassword;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getCheckCode() {
		return CheckCode;
	}

	public void setCheckCode(String checkCode) {
		CheckCode = checkCode;
	}

	public int getPersonType() {
		return PersonType;
	}

	public void setPersonType(int personType) {
		PersonType = personType;
	}

	public int getResetType() {
		return ResetType;
	}

	/**
	 * ResetType is a bare int with no range check, so any value is kept, including 0 when unset.
	 */
	public void setResetType(int resetType) {
		ResetType = resetType;
	}

	/**
	 * Prints all seven fields in declaration order.
	 */
	@Override
	public String toString() {
		return "ResetPwdInfo [Password=" + Password + ", SecondPassword="
				+ SecondPassword + ", OldPassword=" + OldPassword + ", Mobile="
				+ Mobile + ", CheckCode=" + CheckCode + ", PersonType="
				+ PersonType + ", ResetType=" + ResetType + "]";
	}
}
