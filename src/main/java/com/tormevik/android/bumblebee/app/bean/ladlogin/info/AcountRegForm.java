/*
 * Carries the fields of a personal account registration request: a person id, client type and
 * version, mobile number, NiChen, two passwords, and an SMS check code with its GUID. Each field
 * is read and written only through its own getter and setter, with no checks on the values, so
 * null or empty input is stored as given.
 */
package com.tormevik.android.bumblebee.app.bean.ladlogin.info;

public class AcountRegForm {
	/**
	 * 个人用户的GUID
	 */
	private String personId;
	/**
	 * 客户端类型
	 */
	private int ClientType;
	/**
	 * 客户端版本
	 */
	private int ClientVersion;
	/**
	 * 手机号
	 */
	private String MobilePhoneNumber;
	/**
	 * 昵称
	 */
	private String NiChen;
	/**
	 * 密码
	 */
	private String Password;
	/**
	 * 二次验证密码
	 */
	private String SecondPassword;
	/**
	 * 短信验证码
	 */
	private String SmsCheckCode;
	/**
	 * 短信验证码唯一id
	 */
	private String SmsCheckCodeGUID;
	
	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public int getClientType() {
		return ClientType;
	}

	/**
	 * The parameter starts with a lowercase letter, so the bare name on the left is the field.
	 * Giving the parameter the field's exact name would make this line assign the parameter to
	 * itself. The other setters here follow the same pattern.
	 */
	public void setClientType(int clientType) {
		ClientType = clientType;
	}

	public int getClientVersion() {
		return ClientVersion;
	}

	public void setClientVersion(int clientVersion) {
		ClientVersion = clientVersion;
	}

	public String getMobilePhoneNumber() {
		return MobilePhoneNumber;
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		MobilePhoneNumber = mobilePhoneNumber;
	}

	public String getNiChen() {
		return NiChen;
	}

	public void setNiChen(String niChen) {
		NiChen = niChen;
	}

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

	public String getSmsCheckCode() {
		return SmsCheckCode;
	}

	public void setSmsCheckCode(String smsCheckCode) {
		SmsCheckCode = smsCheckCode;
	}

	public String getSmsCheckCodeGUID() {
		return SmsCheckCodeGUID;
	}

	public void setSmsCheckCodeGUID(String smsCheckCodeGUID) {
		SmsCheckCodeGUID = smsCheckCodeGUID;
	}

	/**
	 * Lists every field in declaration order; a null String appears as the text null.
	 */
	@Override
	public String toString() {
		return "AcountRegForm [personId=" + personId + ", ClientType="
				+ ClientType + ", ClientVersion=" + ClientVersion
				+ ", MobilePhoneNumber=" + MobilePhoneNumber + ", NiChen="
				+ NiChen + ", Password=" + Password + ", SecondPassword="
				+ SecondPassword + ", SmsCheckCode=" + SmsCheckCode
				+ ", SmsCheckCodeGUID=" + SmsCheckCodeGUID + "]";
	}
}
