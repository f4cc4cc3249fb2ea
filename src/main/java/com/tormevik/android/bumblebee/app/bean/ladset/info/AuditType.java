/*
 * Enumerates the certification types, codes 0 to 5, each with a Chinese label, and looks a
 * constant up either by its code or by its label.
 */
package com.tormevik.android.bumblebee.app.bean.ladset.info;

public enum AuditType {
	/** 0未知 */
	Unknown(0, "未知"),
	/** 1营业执照 */
	BusinessLicense(1, "营业执照"),
	/** 2车辆照片 */
	CarPic(2, "车辆照片"),
	/** 3行驶证 */
	DrivingLicense(3, "行驶证"),
	/** 4身份证 */
	SocialLic(4, "身份证"),
	/** 5驾驶证 */
	DrivingLic(5, "驾驶证");
	private final int val;
	private final String sval;

	private AuditType(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	/** 获取整型值 */
	public int getValue() {
		return val;
	}

	/** 获取字符串值 */
	public String getStrValue() {
		return sval;
	}

	/** 根据整型值获取枚举 */
	public static AuditType getEnumForId(int id) {
		for (AuditType code : AuditType.values()) {
			if (code.getValue() == id) {
				return code;
			}
		}
		// A code with no match, such as 9, returns Unknown rather than null.
		return Unknown;
	}

	/** 根据字符串值获取枚举 */
	public static AuditType getEnumForString(String s) {
		for (AuditType code : AuditType.values()) {
			// equals is called on the constant's label, so a null argument matches nothing and
			// returns Unknown without throwing. Matching is exact, so a label with extra spaces
			// also falls through to Unknown.
			if (code.getStrValue().equals(s)) {
				return code;
			}
		}
		return Unknown;
	}
}
