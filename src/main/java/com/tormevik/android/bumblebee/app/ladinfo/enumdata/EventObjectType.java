/*
 * Gives each event object kind an integer code and a label; both lookups scan every constant and
 * return null if none matches.
 */
package com.tormevik.android.bumblebee.app.ladinfo.enumdata;

public enum EventObjectType {

	Unknown(0, "未知"),
	Employee(1, "员工"), 
	Driver(2, "司机"),
	SelfCar(3, "自有车辆"),
	FreindCar(4, "熟车"), 
	Ent(5, "企业"),
	FriendEnt(6, "合作企业"),
	SelfEnt(7, "自己企业"),
	/**
	 * Code 8 is skipped, so getEnumForId(8) returns null while 9 returns Orders; from here on
	 * ordinal() and getValue() differ.
	 */
	Orders(9, "订单"), 
	OrdersArea(10, "订单网点"),
	Car(11,"车辆");

	private final int val;
	private final String sval;

	private EventObjectType(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}

	public int getValue() {
		return val;
	}

	public String getStrValue() {
		return sval;
	}

	public static EventObjectType getEnumForId(int id) {
		for (EventObjectType e : EventObjectType.values()) {
			if (e.getValue() == id)
				return e;
		}

		return null;

	}

	public static EventObjectType getEnumForString(String name) {
		for (EventObjectType e : EventObjectType.values()) {
			if (e.getStrValue().equals(name))
				return e;
		}

		return null;
	}
}
