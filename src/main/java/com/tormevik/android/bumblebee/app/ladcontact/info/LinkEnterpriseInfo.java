/*
 * Holds one enterprise record as a serializable bean with one getter and setter per field: an
 * address, codes, counts, status and rating numbers, plus a nested PerSonalInfo and Bs_FileUpload.
 * toString prints all twenty fields in declaration order and calls the nested objects' own
 * toString. Java serialization of an instance succeeds only if those nested objects, when
 * non-null, are serializable too.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;

public class LinkEnterpriseInfo implements Serializable{
    /**
     * A serialized instance can be read back only by a class declaring this same value.
     */
    private static final long serialVersionUID = 7705630071991056122L;
    private String Address;
    private PerSonalInfo Administrator;
    /**
     * This is the only boxed count, so it is null until set, while the primitive long fields below
     * start at 0.
     */
    private Long AssociationCarCount;
    private int AuditStatus;
    /**
     * The field has the same name as its type; Java resolves the name by context, so in a
     * declaration it means the type and in an assignment it means the field.
     */
    private Bs_FileUpload Bs_FileUpload;
    private String Code;
    private String Contact;
    private long CooperationCount;
    private long CurrentTaskCount;
    private String DictGUID;
    private long ID;
    private String LogoFileGUID;
    /**
     * Spelled Nam here, in its accessors and in the toString label, so code that reads this name
     * must call getNam.
     */
    private String Nam;
    private long OwerPersonID;
    private long OwnCarCount;
    private String Profile;
    private int RegionCode;
    /**
     * Remark is a String here, while EnterprisePersonals declares an int field with the same name.
     */
    private String Remark;
    private int Star;
    /**
     * Unlike the other fields it is lowercase, so the setter needs this. to reach it past the
     * same-named parameter, and toString labels it type.
     */
    private int type;
    public String getAddress() {
        return Address;
    }
    public void setAddress(String address) {
        Address = address;
    }
    public PerSonalInfo getAdministrator() {
        return Administrator;
    }
    public void setAdministrator(PerSonalInfo administrator) {
        Administrator = administrator;
    }
    public Long getAssociationCarCount() {
        return AssociationCarCount;
    }
    public void setAssociationCarCount(Long associationCarCount) {
        AssociationCarCount = associationCarCount;
    }
    public int getAuditStatus() {
        return AuditStatus;
    }
    public void setAuditStatus(int auditStatus) {
        AuditStatus = auditStatus;
    }
    public Bs_FileUpload getBs_FileUpload() {
        return Bs_FileUpload;
    }
    public void setBs_FileUpload(
            Bs_FileUpload bs_FileUpload) {
        Bs_FileUpload = bs_FileUpload;
    }
    public String getCode() {
        return Code;
    }
    public void setCode(String code) {
        Code = code;
    }
    public String getContact() {
        return Contact;
    }
    public void setContact(String contact) {
        Contact = contact;
    }
    public long getCooperationCount() {
        return CooperationCount;
    }
    public void setCooperationCount(long cooperationCount) {
        CooperationCount = cooperationCount;
    }
    public long getCurrentTaskCount() {
        return CurrentTaskCount;
    }
    public void setCurrentTaskCount(long currentTaskCount) {
        CurrentTaskCount = currentTaskCount;
    }
    public String getDictGUID() {
        return DictGUID;
    }
    public void setDictGUID(String dictGUID) {
        DictGUID = dictGUID;
    }
    public long getID() {
        return ID;
    }
    public void setID(long iD) {
        ID = iD;
    }
    public String getLogoFileGUID() {
        return LogoFileGUID;
    }
    public void setLogoFileGUID(String logoFileGUID) {
        LogoFileGUID = logoFileGUID;
    }
    public String getNam() {
        return Nam;
    }
    public void setNam(String nam) {
        Nam = nam;
    }
    public long getOwerPersonID() {
        return OwerPersonID;
    }
    public void setOwerPersonID(long owerPersonID) {
        OwerPersonID = owerPersonID;
    }
    public long getOwnCarCount() {
        return OwnCarCount;
    }
    public void setOwnCarCount(long ownCarCount) {
        OwnCarCount = ownCarCount;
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
    public String getRemark() {
        return Remark;
    }
    public void setRemark(String remark) {
        Remark = remark;
    }
    public int getStar() {
        return Star;
    }
    public void setStar(int star) {
        Star = star;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    @Override
    public String toString() {
        // Concatenation turns each value into text with String.valueOf, so null references print
        // as null and primitives print their numbers, for example RegionCode=0 when it was never
        // set.
        return "LinkEnterpriseInfo [Address=" + Address + ", Administrator="
                + Administrator + ", AssociationCarCount="
                + AssociationCarCount + ", AuditStatus=" + AuditStatus
                + ", Bs_FileUpload=" + Bs_FileUpload + ", Code=" + Code
                + ", Contact=" + Contact + ", CooperationCount="
                + CooperationCount + ", CurrentTaskCount=" + CurrentTaskCount
                + ", DictGUID=" + DictGUID + ", ID=" + ID + ", LogoFileGUID="
                + LogoFileGUID + ", Nam=" + Nam + ", OwerPersonID="
                + OwerPersonID + ", OwnCarCount=" + OwnCarCount + ", Profile="
                + Profile + ", RegionCode=" + RegionCode + ", Remark=" + Remark
                + ", Star=" + Star + ", type=" + type + "]";
    }
}
