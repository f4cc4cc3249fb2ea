/*
 * Pairs each invitation type with an integer code from 0 to 8 and a label. Unlike most enums in
 * this package, its lookups fall back to Unknown, not null.
 */
package com.tormevik.android.bumblebee.app.ladinfo.enumdata;

/**
 * 邀请码的类型
 *
 */
public enum InviteType {

	Unknown(0,"未知"),
	EntToDriver(1, "企业邀请自有司机"), 
	EntToCar(2, "企业邀请熟车司机"),
	EntToEnt(3, "申请建立合作"), 
	DriverToEnt(4, "申请加入企业"), 
	CarToEnt(5, "申请加入车库"),
	EntToEntFriend(6, "申请关注企业"), 
	Friend(7, "会员互加好友"),
	AddEnt(8, "推荐添加企业");

	private final int val;
    private final String sval;
    
    InviteType(int value,String description)
    {
        val=value;
        sval=description;
    }
    
    public int getValue() {
        return val;
    }

    public String getStrValue(){
        return sval;
    }
    /**
     * Any code outside 0 to 8, such as 9, returns Unknown, so callers cannot tell a real code 0
     * from an unmatched one.
     */
    public static InviteType getEnumForId( int eid){
        for(InviteType e:InviteType.values())
        {
            if (e.getValue()==eid)
               return e;
        }
        
        return Unknown;
    }
    /**
     * A null name also yields Unknown, because String.equals(null) is false for every label.
     */
    public static InviteType getEnumForString(String name){
        for(InviteType e:InviteType.values())
        {
             if (e.getStrValue().equals(name))
               return e;
        }
        
        return Unknown;
    }
}
