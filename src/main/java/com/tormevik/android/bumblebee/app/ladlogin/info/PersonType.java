/*
 * Enum pairing each person type with a fixed int code and a display label. Its lookups scan
 * values() linearly and return null instead of throwing when nothing matches.
 */
package com.tormevik.android.bumblebee.app.ladlogin.info;

/**
 * 人员类型
 */
public enum PersonType
{
	Unknown(0,"未知"),
    SysAdmin(1,"系统管理员"),
    Ent(2,"企业用户"),
    Driver(3,"司机用户");

    private final int val;
    private final String sval;

    PersonType(int value,String strValue)
    {
        this.val = value;
        this.sval = strValue;
    }

    public int getValue()
    {
        return val;
    }

    public String getStrValue()
    {
        return sval;
    }

    public static PersonType getEnumForId(int uid)
    {
        for (PersonType item : values())
        {
            if (item.getValue() == uid)
            {
                return item;
            }
        }
        return null;
    }
    
    /**
     * Matches the label exactly and case-sensitively. A null or unlisted label matches no
     * constant, so the method returns null.
     */
    public static PersonType getEnumForString(String svalue)
    {
        for (PersonType item : values())
        {
            if (item.getStrValue().equals(svalue))
            {
                return item;
            }
        }
        return null;
    }
}
