/*
 * Ties each sub-administrator role to an integer code from 0 to 4 and a label, and finds either
 * one's constant by scanning values() in declaration order.
 */
package com.tormevik.android.bumblebee.app.ladinfo.enumdata;

public enum ChildAdminType {
    Unknown(0,"未知"),
    General(1,"普通"),
    Finance(2,"财务"),
    Service(3,"客服"),
    CarCaptain(4,"车队长");
    
    private final int val;
    private final String sval;
    
    ChildAdminType(int val,String sval) {
        this.val=val;
        this.sval=sval;
    }
    public int getValue() {
        return val;
    }
    public String getStrValue(){
        return sval;
    }
    public static ChildAdminType getEnumForId(int id) {
    	for(ChildAdminType e:ChildAdminType.values()) {
            if (e.getValue()==id)
                return e;
        }
        return null;
    }
    /**
     * A null or unknown name never equals a label, so this returns null, as getEnumForId does for
     * codes outside 0 to 4.
     */
    public static ChildAdminType getEnumForString(String name) {
        for(ChildAdminType e:ChildAdminType.values()) {
            if (e.getStrValue().equals(name))
                return e;
        }
        return null;
    }
}
