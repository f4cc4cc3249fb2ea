/*
 * Enumerates SMS code purposes, each pairing an int code with a Chinese label. It maps either form
 * back to a constant and falls back to Unknown.
 */
package com.tormevik.android.bumblebee.app.bean.ladlogin.info;

/**
 * 获取验证码的短信类型
 *
 */
public enum SmsCodeType {
	Unknown(0,"未知"),
	ForgetPwd(1,"忘记密码"),
	BindMobile(2,"绑定手机号"),
	Reg(3,"注册"),
	ChangeMobile(4,"变更手机号"),
	MobileLogin(5,"手机登录验证码");
	
	private final int val;
	private final String sval;
	
	SmsCodeType(int val, String sval){
		this.val = val;
		this.sval = sval;
	}
	
	public int getValue() {
		return val;
	}
	
	public String getStrValue(){
		return sval;
	}
	
	/**
	 * Scans values() in order and returns the match: 3 gives Reg and 9 gives Unknown. An input of
	 * 0 also gives Unknown, since that is its own code.
	 */
	public static SmsCodeType getEnumForId(int valId) {
		for (SmsCodeType type : values()) {
			if (type.getValue() == valId) {
				return type;
			}
		}
		return Unknown;
	}
	
	/**
	 * A null str never matches, because the label is the receiver of equals, so it yields Unknown.
	 */
	public static SmsCodeType getEnumForString(String str) {
		for (SmsCodeType type : values()) {
			if (type.getStrValue().equals(str)) {
				return type;
			}
		}
		return Unknown;
	}

}
