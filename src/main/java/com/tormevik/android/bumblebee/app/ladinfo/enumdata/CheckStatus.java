/*
 * Pairs each certification status with an integer code and a label; both lookups scan values() and
 * return null when nothing matches.
 */
package com.tormevik.android.bumblebee.app.ladinfo.enumdata;

/**
 * 认证状态
 */

public enum CheckStatus {
	/**
	 * Declaration order is not code order, so ordinal() differs from getValue(): No has ordinal 1
	 * but value 4.
	 */
	Unknown(0, "未知"), No(4, "未认证"), Wait(1, "审核中"), Pass(2, "已认证"), Refuse(3,
			"审核失败");

	private final int val;
	private final String sval;

	private CheckStatus(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	public int getValue() {
		return val;
	}

	public String getStrValue() {
		return sval;
	}

	public static CheckStatus getEnumForId(int id) {
		for (CheckStatus e : CheckStatus.values()) {
			if (e.getValue() == id)
				return e;
		}

		return null;
	}

	public static CheckStatus getEnumForString(String name) {
		for (CheckStatus e : CheckStatus.values()) {
			if (e.getStrValue().equals(name))
				return e;
		}

		return null;
	}
}
