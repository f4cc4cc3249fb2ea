/*
 * Serializable holder for the values an enterprise account registration carries, from contact and
 * login details through company, industry and region identifiers to client type and version. Each
 * field is read and replaced only through its own getter and setter, with no validation, trimming
 * or checks between fields, so Password and SecondPassword are not compared here. Unset strings
 * stay null and unset ints stay 0, which for PersonType is the code the PersonType enum maps to
 * Unknown.
 */
package com.tormevik.android.bumblebee.app.ladlogin.info;

import java.io.Serializable;

/**
 * 企业账户注册使用的实体
 */
public class EntAcountRegForm implements Serializable
{
	/**
	 * 注册手机号
	 */
	private String MobilePhoneNumber;
	/**
	 * 验证码
	 */
	private String VerificationCode;
	/**
	 * 用户名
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
	 * 第二次密码
	 */
	private String SecondPassword;
	/**
	 * 人员类型 系统管理员=1 企业用户=2 司机用户=3
	 */
	private int PersonType;
	/**
	 * 企业名称
	 */
    private String EntName;
    /**
     * 组织机构代码
     */
    private String EntCode;
    /**
     * 行业ID
     */
    private String DictGUID;
    /**
     * 区域ID(最小级区域的ID)
     */
    private String RegionCode;
    /**
     * 详细地址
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
     * 客户端版本号
     */
    private int ClientVersion;
	public String getMobilePhoneNumber()
	{
		return MobilePhoneNumber;
	}
	/**
	 * Setters here assign the capitalized field without this. because each parameter name differs
	 * from its field only in case, which Java treats as a distinct name.
	 */
	public void setMobilePhoneNumber(String mobilePhoneNumber)
	{
		MobilePhoneNumber = mobilePhoneNumber;
	}
	public String getVerificationCode()
	{
		return VerificationCode;
	}
	public void setVerificationCode(String verificationCode)
	{
		VerificationCode = verificationCode;
	}
	public String getUserName()
	{
		return UserName;
	}
	public void setUserName(String userName)
	{
		UserName = userName;
	}
	public String getMyName()
	{
		return MyName;
	}
	public void setMyName(String myName)
	{
		MyName = myName;
	}
	public String getNiChen()
	{
		return NiChen;
	}
	public void setNiChen(String niChen)
	{
		NiChen = niChen;
	}
	public String getPassword()
	{
		return Password;
	}
	public void setPassword(String password)
	{
		Password = password;
	}
	public String getSecondPassword()
	{
		return SecondPassword;
	}
	public void setSecondPassword(String secondPassword)
	{
		SecondPassword = secondPassword;
	}
	public int getPersonType()
	{
		return PersonType;
	}
	/**
	 * Takes any int. To line up with the enum, pass getValue() of a PersonType constant, e.g. Ent
	 * gives 2.
	 */
	public void setPersonType(int personType)
	{
		PersonType = personType;
	}
	public String getEntName()
	{
		return EntName;
	}
	public void setEntName(String entName)
	{
		EntName = entName;
	}
	public String getEntCode()
	{
		return EntCode;
	}
	public void setEntCode(String entCode)
	{
		EntCode = entCode;
	}
    public String getDictGUID()
	{
		return DictGUID;
	}
	public void setDictGUID(String dictGUID)
	{
		DictGUID = dictGUID;
	}
	/**
	 * Stored as given. Nothing here enforces that it is the lowest-level region ID the field
	 * comment asks for.
	 */
	public String getRegionCode()
	{
		return RegionCode;
	}
	public void setRegionCode(String regionCode)
	{
		RegionCode = regionCode;
	}
	public String getAddress()
	{
		return Address;
	}
	public void setAddress(String address)
	{
		Address = address;
	}
	public String getProfile()
	{
		return Profile;
	}
	public void setProfile(String profile)
	{
		Profile = profile;
	}
	/**
	 * ClientType and ClientVersion are plain ints with no enum behind them, so an unset value
	 * reads as 0.
	 */
	public int getClientType()
	{
		return ClientType;
	}
	public void setClientType(int clientType)
	{
		ClientType = clientType;
	}
	public int getClientVersion()
	{
		return ClientVersion;
	}
	public void setClientVersion(int clientVersion)
	{
		ClientVersion = clientVersion;
	}
	@Override
	public String toString()
	{
		// Builds one line listing all sixteen fields in declaration order, and null strings print
		// as the text null.
		return "EntAcountRegForm [MobilePhoneNumber=" + MobilePhoneNumber + ", VerificationCode=" + VerificationCode + ", UserName=" + UserName
		        + ", MyName=" + MyName + ", NiChen=" + NiChen + ", Password=" + Password + ", SecondPassword=" + SecondPassword + ", PersonType=" + PersonType
		        + ", EntName=" + EntName + ", EntCode=" + EntCode + ", DictGUID=" + DictGUID + ", RegionCode=" + RegionCode + ", Address=" + Address
		        + ", Profile=" + Profile + ", ClientType=" + ClientType + ", ClientVersion=" + ClientVersion + "]";
	}
    
    
}
