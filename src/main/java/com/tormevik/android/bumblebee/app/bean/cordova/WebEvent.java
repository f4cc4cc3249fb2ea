/*
 * Names events for the web layer by a string code and a label; getEnumForId matches the code, and
 * getEnumForString matches the label.
 */
package com.tormevik.android.bumblebee.app.bean.cordova;

/**
 * H5事件枚举
 *
 */
public enum WebEvent {
	/**
	 * 未知
	 */
	Unknown("Unknown","未知"),
	/**合作伙伴列表刷新*/
	coopEntListRefresh("10001","合作伙伴列表刷新");
	
	private final String val;
	private final String sval;	
	
	private WebEvent(String val,String sval)
	{
		this.val=val;
		this.sval=sval;
	}
	
	public String getValue() {
		return val;
	}
	
	public String getStrValue(){
		return sval;
	}

	public static WebEvent getEnumForId(String id){
		for(WebEvent e : WebEvent.values())
		{
			// Calls equals on the constant's own code, so a null or unlisted id such as "10002"
			// falls through to Unknown.
			if(e.getValue().equals(id))
			{
				return e;
			}
		}
		return Unknown;
	}
	
	public static WebEvent getEnumForString(String strValue){
		for(WebEvent e : WebEvent.values())
		{
			if(e.getStrValue().equals(strValue))
			{
				return e;
			}
		}
		return Unknown;
	}
}
