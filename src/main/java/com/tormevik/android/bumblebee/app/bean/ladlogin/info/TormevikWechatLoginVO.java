/*
 * Holds a user id, a timestamp and a signature string for a WeChat login, all as Strings set and
 * read through plain accessors.
 */
package com.tormevik.android.bumblebee.app.bean.ladlogin.info;

/**
 * 描述：微信登录vo
 *
 */
public class TormevikWechatLoginVO {
    private String baseuserid;//用户id
    private String timestamp;//时间戳
    private String signStr;//签名字符串

    public String getBaseuserid() {
        return baseuserid;
    }

    public void setBaseuserid(String baseuserid) {
        this.baseuserid = baseuserid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSignStr() {
        return signStr;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }

    /**
     * Wraps each value in single quotes, so an empty string shows as '' while a null shows as
     * 'null'.
     */
    @Override
    public String toString() {
        return "TormevikWechatLoginVO{" +
                "baseuserid='" + baseuserid + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", signStr='" + signStr + '\'' +
                '}';
    }
}
