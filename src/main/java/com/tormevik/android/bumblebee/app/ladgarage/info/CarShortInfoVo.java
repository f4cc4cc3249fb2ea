/*
 * Holds a short description of one car: its identity, plate, rated load and volume, length, coach
 * type, logo and audit status. Each value is read and written through a plain getter and setter
 * with no checks or conversion. It is Serializable, so it can travel inside other serializable
 * objects, such as FriendDriverInfo's Car.
 */
package com.tormevik.android.bumblebee.app.ladgarage.info;

import java.io.Serializable;

/**
 * 车辆简要信息
 */
public class CarShortInfoVo implements Serializable {

    /**
     * Identifies the car. No setter checks it, so it can be null or empty.
     */
    private String carID;
    private String plateNumber; // 车牌号
    /**
     * Unset floats default to 0, so a car with no rated load reads the same as a load of zero
     * tons.
     */
    private float ratedLoad; // 额定载重（吨）
    private float ratedVolume; // 额定体积（方）
    private String carLength; // 车长
    /**
     * Kept beside the display text carLength. The class never keeps the two in step, so whoever
     * sets one has to set the other.
     */
    private String carLengthDictGuid;
    private String carCoachType; // 车厢类型
    /**
     * Pairs with carCoachType in the same way carLengthDictGuid pairs with carLength.
     */
    private String carCoachDictGuid;
    private String logo;
    /**
     * An unset status reads as 0, so 0 has to be read as whatever CheckStatus means by it.
     */
    private int auditStatus; // 审核状态，参考CheckStatus

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public float getRatedLoad() {
        return ratedLoad;
    }

    public void setRatedLoad(float ratedLoad) {
        this.ratedLoad = ratedLoad;
    }

    public float getRatedVolume() {
        return ratedVolume;
    }

    public void setRatedVolume(float ratedVolume) {
        this.ratedVolume = ratedVolume;
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        this.carLength = carLength;
    }

    public String getCarLengthDictGuid() {
        return carLengthDictGuid;
    }

    public void setCarLengthDictGuid(String carLengthDictGuid) {
        this.carLengthDictGuid = carLengthDictGuid;
    }

    public String getCarCoachType() {
        return carCoachType;
    }

    public void setCarCoachType(String carCoachType) {
        this.carCoachType = carCoachType;
    }

    public String getCarCoachDictGuid() {
        return carCoachDictGuid;
    }

    public void setCarCoachDictGuid(String carCoachDictGuid) {
        this.carCoachDictGuid = carCoachDictGuid;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
}
