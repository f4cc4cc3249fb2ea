/*
 * Holds a contact's name and number through setters only; with no getters, the values can be read
 * back only by reflection.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 选中的通讯录联系人
 */
public class SelectPhoneVo {

    private String personName;
    private String personNumber;

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPersonNumber(String personNumber) {
        this.personNumber = personNumber;
    }
}
