/*
 * Lists three navigation types, each with a code (val) and a label (sval). Either value can be
 * resolved back to a constant by linear search, with UNKNOWN as the fallback.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask;

public enum NaviType {
	
	//未知
	UNKNOWN("unKnown", "未知"),
	
	//高德地图
	AMAP("aMap", "高德地图"),
	
	//平台导航
	PLATFORM("platform", "平台导航");
	
	private final String val;
	
	private final String sval;
	
	private NaviType(String val,String sval){
		this.val = val;
		this.sval = sval;
	}

	public String getValue(){
		return val;
	}
	
	public String getStrValue(){
		return sval;
	}
	
	public static NaviType getEnumForId(String sval){
		for(NaviType t : values()){
			if(t.getValue().equals(sval)){
				return t;
			}
		}
		return UNKNOWN;
	}
	
	/**
	 * This compares sval with equals, so only the exact label matches; any other text, or null,
	 * returns UNKNOWN.
	 */
	public static NaviType getEnumForString(String sval){
		for(NaviType t : values()){
			if(t.getStrValue().equals(sval)){
				return t;
			}
		}
		return UNKNOWN;
	}
	
}
