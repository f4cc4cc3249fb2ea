/*
 * Pairs four constants with codes 1 to 4 and a label each, and looks them up by code or by label,
 * falling back to ADD when nothing matches.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

public enum UpdateEntScope {
	ADD(1, "添加"),
	UPDATE(2, "修改信息"), SET_STARMARK(3, "设置星标"), DELETE(4, "取消合作");
	
	private final int val;
	private final String sval;
	
	private UpdateEntScope(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}
	
	public int getValue() {
		return this.val;
	}
	
	public String getStrValue() {
		return this.sval;
	}
	
	/**
	 * An unknown code such as 0 or 5 returns ADD, so the result alone cannot show whether the
	 * input was 1 or unmatched.
	 */
	public static UpdateEntScope getEnumForId(int inx) {
		UpdateEntScope[] values = UpdateEntScope.values();
		for (UpdateEntScope value : values) {
			if (value.getValue() == inx) {
				return value;
			}
		}
		
		return ADD;
	}
	
	/**
	 * A null or unmatched label also yields ADD. Nothing throws, because the constant's label is
	 * the receiver of equals.
	 */
	public static UpdateEntScope getEnumForString(String sval) {
		UpdateEntScope[] values = UpdateEntScope.values();
		for (UpdateEntScope value : values) {
			if (value.getStrValue().equals(sval)) {
				return value;
			}
		}
		
		return ADD;
	}
}
