/*
 * Pairs each fine-grained notice type with a sparse integer code and a label, and maps codes or
 * labels back to constants by a linear scan that returns null when nothing matches.
 */
package com.tormevik.android.bumblebee.app.ladinfo.enumdata;

/**
 * 通知消息小类型
 *
 */
public enum NoticeSmallType{
	
	/**
	 * 10，新任务，11，任务完成，40好友提醒，71，司机认证成功，72，司机认证失败，
	 * 73，车辆认证成功，74，车辆认证失败，75，企业认证成功，76，企业认证失败，100，企业公告
	 */
	Unknown(0,"未知"),
	NewTask(10,"新任务"),
	FinishTask(11,"任务完成"),
	Friend(40,"好友提醒"),
	DriverAuditSuc(71,"司机认证成功"),
	DriverAuditFail(72,"司机认证失败"),
	CarAuditSuc(73,"车辆认证成功"),
	CarAuditFail(74,"车辆认证失败"),
	EntAuditSuc(75,"企业认证成功"),
	EntAuditFail(76,"企业认证失败"),
	EntNotice(100,"企业公告");
	
	private final int val;
    private final String sval;
    
    NoticeSmallType(int val,String sval) {
        this.val=val;
        this.sval=sval;
    }
    public int getValue() {
        return val;
    }
    public String getStrValue(){
        return sval;
    }
    /**
     * Only the eleven listed codes match. For example, 71 returns DriverAuditSuc, while 12 or 77
     * return null, so callers must check for null before switching on the result.
     */
    public static NoticeSmallType getEnumForId(int id) {
    	for(NoticeSmallType e:NoticeSmallType.values()) {
            if (e.getValue()==id)
                return e;
        }
        return null;
    }
    public static NoticeSmallType getEnumForString(String name) {
        for(NoticeSmallType e:NoticeSmallType.values()) {
            if (e.getStrValue().equals(name))
                return e;
        }
        return null;
    }
}
