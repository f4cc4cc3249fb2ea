/*
 * Holds one contact-list row that joins a person's details (identifiers, phone, position, flags,
 * remark name, logo) with the vehicle attached to them (car ID, plate, body type, length, load,
 * volume, logo). Each setter stores its argument as given, with no checks or conversion, and each
 * getter returns the stored value unchanged. Until a setter runs, references stay null, booleans
 * false and coopType 0. Unlike the other beans in this package, it does not implement
 * Serializable, so it cannot be passed where a Serializable is required.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

/**
 * 企业ebt信息通讯录列表数据表现类
 */
public class EntCooperAndDriver {
    /**
     * guid, personId and imGUID are three separate identifier strings. Nothing here links them or
     * checks them against one another, so callers must set each one they rely on.
     */
    private String  guid;
    private String personId;
    private String  phoneNumber;
    private String  position;
    /**
     * The flags are primitives, so an instance can never tell "false" apart from "never provided".
     */
    private boolean isManager;
    private boolean isActivate;
    private boolean isVisible;
    private String  pinYin;
    private String  imGUID;
    private String  nameRemark;
    private String  carId;
    private String plateNumber;
    /**
     * Vehicle length, load and volume are kept as raw text, not numbers. Any arithmetic or sorting
     * needs the caller to parse them and to handle null or non-numeric strings.
     */
    private String  carCoachType;
    private String  carLength;
    private String  ratedLoad;
    private String  ratedVolume;
    private boolean isFirstDriver;
    /**
     * coopType is a plain int that this class never interprets. The default 0 cannot be told apart
     * from an explicit 0.
     */
    private int     coopType;
    private String  carLogo;
    private String  personLogo;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * This accessor keeps a lowercase "is" after "get", unlike getIsActivate and getIsVisible.
     * Callers, and any code that looks it up by name, must use this exact spelling.
     */
    public boolean getisManager() {
        return isManager;
    }

    public void setIsManager(boolean isManager) {
        this.isManager = isManager;
    }

    public boolean getIsActivate() {
        return isActivate;
    }

    public void setIsActivate(boolean isActivate) {
        this.isActivate = isActivate;
    }

    public boolean getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getImGUID() {
        return imGUID;
    }

    public void setImGUID(String imGUID) {
        this.imGUID = imGUID;
    }

    public String getNameRemark() {
        return nameRemark;
    }

    public void setNameRemark(String nameRemark) {
        this.nameRemark = nameRemark;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarCoachType() {
        return carCoachType;
    }

    public void setCarCoachType(String carCoachType) {
        this.carCoachType = carCoachType;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getRatedLoad() {
        return ratedLoad;
    }

    public void setRatedLoad(String ratedLoad) {
        this.ratedLoad = ratedLoad;
    }

    public String getRatedVolume() {
        return ratedVolume;
    }

    public void setRatedVolume(String ratedVolume) {
        this.ratedVolume = ratedVolume;
    }

    public boolean getIsFirstDriver() {
        return isFirstDriver;
    }

    public void setIsFirstDriver(boolean isFirstDriver) {
        this.isFirstDriver = isFirstDriver;
    }

    public int getCoopType() {
        return coopType;
    }

    public void setCoopType(int coopType) {
        this.coopType = coopType;
    }

    public String getCarLogo() {
        return carLogo;
    }

    public void setCarLogo(String carLogo) {
        this.carLogo = carLogo;
    }

    public String getPersonLogo() {
        return personLogo;
    }

    public void setPersonLogo(String personLogo) {
        this.personLogo = personLogo;
    }

    /**
     * Lists all twenty fields in declaration order. String values are wrapped in single quotes and
     * booleans and ints are not. For example, guid "a1" and a null phoneNumber give "guid='a1',
     * ... phoneNumber='null'", so a null looks the same as the literal text "null".
     */
    @Override
    public String toString() {
        return "EntCooperAndDriver{" +
                "guid='" + guid + '\'' +
                ", personId='" + personId + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", position='" + position + '\'' +
                ", isManager=" + isManager +
                ", isActivate=" + isActivate +
                ", isVisible=" + isVisible +
                ", pinYin='" + pinYin + '\'' +
                ", imGUID='" + imGUID + '\'' +
                ", nameRemark='" + nameRemark + '\'' +
                ", carId='" + carId + '\'' +
                ", plateNumber='" + plateNumber + '\'' +
                ", carCoachType='" + carCoachType + '\'' +
                ", carLength='" + carLength + '\'' +
                ", ratedLoad='" + ratedLoad + '\'' +
                ", ratedVolume='" + ratedVolume + '\'' +
                ", isFirstDriver=" + isFirstDriver +
                ", coopType=" + coopType +
                ", carLogo='" + carLogo + '\'' +
                ", personLogo='" + personLogo + '\'' +
                '}';
    }
}
