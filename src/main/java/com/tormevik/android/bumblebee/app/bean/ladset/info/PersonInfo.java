/*
 * Carries a person's ids, names, mobile, ChildAdminName and ChildAdminType, DriverAuditStatus, a
 * double Star value and a list of DriverEnt objects. Getters and setters store and return the
 * references they are given. It is Serializable but declares no serialVersionUID, so Java computes
 * one from the class shape, and any change to its fields or methods makes earlier serialized forms
 * unreadable. toString includes the list through the list's own toString and prints null when none
 * was set.
 */
package com.tormevik.android.bumblebee.app.bean.ladset.info;

import com.tormevik.android.bumblebee.app.ladset.info.DriverEnt;
import java.io.Serializable;
import java.util.List;

public class PersonInfo implements Serializable {
    private String     ChildAdminName;
    private String     ChildAdminType;
    private int        DriverAuditStatus;
    /**
     * The setter keeps the caller's list reference and the getter hands back that same reference,
     * so an edit made through either side shows up in the other. Serializing a PersonInfo succeeds
     * only if the list object and every DriverEnt in it are serializable; otherwise writeObject
     * throws NotSerializableException.
     */
    private List<DriverEnt> driverEntList;
    /**
     * The field is named HDpic here and in PersonShortInfo but Hdpic in MyIndexPerInfo, so default
     * serialization treats them as different fields.
     */
    private String     HDpic;
    private String     ImGUID;
    private String     Mobile;
    private String     MyName;
    private String     Name;
    private String     NiChen;
    private String     PersonID;

    /**
     * Defaults to 0.0 when never set, and toString then prints Star=0.0.
     */
    private double     Star;

    public String getChildAdminName() {
        return ChildAdminName;
    }

    public void setChildAdminName(String childAdminName) {
        ChildAdminName = childAdminName;
    }

    public String getChildAdminType() {
        return ChildAdminType;
    }

    public void setChildAdminType(String childAdminType) {
        ChildAdminType = childAdminType;
    }

    public int getDriverAuditStatus() {
        return DriverAuditStatus;
    }

    public void setDriverAuditStatus(int driverAuditStatus) {
        DriverAuditStatus = driverAuditStatus;
    }

    public String getHDpic() {
        return HDpic;
    }

    public void setHDpic(String hDpic) {
        HDpic = hDpic;
    }

    public String getImGUID() {
        return ImGUID;
    }

    public void setImGUID(String imGUID) {
        ImGUID = imGUID;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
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

    public String getNiChen() {
        return NiChen;
    }

    public void setNiChen(String niChen) {
        NiChen = niChen;
    }

    public String getPersonID() {
        return PersonID;
    }

    public void setPersonID(String personID) {
        PersonID = personID;
    }

    public double getStar() {
        return Star;
    }

    public void setStar(double star) {
        Star = star;
    }

    public List<DriverEnt> getDriverEntList() {
        return driverEntList;
    }

    public void setDriverEntList(List<DriverEnt> driverEntList) {
        this.driverEntList = driverEntList;
    }

    @Override
    public String toString() {
        return "PersonInfo [ChildAdminName=" + ChildAdminName + ", ChildAdminType=" + ChildAdminType + ", DriverAuditStatus="
            + DriverAuditStatus + ", driverEntList=" + driverEntList + ", HDpic=" + HDpic + ", ImGUID=" + ImGUID + ", Mobile="
            + Mobile + ", MyName=" + MyName + ", Name=" + Name + ", NiChen=" + NiChen + ", PersonID=" + PersonID + ", Star="
            + Star + "]";
    }

}
