/*
 * Mutable holder for account registration values. Each field is read and replaced only through its
 * own getter and setter, with no validation and no checks between fields, so Password and
 * SecondPassword are never compared here. Unset strings stay null and unset ints stay 0.
 */
package com.tormevik.android.bumblebee.app.ladlogin.info;

/**
 * 提交注册信息实体
 */
public class AcountRegForm {
	
	private String personId;//用户ID
	
	private int ClientType;//客户端类型

	private int ClientVersion;//客户端版本号

	private String MobilePhoneNumber;//注册手机号

	private String NiChen;//用户昵称

	private String Password;//注册密码

	private String SecondPassword;//第二次密码（确认密码）

	private String SmsCheckCode;//短信验证码（用于校验）

	private String SmsCheckCodeGUID;//该短信验证码对应的GUID

	public String getPersonId() {
		return personId;
	}

	/**
	 * Needs this. because the parameter has the same name as the field. The other setters'
	 * parameters differ from their fields only in case, which Java treats as distinct names, so
	 * they assign the capitalized field directly.
	 */
	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public int getClientType() {
		return ClientType;
	}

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

	@Override
	public String toString() {
		// Concatenates every field in declaration order, and a null string field appears as the
		// text null rather than failing.
		return "AcountRegForm [personId=" + personId + ", ClientType="
				+ ClientType + ", ClientVersion=" + ClientVersion
				+ ", MobilePhoneNumber=" + MobilePhoneNumber + ", NiChen="
				+ NiChen + ", Password=" + Password + ", SecondPassword="
				+ SecondPassword + ", SmsCheckCode=" + SmsCheckCode
				+ ", SmsCheckCodeGUID=" + SmsCheckCodeGUID + "]";
	}
	
}
