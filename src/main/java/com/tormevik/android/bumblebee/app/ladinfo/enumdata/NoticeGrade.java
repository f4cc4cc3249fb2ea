/*
 * Gives Ordinary, Important and VeryImportant codes 1 to 3, with Unknown at 0, each with a label;
 * lookups return null when no constant matches.
 */
package com.tormevik.android.bumblebee.app.ladinfo.enumdata;

/**
 * 通知等级
 *
 */
public enum NoticeGrade {
	Unknown(0,"未知"),
	Ordinary(1,"普通"),
	Important(2,"重要"),
	VeryImportant(3,"非常重要");
	
	private final int val;
    private final String sval;
    
    NoticeGrade(int val,String sval) {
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
     * Codes follow declaration order, so a higher getValue() means a later constant, and
     * compareTo() orders constants the same way.
     */
    public static NoticeGrade getEnumForId(int id) {
    	for(NoticeGrade e:NoticeGrade.values()) {
            if (e.getValue()==id)
                return e;
        }
        return null;
    }
    public static NoticeGrade getEnumForString(String name) {
        for(NoticeGrade e:NoticeGrade.values()) {
            if (e.getStrValue().equals(name))
                return e;
        }
        return null;
    }
}
