/*
 * Lists dictionary categories, each with an integer code and a description; getEnumForId and
 * getEnumForString search values() in order and return null when nothing matches.
 */
package com.tormevik.android.bumblebee.app.ladinfo.enumdata;

public enum DictType {

	/**
	 * Codes run 0 through 10 in declaration order, so here ordinal() equals getValue(); code 11
	 * yields null from getEnumForId.
	 */
	Unknown(0, "未知"), Organization(1, "组织结构"), EnterpriseType(2, "企业类型"), EmployeeType(
			3, "员工类型"), EmployeeStatus(4, "员工状态"), SMSType(5, "手机短信类型"), RegistrationType(
			6, "注册类型"), CompartmentType(7, "车厢厢型"),
			Sex(8,"性别"),GoodsType(9,"货物类型"),CarLength(10,"车长类型");

	private final int val;
	private final String sval;

	private DictType(int value, String description) {
		val = value;
		sval = description;
	}

	public int getValue() {
		return val;
	}

	public String getStrValue() {
		return sval;
	}

	public static DictType getEnumForId(int eid) {
		for (DictType e : DictType.values()) {
			if (e.getValue() == eid)
				return e;
		}

		return null;
	}

	public static DictType getEnumForString(String name) {
		for (DictType e : DictType.values()) {
			if (e.getStrValue().equals(name))
				return e;
		}

		return null;
	}
}
