/*
 * Holds one listing entry for a person as a serializable bean with getters, setters and toString:
 * a nested CarShortInfo, audit and invite codes, contact strings, a star count, three float
 * values, a friend flag and an ImGUID string. Java serialization of an instance also writes the
 * nested car object, which must then be serializable itself.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import com.tormevik.android.bumblebee.app.ladgarage.info.CarShortInfo;

import java.io.Serializable;

/**
 * 司机新朋友列表信息
 */
public class NewFriendDriverInfo implements Serializable{
    /**
     * Version number 1; a serialized instance can be read back by this class only if it was
     * written with the same value.
     */
    private static final long serialVersionUID = 1L;
    private CarShortInfo Car;
    private int DriverAuditStatus;
    private int DrivingRange;
    private String Hdpic;
    private int InviteState;
    private int InviteType;
    private String Message; // 留言内容
    private String Mobile;
    private String NewFriendGUID;
    private String NiChen;
    /**
     * Stored as a String here, unlike the Long PersonID of EnterprisePersonals, so converting
     * between the two needs parsing, which fails on non-numeric text.
     */
    private String PersonID;
    private int Star;
    /**
     * The three float fields start at 0.0 until set, so an unset value cannot be told apart from a
     * real zero.
     */
    private float Aging;
    private float Security;
    private float Economic;
    /**
     * Defaults to false; its getter is isIsFriend, which is the is prefix followed by the field
     * name.
     */
    private boolean IsFriend;
    private String ImGUID;

    public CarShortInfo getCar() {
        return Car;
    }

    public void setCar(CarShortInfo car) {
        Car = car;
    }

    public int getDriverAuditStatus() {
        return DriverAuditStatus;
    }

    public void setDriverAuditStatus(int driverAuditStatus) {
        DriverAuditStatus = driverAuditStatus;
    }

    public int getDrivingRange() {
        return DrivingRange;
    }

    public void setDrivingRange(int drivingRange) {
        DrivingRange = drivingRange;
    }

    public String getHdpic() {
        return Hdpic;
    }

    public void setHdpic(String hdpic) {
        Hdpic = hdpic;
    }

    public int getInviteState() {
        return InviteState;
    }

    public void setInviteState(int inviteState) {
        InviteState = inviteState;
    }

    public int getInviteType() {
        return InviteType;
    }

    public void setInviteType(int inviteType) {
        InviteType = inviteType;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getNewFriendGUID() {
        return NewFriendGUID;
    }

    public void setNewFriendGUID(String newFriendGUID) {
        NewFriendGUID = newFriendGUID;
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

    public int getStar() {
        return Star;
    }

    public void setStar(int star) {
        Star = star;
    }

    public float getAging() {
        return Aging;
    }

    public void setAging(float aging) {
        Aging = aging;
    }

    public float getSecurity() {
        return Security;
    }

    public void setSecurity(float security) {
        Security = security;
    }

    public float getEconomic() {
        return Economic;
    }

    public void setEconomic(float economic) {
        Economic = economic;
    }

    public boolean isIsFriend() {
        return IsFriend;
    }

    public void setIsFriend(boolean isFriend) {
        IsFriend = isFriend;
    }

    public String getImGUID() {
        return ImGUID;
    }

    public void setImGUID(String imGUID) {
        ImGUID = imGUID;
    }

    /**
     * Static, so it returns the class-wide constant 1 without an instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public String toString() {
        // Car prints through its own toString, or as null when unset, and the float fields print
        // in Java float form, such as 0.0 for an unset value.
        return "NewFriendDriverInfo [Car=" + Car + ", DriverAuditStatus="
                + DriverAuditStatus + ", DrivingRange=" + DrivingRange
                + ", Hdpic=" + Hdpic + ", InviteState=" + InviteState
                + ", InviteType=" + InviteType + ", Message=" + Message
                + ", Mobile=" + Mobile + ", NewFriendGUID=" + NewFriendGUID
                + ", NiChen=" + NiChen + ", PersonID=" + PersonID + ", Star="
                + Star + ", Aging=" + Aging + ", Security=" + Security
                + ", Economic=" + Economic + ", IsFriend=" + IsFriend
                + ", ImGUID=" + ImGUID + "]";
    }

}
