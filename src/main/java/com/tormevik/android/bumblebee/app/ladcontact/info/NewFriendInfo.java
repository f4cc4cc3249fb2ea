/*
 * Holds one entry as a serializable bean with getters, setters and a toString that prints all
 * fourteen fields: an add time, car and object identifiers, invite codes, two enterprise flags, a
 * logo, a message, a mobile number, a name, a key GUID and a plate number.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;

public class NewFriendInfo implements Serializable {

    /**
     * Serialized instances must carry this same version number to be read back.
     */
    private static final long serialVersionUID = 6447199544663236317L;
    private String AddTime;
    private String CarID; // 车辆ID

    /**
     * A String identifier, while OblectID below is a boxed Long; they are separate fields and the
     * class never links them.
     */
    private String FriendObjectID;

    /**
     * InviteState and InviteType are primitive ints that read 0 until set.
     */
    private int InviteState;

    private int InviteType;

    /**
     * Both flags default to false, and their getters are isIsEnt and isIsFriendEnt, which is the
     * is prefix followed by the field name.
     */
    private boolean IsEnt;

    private boolean IsFriendEnt;

    private String Logo;

    private String Message; // 留言内容

    private String Mobile; // 对方手机号

    private String Name; // 姓名

    private String NewFriendGUID; // 新朋友主键GUID

    /**
     * Spelled OblectID in the field, the accessors and the toString label; as a Long it is null
     * until set and throws NullPointerException if unboxed while null.
     */
    private Long OblectID;

    private String PlateNumber; // 车辆车牌号


    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public String getCarID() {
        return CarID;
    }

    public void setCarID(String carID) {
        CarID = carID;
    }

    public String getFriendObjectID() {
        return FriendObjectID;
    }

    public void setFriendObjectID(String friendObjectID) {
        FriendObjectID = friendObjectID;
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

    public boolean isIsEnt() {
        return IsEnt;
    }

    public void setIsEnt(boolean isEnt) {
        IsEnt = isEnt;
    }

    public boolean isIsFriendEnt() {
        return IsFriendEnt;
    }

    public void setIsFriendEnt(boolean isFriendEnt) {
        IsFriendEnt = isFriendEnt;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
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

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getNewFriendGUID() {
        return NewFriendGUID;
    }

    public void setNewFriendGUID(String newFriendGUID) {
        NewFriendGUID = newFriendGUID;
    }

    public Long getOblectID() {
        return OblectID;
    }

    public void setOblectID(Long oblectID) {
        OblectID = oblectID;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    @Override
    public String toString() {
        // An entry with only InviteType 1 set prints InviteState=0, IsEnt=false and null for every
        // String and for the Long.
        return "NewFriendInfo [AddTime=" + AddTime + ", CarID=" + CarID
                + ", FriendObjectID=" + FriendObjectID + ", InviteState="
                + InviteState + ", InviteType=" + InviteType + ", IsEnt="
                + IsEnt + ", IsFriendEnt=" + IsFriendEnt + ", Logo=" + Logo
                + ", Message=" + Message + ", Mobile=" + Mobile + ", Name="
                + Name + ", NewFriendGUID=" + NewFriendGUID + ", OblectID="
                + OblectID + ", PlateNumber=" + PlateNumber + "]";
    }
}
