/*
 * Converts between MapType constants and their int code or display text. Both lookups scan
 * values() in declaration order and return Unknown when nothing matches.
 */
package com.tormevik.android.bumblebee.app.bean.ladinfo.infodata;

public enum MapType {
	
	Unknown(0, "未知"),  
	MAP_TYPE_NORMAL(1, "普通地图"), 				// 普通地图 
	MAP_TYPE_SATELLITE(2, "卫星地图");  			// 卫星地图

	private final int val;
	private final String sval;
	private MapType(int val, String sval) {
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
	 * Both code 0 and any unlisted code, such as 5, return Unknown.
	 */
	public static MapType getEnumForId(int type) {
		for (MapType btype : MapType.values()) {
			if (btype.getValue() == type)
				return btype;
		}
		return Unknown;
	}
	
	/**
	 * The stored text is compared with equals, so a null argument returns Unknown instead of
	 * throwing.
	 */
	public static MapType getEnumForString(String stype) {
		for (MapType btype : MapType.values()) {
			if (btype.getStrValue().equals(stype))
				return btype;
		}
		return Unknown;
	}
}
