/*
 * Enumerates star ratings as an int code plus a Chinese label; lookups scan values() in
 * declaration order and return null when nothing matches.
 */
package com.tormevik.android.bumblebee.app.ladinfo.enumdata;

public enum Star {
	/**
	 * 未知
	 */
	Unknown(0, "未知"),
	/**
	 * 一星
	 */
	OneStar(1, "一星"),
	/**
	 * 二星
	 */
	TwoStar(2, "二星");
	
	private final int val;
	private final String sval;
	
	Star(int val, String sval){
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
	 * For example, getEnumForId(5) returns null rather than Unknown, so callers must check the
	 * result.
	 */
	public static Star getEnumForId(int type) {
		for (Star adminType : values()) {
			if (adminType.getValue() == type) {
				return adminType;
			}
		}
		return null;
	}
	
	public static Star getEnumForString(String type) {
		for (Star adminType : values()) {
			if (adminType.getStrValue().equals(type)) {
				return adminType;
			}
		}
		return null;
	}
}
