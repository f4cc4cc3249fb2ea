/*
 * Carries a phone number and a message body, both readable only through getters.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 发短信的参数
 */
public class SendSMSDTO {

    private String phoneNumber;
    private String smsBody;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getSmsBody() {
        return smsBody;
    }
}
