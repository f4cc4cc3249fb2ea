/*
 * Holds a trimmed record of a cooperating enterprise: identity and classification, logo, profile,
 * a nested ContactInfo, invite and friend flags, a friend GUID, an authentication state and a
 * pinyin form of the name. Accessors store and return values unchanged, and nothing is derived
 * from another field. toString prints every field except inviteState.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import com.tormevik.android.bumblebee.app.ladgarage.info.ContactInfo;

import java.io.Serializable;

/**
 * 类说明：企业合作简要信息
 * 
 */
public class EntCoopShortInfo implements Serializable {

    private String         Code;                 // 统一信用码

    private int            CoopType;             // 合作类型

    /**
     * EntAuditStatus and oauthType are separate ints that the code never relates, so each must be
     * set on its own.
     */
    private int            EntAuditStatus;

    private String         EntTypeDictGUID;      // 企业分类GUID

    private String         EntTypeDictName;      // 企业分类名称

    private String         ID;                   // 企业基本信息的主键

    private boolean        IsStarMark;           // 是否星标

    private String         Logo;                 // 企业LOGO

    private String         Name;                 // 企业名称

    private String         Profile;              // 个人简介

    private ContactInfo    Contact;              // 联系人

    /**
     * IsInviteByEnt and inviteState are independent: setting one leaves the other untouched. The
     * boolean defaults to false and the int defaults to 0.
     */
    private boolean        IsInviteByEnt;

    private String         NewFriendGUID;        // 推荐头份ID

    private boolean        IsFriend;             // 是否好友

    private int            inviteState;

    private int            oauthType;            //认证状态

    /**
     * pinYin is stored as given and never computed from Name. After a call to setName alone it
     * stays null, or keeps its earlier value, until setPinYin is called.
     */
    private String         pinYin;                //名称的拼音

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public int getCoopType() {
        return CoopType;
    }

    public void setCoopType(int coopType) {
        CoopType = coopType;
    }

    public int getEntAuditStatus() {
        return EntAuditStatus;
    }

    public void setEntAuditStatus(int entAuditStatus) {
        EntAuditStatus = entAuditStatus;
    }

    public String getEntTypeDictGUID() {
        return EntTypeDictGUID;
    }

    public void setEntTypeDictGUID(String entTypeDictGUID) {
        EntTypeDictGUID = entTypeDictGUID;
    }

    public String getEntTypeDictName() {
        return EntTypeDictName;
    }

    public void setEntTypeDictName(String entTypeDictName) {
        EntTypeDictName = entTypeDictName;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    /**
     * Introspection derives the property isStarMark from isIsStarMark, and isFriend and
     * isInviteByEnt likewise from their getters.
     */
    public boolean isIsStarMark() {
        return IsStarMark;
    }

    public void setIsStarMark(boolean isStarMark) {
        IsStarMark = isStarMark;
    }

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getProfile() {
        return Profile;
    }

    public void setProfile(String profile) {
        Profile = profile;
    }

    /**
     * Returns the held ContactInfo reference itself, so edits made through it change this object's
     * contact.
     */
    public ContactInfo getContact() {
        return Contact;
    }

    public void setContact(ContactInfo contact) {
        Contact = contact;
    }

    public boolean isIsInviteByEnt() {
        return IsInviteByEnt;
    }

    public void setIsInviteByEnt(boolean isInviteByEnt) {
        IsInviteByEnt = isInviteByEnt;
    }

    public String getNewFriendGUID() {
        return NewFriendGUID;
    }

    public void setNewFriendGUID(String newFriendGUID) {
        NewFriendGUID = newFriendGUID;
    }

    public boolean isIsFriend() {
        return IsFriend;
    }

    public void setIsFriend(boolean isFriend) {
        IsFriend = isFriend;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public int getOauthType() {
        return oauthType;
    }

    public void setOauthType(int oauthType) {
        this.oauthType = oauthType;
    }

    public int getInviteState() {
        return inviteState;
    }

    public void setInviteState(int inviteState) {
        this.inviteState = inviteState;
    }

    /**
     * Strings are single-quoted, so a null field prints as 'null'. inviteState is absent from the
     * output, so two objects that differ only there print the same text.
     */
    @Override
    public String toString() {
        return "EntCoopShortInfo{" +
                "Code='" + Code + '\'' +
                ", CoopType=" + CoopType +
                ", EntAuditStatus=" + EntAuditStatus +
                ", EntTypeDictGUID='" + EntTypeDictGUID + '\'' +
                ", EntTypeDictName='" + EntTypeDictName + '\'' +
                ", ID='" + ID + '\'' +
                ", IsStarMark=" + IsStarMark +
                ", Logo='" + Logo + '\'' +
                ", Name='" + Name + '\'' +
                ", Profile='" + Profile + '\'' +
                ", Contact=" + Contact +
                ", IsInviteByEnt=" + IsInviteByEnt +
                ", NewFriendGUID='" + NewFriendGUID + '\'' +
                ", IsFriend=" + IsFriend +
                ", pinYin='" + pinYin + '\'' +
                ", oauthType=" + oauthType +
                '}';
    }
}
