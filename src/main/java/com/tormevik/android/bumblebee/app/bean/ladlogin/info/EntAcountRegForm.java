/*
 * Gathers the form data for an enterprise registration: the administrator's mobile number,
 * verification code, user name, MyName, NiChen and two passwords, plus enterprise name, code,
 * DictGUID, RegionCode, address and profile, and the client type and version. It implements
 * Serializable, and every field is a String or an int, so an instance can be passed as a
 * serialized object. Every setter stores its argument as is, and no field is checked against or
 * derived from another.
 */
package com.tormevik.android.bumblebee.app.bean.ladlogin.info;

import java.io.Serializable;

/**
 * 企业注册，管理员账户表单信息
 */
public class EntAcountRegForm implements Serializable{

	/**
	 * 手机号码
	 */
	private String MobilePhoneNumber;
	/**
	 * 验证码
	 */
	private String VerificationCode;
	/**
	 * 账号
	 */
	private String UserName;
	/**
	 * 真实姓名
	 */
	private String MyName;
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
	 * 用户类型
	 */
	private int PersonType;
	/**
	 * 企业名称
	 */
	private String EntName;
	/**
	 * 企业代码
	 */
	private String EntCode;
	/**
	 * 企业行业代码
	 */
	private String DictGUID;
	/**
	 * 企业区域代码
	 */
	private String RegionCode;
	/**
	 * 企业地址
	 */
	private String Address;
	/**
	 * 企业简介
	 */
	private String Profile;
	/**
	 * 客户端类型
	 */
	private int ClientType;
	/**
	 * 客户端版本
	 */
	private int ClientVersion;

	public String getMobilePhoneNumber() {
		return MobilePhoneNumber;
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		MobilePhoneNumber = mobilePhoneNumber;
	}

	/**
	 * The verification code is stored only as a String; nothing here ties it to the mobile number,
	 * which must be set separately.
	 */
	public String getVerificationCode() {
		return VerificationCode;
	}

	public void setVerificationCode(String verificationCode) {
		VerificationCode = verificationCode;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}


	public String getMyName() {
		return MyName;
	}

	public void setMyName(String myName) {
		MyName = myName;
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

	public int getPersonType() {
		return PersonType;
	}

	/**
	 * PersonType and the two client fields are primitive ints, so an unset one reads 0 rather than
	 * null.
	 */
	public void setPersonType(int personType) {
		PersonType = personType;
	}

	public String getEntName() {
		return EntName;
	}

	public void setEntName(String entName) {
		EntName = entName;
	}

	public String getEntCode() {
		return EntCode;
	}

	public void setEntCode(String entCode) {
		EntCode = entCode;
	}

	public String getDictGUID() {
		return DictGUID;
	}

	public void setDictGUID(String dictGUID) {
		DictGUID = dictGUID;
	}

	public String getRegionCode() {
		return RegionCode;
	}

	public void setRegionCode(String regionCode) {
		RegionCode = regionCode;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getProfile() {
		return Profile;
	}

	public void setProfile(String profile) {
		Profile = profile;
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

	/**
	 * Concatenates all sixteen fields in declaration order, so a field added to the class must
	 * also be added here to show up in this text.
	 */
	@Override
	public String toString() {
		return "EntAcountRegForm [MobilePhoneNumber=" + MobilePhoneNumber
				+ ", VerificationCode=" + VerificationCode + ", UserName="
				+ UserName + ", MyName=" + MyName + ", NiChen=" + NiChen
				+ ", Password=" + Password + ", SecondPassword="
				+ SecondPassword + ", PersonType=" + PersonType + ", EntName="
				+ EntName + ", EntCode=" + EntCode + ", DictGUID=" + DictGUID
				+ ", RegionCode=" + RegionCode + ", Address=" + Address
				+ ", Profile=" + Profile + ", ClientType=" + ClientType
				+ ", ClientVersion=" + ClientVersion + "]";
	}
}
