/*
 * Maps the integer audit-flag codes 0 to 3 to named constants with a Chinese label each, and turns
 * a code back into its constant.
 */
package com.tormevik.android.bumblebee.app.bean.ladset.enumdata;

/**
 * 认证标识
 */
public enum AuditFlag {
	Unknown(0,"未知"),
	AuditPerson(1,"认证个人"),
	AuditPersonAndCar(2,"认证个人及车辆"),
	AuditCar(3,"认证车辆");
	
	private final int val;
	private final String sval;
	
	private AuditFlag(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}
	
	public int getValue(){
		return val;
	}
	
	public String getStrValue(){
		return sval;
	}
	
	/**
	 * Scans the constants in declaration order; a code with no match, such as 7 or -1, yields
	 * Unknown rather than null.
	 */
	public static AuditFlag getEnum(int id){
		for (AuditFlag code : AuditFlag.values()) {
			if(code.getValue() ==  id){
				return code;
			}
		}
		return Unknown;
	}
}
