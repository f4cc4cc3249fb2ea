/*
 * Maps each vehicle state to a fixed integer code and a display label, and finds a constant from
 * either one by a linear scan; input that matches nothing yields null.
 */
package com.tormevik.android.bumblebee.app.ladinfo.enumdata;

//0，全部，1，空闲，2，待发，3，在途
public enum CarState {
	All(0, "全部"),
	Free(1, "空闲"),
	Ready(2, "待发"),
	Running(3, "在途");

	private final int val;
	private final String sval;

	private CarState(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	public int getValue() {
		return val;
	}

	public String getStrValue() {
		return sval;
	}

	/**
	 * For example, id 2 returns Ready and id 4 returns null.
	 */
	public static CarState getEnumForId(int id) {
		for (CarState e : CarState.values()) {
			if (e.getValue() == id)
				return e;
		}

		return null;
	}

	public static CarState getEnumForString(String name) {
		for (CarState e : CarState.values()) {
			if (e.getStrValue().equals(name))
				return e;
		}

		return null;
	}

}
