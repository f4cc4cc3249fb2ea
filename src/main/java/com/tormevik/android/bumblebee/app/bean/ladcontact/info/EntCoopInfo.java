/*
 * Holds the full record for one cooperating enterprise: identity and classification strings, a
 * nested ContactInfo, counts of contacts, vehicles and orders, invite and audit states, and flags
 * for location sharing, star mark and friendship. Every field is read and written through a getter
 * and setter that store and return the value unchanged. toString renders all thirty fields. No
 * field is computed from another, so every count and state reflects only what was last set on it.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import com.tormevik.android.bumblebee.app.ladgarage.info.ContactInfo;

import java.io.Serializable;

/**
 * 类说明：企业合作信息
 * 
 */
public class EntCoopInfo implements Serializable {

    /**
     * The fixed UID keeps the stream identifier stable across edits. Changing it breaks
     * deserialization of copies written earlier.
     */
    private static final long serialVersionUID = -6043041762508939594L;

    private String         Code;                 // 统一信用码

    /**
     * Serializing this object also serializes the referenced ContactInfo, so that class must
     * itself be Serializable, or writeObject throws NotSerializableException whenever Contact is
     * non-null. The getter returns this same reference, so edits made through it change this
     * object's contact.
     */
    private ContactInfo    Contact;              // 联系人

    /**
     * ContactNum is stored independently of Contact, and nothing here keeps the two in step.
     */
    private int            ContactNum;           // 联系人数目

    private int            CoopCarNum;           // 合作车辆数

    private int            CoopType;             // 合作类型

    /**
     * The order counts are plain ints set from outside. Nothing checks that a current count stays
     * at or below its total; for example, CurrentEntrustOrdersNum 5 with TotalEntrustOrdersNum 3
     * is accepted as is.
     */
    private int            CurrentCarrierOrdersNum; // 自营车辆订单数目

    private int            CurrentEntrustOrdersNum; // 合作车辆订单数目

    private int            EntAuditStatus;       // 认证状态

    private String         EntTypeDictGUID;      // 企业分类GUID

    private String         EntTypeDictName;      // 企业分类名称

    private String         HeGuid;               // 服务企业GUID

    private int            HeInviteState;        // 状态

    private String         ID;                   // 企业基本信息的主键

    /**
     * Boolean fields default to false until set, so an object that never had IsShareGps assigned
     * reads as not sharing.
     */
    private boolean        IsShareGps;           // 是否共享位置

    private boolean        IsStarMark;           // 是否星标

    private String         Logo;                 // 企业LOGO

    private int            MyInviteState;        // 我邀请的企业注册状态

    private String         Name;                 // 企业名称

    private String         PersonMobile;         // 手机号

    private String         PersonName;           // 姓名

    private String         Profile;              // 个人简介

    /**
     * RegionCode is an int, so any leading zero in the source text is lost; for example, parsing
     * "012345" yields 12345, which prints without the zero.
     */
    private int            RegionCode;           // 行政区划代码

    private String         Address;
    // 地址
    private int            SelfCarNum;           // 自营车辆数

    private int            Star;                 // 星级

    private int            TotalEntrustOrdersNum; // 总共委托单数目

    private int            TotaltCarrierOrdersNum; // 总共承运单数目

    private boolean        IsFriend;             // 是否好友

    /**
     * Unlike the capitalized fields above, logitalkId and displayName start in lower case.
     * Field-name-based mapping therefore sees these two names exactly as spelled, alongside Name,
     * Code and the others.
     */
    private String         logitalkId;

    private String         displayName;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public ContactInfo getContact() {
        return Contact;
    }

    public void setContact(ContactInfo contact) {
        Contact = contact;
    }

    public int getContactNum() {
        return ContactNum;
    }

    public void setContactNum(int contactNum) {
        ContactNum = contactNum;
    }

    public int getCoopCarNum() {
        return CoopCarNum;
    }

    public void setCoopCarNum(int coopCarNum) {
        CoopCarNum = coopCarNum;
    }

    public int getCoopType() {
        return CoopType;
    }

    public void setCoopType(int coopType) {
        CoopType = coopType;
    }

    public int getCurrentCarrierOrdersNum() {
        return CurrentCarrierOrdersNum;
    }

    public void setCurrentCarrierOrdersNum(int currentCarrierOrdersNum) {
        CurrentCarrierOrdersNum = currentCarrierOrdersNum;
    }

    public int getCurrentEntrustOrdersNum() {
        return CurrentEntrustOrdersNum;
    }

