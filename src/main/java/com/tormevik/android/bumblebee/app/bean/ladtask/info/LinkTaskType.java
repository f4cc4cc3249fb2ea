/*
 * Maps each link-task kind to an int code and a Chinese label, with lookups from either one that
 * fall back to Unknown (-1) when nothing matches.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

/**
 * 关联任务类型
 */
public enum LinkTaskType {

	Unknown(-1, "未知"),
	/**
	 * 车辆
	 */
	CAR(0, "车辆"),
	/**
	 * 任务
	 */
	TASK(1, "任务");
	
	private final int val;
	private final String sval;
	private LinkTaskType(int val,String sval){
		this.val=val;
		this.sval=sval;
	}
	
	public int getValue(){
		return val;
	}
	
	public String getStrValue(){
		return sval;
	}
	
	  /**
	   * Scans values() in order, e.g. 1 returns TASK and 5 returns Unknown.
	   */
	  public static LinkTaskType getEnumForId(int value){
		  for(LinkTaskType type:values()){
			  if(type.getValue()==value){
				  return type;
			  }
		  }
		  return Unknown;
	  }
	  
	  /**
	   * Calls equals on each label, so a null argument matches none and returns Unknown.
	   */
	  public static LinkTaskType getEnumForString(String strValue){
		  for(LinkTaskType type:values()){
			  if(type.getStrValue().equals(strValue)){
				  return type;
			  }
		  }
		  return Unknown;
	  }
}
