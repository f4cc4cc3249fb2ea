/*
 * Maps each run mode to an integer code and a string name, and finds a mode from either form by
 * scanning values() in order.
 */
package com.tormevik.android.bumblebee.app.bean.constant;

/**
 * 应用程序运行模式
 *
 */
public enum AppRunMode {
	/**
	 * 调试模式
	 */
	debug(0,"debug"),
	/**
	 * 测试模式
	 */
	test(1,"test"),
	/**
	 * 预生产模式
	 */
	pre_release(2,"pre_release"),
	/**
	 * 生产模式
	 */
	release(3,"release");
	
	private final int val;
	private final String sval;	
	
	private AppRunMode(int val,String sval)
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

	public static AppRunMode getEnumForId(int id){
		for(AppRunMode e : AppRunMode.values())
		{
			if(id == e.getValue())
			{
				return e;
			}
		}
		// An unmatched code such as 7 falls back to debug rather than null.
		return debug;
	}
	
	public static AppRunMode getEnumForString(String strValue){
		for(AppRunMode e : AppRunMode.values())
		{
			// Calls equals on the constant's own name, so a null argument just fails to match and
			// yields debug.
			if(e.getStrValue().equals(strValue))
			{
				return e;
			}
		}
		return debug;
	}
}