    public void setCurrentEntrustOrdersNum(int currentEntrustOrdersNum) {
        CurrentEntrustOrdersNum = currentEntrustOrdersNum;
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

    public String getHeGuid() {
        return HeGuid;
    }

    public void setHeGuid(String heGuid) {
        HeGuid = heGuid;
    }

    public int getHeInviteState() {
        return HeInviteState;
    }

    public void setHeInviteState(int heInviteState) {
        HeInviteState = heInviteState;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    /**
     * The doubled prefix comes from the field name. JavaBeans introspection derives the property
     * isShareGps from isIsShareGps, not shareGps, and the same holds for isIsStarMark and
     * isIsFriend.
     */
    public boolean isIsShareGps() {
        return IsShareGps;
    }

    public void setIsShareGps(boolean isShareGps) {
        IsShareGps = isShareGps;
    }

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

    public int getMyInviteState() {
        return MyInviteState;
    }

    public void setMyInviteState(int myInviteState) {
        MyInviteState = myInviteState;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPersonMobile() {
        return PersonMobile;
    }

    public void setPersonMobile(String personMobile) {
        PersonMobile = personMobile;
    }

    public String getPersonName() {
        return PersonName;
    }

    public void setPersonName(String personName) {
        PersonName = personName;
    }

    public String getProfile() {
        return Profile;
    }

    public void setProfile(String profile) {
        Profile = profile;
    }

    public int getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(int regionCode) {
        RegionCode = regionCode;
    }

    public int getSelfCarNum() {
        return SelfCarNum;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setSelfCarNum(int selfCarNum) {
        SelfCarNum = selfCarNum;
    }

    public int getStar() {
        return Star;
    }

    public void setStar(int star) {
        Star = star;
    }

    public int getTotalEntrustOrdersNum() {
        return TotalEntrustOrdersNum;
    }

    public void setTotalEntrustOrdersNum(int totalEntrustOrdersNum) {
        TotalEntrustOrdersNum = totalEntrustOrdersNum;
    }

    public int getTotaltCarrierOrdersNum() {
        return TotaltCarrierOrdersNum;
    }

    public void setTotaltCarrierOrdersNum(int totaltCarrierOrdersNum) {
        TotaltCarrierOrdersNum = totaltCarrierOrdersNum;
    }

    public boolean isIsFriend() {
        return IsFriend;
    }

    public void setIsFriend(boolean isFriend) {
        IsFriend = isFriend;
    }

    /**
     * This static accessor returns the class-level serialization constant, which is the same for
     * every instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getLogitalkId() {
        return logitalkId;
    }

    public void setLogitalkId(String logitalkId) {
        this.logitalkId = logitalkId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Strings are wrapped in single quotes, so a null string prints as 'null', the same as a field
     * holding the text null. Contact is rendered through ContactInfo's own toString.
     */
    @Override
    public String toString() {
        return "EntCoopInfo{" + "Code='" + Code + '\'' + ", Contact=" + Contact + ", ContactNum="
                + ContactNum + ", CoopCarNum=" + CoopCarNum + ", CoopType=" + CoopType
                + ", CurrentCarrierOrdersNum=" + CurrentCarrierOrdersNum
                + ", CurrentEntrustOrdersNum=" + CurrentEntrustOrdersNum + ", EntAuditStatus="
                + EntAuditStatus + ", EntTypeDictGUID='" + EntTypeDictGUID + '\''
                + ", EntTypeDictName='" + EntTypeDictName + '\'' + ", HeGuid='" + HeGuid + '\''
                + ", HeInviteState=" + HeInviteState + ", ID='" + ID + '\'' + ", IsShareGps="
                + IsShareGps + ", IsStarMark=" + IsStarMark + ", Logo='" + Logo + '\''
                + ", MyInviteState=" + MyInviteState + ", Name='" + Name + '\'' + ", PersonMobile='"
                + PersonMobile + '\'' + ", PersonName='" + PersonName + '\'' + ", Profile='"
                + Profile + '\'' + ", RegionCode=" + RegionCode + ", Address='" + Address + '\''
                + ", SelfCarNum=" + SelfCarNum + ", Star=" + Star + ", TotalEntrustOrdersNum="
                + TotalEntrustOrdersNum + ", TotaltCarrierOrdersNum=" + TotaltCarrierOrdersNum
                + ", IsFriend=" + IsFriend + ", logitalkId='" + logitalkId + '\''
                + ", displayName='" + displayName + '\'' + '}';
    }
}
