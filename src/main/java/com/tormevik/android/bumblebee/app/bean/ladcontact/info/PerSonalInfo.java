/*
 * Holds one person's record as a serializable bean: avatar picture, mobile number, two name fields
 * and a boxed numeric ID. Each accessor reads or writes one field, and toString prints all five
 * fields.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;

public class PerSonalInfo implements Serializable {

    /**
     * This fixed serial version lets serialized instances keep loading as long as the field set
     * stays compatible.
     */
    private static final long serialVersionUID = 7950459752849955633L;

    private String HDpic;//头像图片
    private String MobilePhoneNumber;//手机号码
    private String MyName;//名称
    private String Name;
    
    /**
     * The ID is a boxed Long, so an unset ID is null rather than 0, and unboxing it into a
     * primitive long throws NullPointerException.
     */
    private Long PersonID;
    
    /**
     * The accessor is spelled Hdpic while the field is HDpic, so bean introspection names this
     * property hdpic.
     */
    public String getHdpic() {
        return HDpic;
    }
    public void setHdpic( String hdpic ) {
        HDpic = hdpic;
    }
    public String getMobilePhoneNumber() {
        return MobilePhoneNumber;
    }
    public void setMobilePhoneNumber( String mobilePhoneNumber ) {
        MobilePhoneNumber = mobilePhoneNumber;
    }
    public String getMyName() {
        return MyName;
    }
    public void setMyName( String myName ) {
        MyName = myName;
    }
    public String getName() {
        return Name;
    }
    public void setName( String name ) {
        Name = name;
    }
    public Long getPersonID() {
        return PersonID;
    }
    public void setPersonID( Long personID ) {
        PersonID = personID;
    }
    @Override
    public String toString() {
        return "PerSonalInfo [HDpic=" + HDpic + ", MobilePhoneNumber=" + MobilePhoneNumber
                + ", MyName=" + MyName + ", Name=" + Name + ", PersonID=" + PersonID + "]";
    }
    
}
