/*
 * Pairs four constants with an int code and a label each, and looks them up by either one, falling
 * back to ERROR when nothing matches.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

public enum UpdateDynamicScope {
	ERROR(-1, "error"),
	ADD(1, "添加"),
	UPDATE(2, "修改信息"), DELETE(4, "删除");
	
	private final int val;
	private final String sval;
	
	private UpdateDynamicScope(int val, String sval) {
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
	 * The lookup scans values() in order. An unmatched code such as 3 returns ERROR, exactly as
	 * passing -1 does.
	 */
	public static UpdateDynamicScope getEnumForId(int inx) {
		UpdateDynamicScope[] values = UpdateDynamicScope.values();
		for (UpdateDynamicScope value : values) {
			if (value.getValue() == inx) {
				return value;
			}
		}
		
		return ERROR;
	}
	
	/**
	 * The constant's label is the receiver of equals, so a null argument falls through to ERROR
	 * instead of throwing.
	 */
	public static UpdateDynamicScope getEnumForString(String sval) {
		UpdateDynamicScope[] values = UpdateDynamicScope.values();
		for (UpdateDynamicScope value : values) {
			if (value.getStrValue().equals(sval)) {
				return value;
			}
		}
		
		return ERROR;
	}
}
