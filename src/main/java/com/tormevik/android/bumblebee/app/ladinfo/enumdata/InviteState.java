/*
 * Lists invitation-code states with integer codes and labels, and finds constants by linear scan,
 * returning null on no match.
 */
package com.tormevik.android.bumblebee.app.ladinfo.enumdata;

/**
 * 邀请码的状态
 */

public enum InviteState {
	Unknown(0, "未知"), 
	/**
	 * Wait has code 6 but is declared second, so its ordinal is 1, and ordinal() equals getValue()
	 * for no constant except Unknown.
	 */
	Wait(6, "待审核"), 
	Pass(1, "审核成功"), 
	Refuse(2, "审核失败"),
	Stop(3, "终止"), 
	Blacklist(4, "黑名单"),
	Temporary(5, "临时会话"),;

	private final int val;
	private final String sval;

	private InviteState(int value, String description) {
		val = value;
		sval = description;
	}

	public int getValue() {
		return val;
	}

	public String getStrValue() {
		return sval;
	}

	public static InviteState getEnumForId(int eid) {
		for (InviteState e : InviteState.values()) {
			if (e.getValue() == eid)
				return e;
		}

		return null;
	}

	public static InviteState getEnumForString(String name) {
		for (InviteState e : InviteState.values()) {
			if (e.getStrValue().equals(name))
				return e;
		}

		return null;
	}
}
