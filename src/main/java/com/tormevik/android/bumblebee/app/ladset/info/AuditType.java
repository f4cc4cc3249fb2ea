/*
 * Maps picture audit types 0 to 5 to constants and display labels, which can be looked up either
 * by number or by exact label.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

public enum AuditType {

	All(0, "未知"),
	BusinessLicense(1, "营业执照"),
	CarPic(2, "车辆照片"),
	DrivingLicense(3, "行驶证"),
	SocialLic(4,"身份证"),
	DrivingLic(5, "驾驶证");
	private final int val;
	private final String sval;

	AuditType(int value, String description) {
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
	 * Returns null for any number outside 0 to 5, such as 6 or -1.
	 */
	public static AuditType getEnumForId(int type) {
		for (AuditType enumType : values()) {
			if (enumType.getValue() == type) {
				return enumType;
			}
		}
		return null;
	}

	/**
	 * The label match is exact and case sensitive, and a null argument matches nothing and returns
	 * null.
	 */
	public static AuditType getEnumForString(String type) {
		for (AuditType enumType : values()) {
			if (enumType.getStrValue().equals(type)) {
				return enumType;
			}
		}
		return null;
	}
}
