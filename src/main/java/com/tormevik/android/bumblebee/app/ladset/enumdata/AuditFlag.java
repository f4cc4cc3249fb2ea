/*
 * Maps the audit flag numbers 1 to 3 to constants and display labels, and getEnum turns a number
 * back into its constant.
 */
package com.tormevik.android.bumblebee.app.ladset.enumdata;

public enum AuditFlag {
	AuditPerson(1,"认证个人"),
	AuditPersonAndCar(2,"认证个人及车辆"),
	AuditCar(3,"认证车辆");

	private final int val;
	private final String sval;

	AuditFlag(int value, String description) {
		val = value;
		sval = description;
	}
	
	public int getValue() {
		return val;
	}

	public String getStrValue(){
		return sval;
	}

	/**
	 * Scans values() in order and returns null for any number other than 1, 2 or 3, such as 0 or
	 * 4.
	 */
	public static AuditFlag getEnum(int type) {
		for (AuditFlag enumType : values()) {
			if (enumType.getValue() == type) {
				return enumType;
			}
		}
		return null;
	}
}
