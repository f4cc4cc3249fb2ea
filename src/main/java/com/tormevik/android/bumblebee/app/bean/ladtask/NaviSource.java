/*
 * Maps three navigation sources to a code (val) and a second label (sval), with two linear lookups
 * that fall back to UNKNOWN.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask;

public enum NaviSource {
	
	//未知
	UNKNOWN("unKnown","未知"),
	
	//执行任务页面跳转
	EXECUTE_TASK("executeTask","执行任务"),
	
	//任务地图跳转
	TASK_MAP("taskMap","任务定点");
	
	private final String val;
	
	private final String sval;
	
	private NaviSource(String val,String sval){
		this.val = val;
		this.sval = sval;
	}

	public String getValue(){
		return val;
	}
	
	public String getStrValue(){
		return sval;
	}
	
	/**
	 * This matches against val, not sval, despite the parameter name. For example,
	 * getEnumForId("taskMap") gives TASK_MAP, while "TaskMap" or null gives UNKNOWN, because
	 * equals is case-sensitive and returns false for null.
	 */
	public static NaviSource getEnumForId(String sval){
		for(NaviSource t : values()){
			if(t.getValue().equals(sval)){
				return t;
			}
		}
		return UNKNOWN;
	}
	
	public static NaviSource getEnumForString(String sval){
		for(NaviSource t : values()){
			if(t.getStrValue().equals(sval)){
				return t;
			}
		}
		return UNKNOWN;
	}
}
