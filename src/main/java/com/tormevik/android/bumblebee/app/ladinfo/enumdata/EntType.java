/*
 * Maps Unknown, Company and Personal to codes 0, 1 and 2 plus labels, with lookups by code or
 * label that return null when none match.
 */
package com.tormevik.android.bumblebee.app.ladinfo.enumdata;

public enum EntType{
	Unknown(0,"未知"),
	Company(1,"公司"),
	Personal(2,"个人");
	
	private final int val;
    private final String sval;
    
    EntType(int val,String sval) {
        this.val=val;
        this.sval=sval;
    }
    public int getValue() {
        return val;
    }
    public String getStrValue(){
        return sval;
    }
    public static EntType getEnumForId(int id) {
    	for(EntType e:EntType.values()) {
            if (e.getValue()==id)
                return e;
        }
        return null;
    }
    /**
     * Matching uses String.equals, so the label must match character for character; a null name
     * returns null.
     */
    public static EntType getEnumForString(String name) {
        for(EntType e:EntType.values()) {
            if (e.getStrValue().equals(name))
                return e;
        }
        return null;
    }
}
