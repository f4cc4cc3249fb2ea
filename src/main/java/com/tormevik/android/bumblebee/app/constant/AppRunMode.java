/*
 * Run modes, each with an int code and a string name, plus lookups from either one that fall back
 * to debug when nothing matches.
 */
package com.tormevik.android.bumblebee.app.constant;

/**
 * 运行模式枚举
 * 
 */
public enum AppRunMode {

	debug(0, "debug"),
	test(1, "test"),
	/**
	 * The codes are not consecutive: debug is 0, test is 1 and release is 3.
	 */
	release(0x3,"release");

	private final int val;  
	private final String sval; 

	AppRunMode(int value, String strValue) {
		val = value;
		sval = strValue;
	}

	public int getValue() {
		return val;
	}

	public String getStrValue() {
		return sval;
	}

	/**
	 * For example, 3 gives release, while 2 matches no constant and gives debug.
	 */
	public static AppRunMode getEnumForId(int type) {
		for (AppRunMode enumType : AppRunMode.values()) {
			if (enumType.getValue() == type) {
				return enumType;
			}
		}
		return debug;
	}

	/**
	 * A null argument matches no constant, because equals(null) is false, so it also gives debug.
	 */
	public static AppRunMode getEnumForString(String type) {
		for (AppRunMode enumType : AppRunMode.values()) {
			if (enumType.getStrValue().equals(type)) {
				return enumType;
			}
		}
		return debug;
	}
}
