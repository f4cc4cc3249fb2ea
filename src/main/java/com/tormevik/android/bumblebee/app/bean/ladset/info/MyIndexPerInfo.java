/*
 * Holds a flat set of person fields (ids, names, mobile, Hdpic, a text ChildAdminType) plus the
 * counters DriverAuditStatus, Credit and FinishOrders. Each is set and read through plain getters
 * and setters with no validation and no derived values. It implements Serializable with a fixed
 * serialVersionUID, and toString prints every field in declaration order.
 */
package com.tormevik.android.bumblebee.app.bean.ladset.info;

import java.io.Serializable;

public class MyIndexPerInfo implements Serializable {

    /**
     * The fixed id lets serialized instances stay readable after compatible changes to this class.
     * PersonShortInfo and SetPerInfo declare the same number, but the id is only compared for the
     * same class, so the shared value does not tie them together.
     */
    private static final long serialVersionUID = -5819492272349050192L;
    private String PersonID;
    private String Hdpic;
    private String ImGUID;
    private String Mobile;
    private String MyName;
    private String NiChen;
    private String Name;
    /**
     * This is a String here, while PersonShortInfo holds a field of the same name as an int, so
     * copying between the two needs a conversion.
     */
    private String ChildAdminType;
    /**
     * Primitive fields start at 0 until a setter runs, so an unset status, credit or order count
     * reads as 0 rather than null.
     */
    private int DriverAuditStatus;
    private long Credit;
    private long FinishOrders;

    public int getDriverAuditStatus() {
        return DriverAuditStatus;
    }

    public void setDriverAuditStatus(int driverAuditStatus) {
        DriverAuditStatus = driverAuditStatus;
    }

    public long getCredit() {
        return Credit;
    }

    public void setCredit(long credit) {
        this.Credit = credit;
    }

    public long getFinishOrders() {
        return FinishOrders;
    }

    public void setFinishOrders(long finishOrders) {
        FinishOrders = finishOrders;
    }

    public String getPersonID() {
        return this.PersonID;
    }

    public String getImGUID() {
        return ImGUID;
    }

    public void setImGUID(String iM) {
        this.ImGUID = iM;
    }

    public String getNiChen() {
        return NiChen;
    }

    public void setNiChen(String chen) {
        this.NiChen = chen;
    }

    public void setPersonID(String personID) {
        this.PersonID = personID;
    }

    public String getHdpic() {
        return Hdpic;
    }

    public void setHdpic(String hdpic) {
        this.Hdpic = hdpic;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        this.Mobile = mobile;
    }

    public String getMyName() {
        return MyName;
    }

    public void setMyName(String myName) {
        this.MyName = myName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getChildAdminType() {
        return ChildAdminType;
    }

    public void setChildAdminType(String childAdminType) {
        ChildAdminType = childAdminType;
    }

    @Override
    public String toString() {
        return "MyIndexPerInfo [PersonID=" + PersonID + ", Hdpic=" + Hdpic + ", ImGUID=" + ImGUID + ", Mobile=" + Mobile
            + ", MyName=" + MyName + ", NiChen=" + NiChen + ", Name=" + Name + ", ChildAdminType=" + ChildAdminType
            + ", DriverAuditStatus=" + DriverAuditStatus + ", Credit=" + Credit + ", FinishOrders=" + FinishOrders + "]";
    }

}
