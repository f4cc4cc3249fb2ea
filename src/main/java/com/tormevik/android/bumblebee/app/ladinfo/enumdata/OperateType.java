/*
 * Enumerates operation kinds, each pairing an int code with a Chinese label; the static lookups
 * scan values() in declaration order and return null, not Unknown, when no constant matches.
 */
package com.tormevik.android.bumblebee.app.ladinfo.enumdata;

public enum OperateType {
	
	/**
	 * 未知
	 */
	Unknown(0, "未知"),
	/**
	 * 新增
	 */
	Add(1, "新增"),
	/**
	 * 修改
	 */
	Update(2, "修改"),
	/**
	 * 删除
	 */
	Delete(3, "删除");
	
	private final int val;
	private final String sval;
	
	OperateType(int val, String sval){
		this.val = val;
		this.sval = sval;
	}
	public int getValue(){
		return val;
	}
	
	public String getStrValue(){
		return sval;
	}
	
	public static OperateType getEnumForId(int type) {
		for (OperateType adminType : values()) {
			if (adminType.getValue() == type) {
				return adminType;
			}
		}
		return null;
	}
	
	/**
	 * A null argument returns null, because each label's equals(null) is false.
	 */
	public static OperateType getEnumForString(String type) {
		for (OperateType adminType : values()) {
			if (adminType.getStrValue().equals(type)) {
				return adminType;
			}
		}
		return null;
	}
}
