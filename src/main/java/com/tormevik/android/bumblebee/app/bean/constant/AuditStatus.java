/*
 * Pairs each audit status with a numeric code and a display label, and resolves either one back to
 * a constant by scanning values() in order.
 */
package com.tormevik.android.bumblebee.app.bean.constant;

/**
 * 认证状态
 * 
 */
public enum AuditStatus {
	/**
	 * 未知
	 */
	Unknown(0, "未知"),
	/**
	 * 待审核
	 */
	Wait(1, "审核中"),
	/**
	 * 通过
	 */
	Pass(2, "认证成功"),
	/**
	 * 拒绝
	 */
	Refuse(3, "审核失败"),
	/**
	 * 未认证
	 */
	No(4, "未认证");

	private final int val;
	private final String sval;

	private AuditStatus(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	public int getValue() {
		return val;
	}

	public String getStrValue() {
		return sval;
	}

	public static AuditStatus getEnumForId(int id) {
		for (AuditStatus e : AuditStatus.values()) {
			if (id == e.getValue()) {
				return e;
			}
		}
		// Unmatched codes such as 9 resolve to Unknown instead of null.
		return Unknown;
	}

	public static AuditStatus getEnumForString(String strValue) {
		for (AuditStatus e : AuditStatus.values()) {
			// Matches the display label, not the constant name, so passing "Pass" yields Unknown.
			if (e.getStrValue().equals(strValue)) {
				return e;
			}
		}
		return Unknown;
	}
}
