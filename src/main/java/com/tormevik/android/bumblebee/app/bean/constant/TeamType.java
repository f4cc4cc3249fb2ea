/*
 * Pairs each team type with a numeric code and a display label, and resolves either one back to a
 * constant, falling back to UNKNOWN.
 */
package com.tormevik.android.bumblebee.app.bean.constant;

/**
 * 执行组类型
 *
 */
public enum TeamType {
    UNKNOWN(0, "未知"), ENTER(1, "已入驻"), UNCLAIM(2, "待认领"), UNENTER(3, "未入驻");
	
	private int val;
	private String sval;	
	
	private TeamType(int val,String sval)
	{
		this.val=val;
		this.sval=sval;
	}
	
	public int getValue() {
		return val;
	}
	
	public String getStrValue(){
		return sval;
	}

	public static TeamType getEnumForId(int id){
		for(TeamType e : TeamType.values())
		{
			if(id == e.getValue())
			{
				return e;
			}
		}
		return UNKNOWN;
	}
	
	public static TeamType getEnumForString(String strValue){
		for(TeamType e : TeamType.values())
		{
			// Matches on the label, so a null argument never matches and UNKNOWN is returned.
			if(e.getStrValue().equals(strValue))
			{
				return e;
			}
		}
		return UNKNOWN;
	}
}
