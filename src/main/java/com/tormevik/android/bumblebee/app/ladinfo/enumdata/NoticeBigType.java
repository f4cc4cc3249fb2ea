/*
 * Pairs each top-level notice category with an integer code and a label; both lookups scan
 * values() and return Unknown, not null, when nothing matches, so the result is never null.
 */
package com.tormevik.android.bumblebee.app.ladinfo.enumdata;

/**
 * 通知消息大类型
 *
 */
public enum NoticeBigType{
	
	//0，未知，1，提醒，4，好友，10，企业通知，7，秘书
	Unknown(0,"未知"),
	TASK(1,"任务提醒"),
	FRIEND(4,"新联系人"),
	ENTNOTICE(10,"企业公告"),
	/**
	 * Codes are not contiguous (0, 1, 4, 10, 7), so getEnumForId(2) returns Unknown and ordinal()
	 * cannot stand in for getValue().
	 */
	SECRETARY(7,"运脉小秘书");
	
	private final int val;
    private final String sval;
    
    NoticeBigType(int val,String sval) {
        this.val=val;
        this.sval=sval;
    }
    public int getValue() {
        return val;
    }
    public String getStrValue(){
        return sval;
    }
    public static NoticeBigType getEnumForId(int id) {
    	for(NoticeBigType e:NoticeBigType.values()) {
            if (e.getValue()==id)
                return e;
        }
        return Unknown;
    }
    public static NoticeBigType getEnumForString(String name) {
        for(NoticeBigType e:NoticeBigType.values()) {
            if (e.getStrValue().equals(name))
                return e;
        }
        return Unknown;
    }
}
