/*
 * Holds one person record, with an enterprise name, contact strings and integer status fields, as
 * a bean with plain getters and setters and a toString that prints every field. It implements
 * Serializable with a fixed version number, so Java serialization writes instances and only a
 * class declaring the same number can read them back.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;

public class EnterprisePersonals implements Serializable{
    /**
     * Fixed so that reading a serialized instance does not depend on the compiler-computed
     * default; changing it makes forms written earlier unreadable.
     */
    private static final long serialVersionUID = 9105621580001616531L;
    private int AuditStatus;
    private String EnterpriseName;
    private String GUID;
    private String HDpic;
    private int InviteState;
    private String MobilePhoneNumber;
    private String MyName;
    private String Name;
    /**
     * Boxed Long, so it stays null until set, and unboxing a null result into a long throws
     * NullPointerException.
     */
    private Long PersonID;
    private int Remark;

    public int getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        AuditStatus = auditStatus;
    }

    public String getEnterpriseName() {
        return EnterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        EnterpriseName = enterpriseName;
    }

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        // The parameter shadows the field, so this. is required; without it the assignment would
        // only rewrite the parameter.
        this.GUID = GUID;
    }

    /**
     * The accessor names use Hdpic, while the field and the toString label use HDpic.
     */
    public String getHdpic() {
        return HDpic;
    }

    public void setHdpic(String hdpic) {
        HDpic = hdpic;
    }

    public int getInviteState() {
        return InviteState;
    }

    public void setInviteState(int inviteState) {
        InviteState = inviteState;
    }

    public String getMobilePhoneNumber() {
        return MobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        MobilePhoneNumber = mobilePhoneNumber;
    }

    public String getMyName() {
        return MyName;
    }

    public void setMyName(String myName) {
        MyName = myName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public Long getPersonID() {
        return PersonID;
    }

    public void setPersonID(Long personID) {
        PersonID = personID;
    }

    public int getRemark() {
        return Remark;
    }

    public void setRemark(int remark) {
        Remark = remark;
    }

    @Override
    public String toString() {
        return "EnterprisePersonals [AuditStatus=" + AuditStatus
                + ", EnterpriseName=" + EnterpriseName + ", GUID=" + GUID
                + ", HDpic=" + HDpic + ", InviteState=" + InviteState
                + ", MobilePhoneNumber=" + MobilePhoneNumber + ", MyName="
                + MyName + ", Name=" + Name + ", PersonID=" + PersonID
                + ", Remark=" + Remark + "]";
    }
}
