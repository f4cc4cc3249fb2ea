/*
 * Enum giving each verification-code purpose a fixed int code from 0 to 5 and a display label.
 * Both lookups scan values() in declaration order and return the first match or null.
 */
package com.tormevik.android.bumblebee.app.ladlogin.info;

/**
 * 验证码类型
 */
public enum SmsCodeType {

	Unknown(0,"未知"),
    ForgetPwd(1,"忘记密码"),
    BindMobile(2,"绑定手机号"),
    Reg(3,"注册"),
    ChangeMobile(4,"变更手机号"),
    MobileLogin(5,"手机登录验证码");

    private final int val;
    private final String sval;

    SmsCodeType(int value,String strValue)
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

    /**
     * E.g. 3 returns Reg, while 6 or -1 match no constant and return null rather than Unknown, so
     * callers must handle null.
     */
    public static SmsCodeType getEnumForId(int uid)
    {
        for (SmsCodeType item : values())
        {
            if (item.getValue() == uid)
            {
                return item;
            }
        }
        return null;
    }
    
    public static SmsCodeType getEnumForString(String svalue)
    {
        for (SmsCodeType item : values())
        {
            if (item.getStrValue().equals(svalue))
            {
                return item;
            }
        }
        return null;
    }
}
