/*
 * Holds descriptive facts about the installed app and the device, namely version name and code,
 * brand, model, platform and person identifier, as plain fields with getters and setters and no
 * validation.
 */
package com.tormevik.android.bumblebee.app.bean.gps;

public class DeviceInfo {
    /**
     * Fields are package-private, so code in this package can read and set them without the
     * accessors.
     */
    String pVersion; // 版本号
    String equipment; // 设备号
    String device;//设备品牌
    String deviceModel;
    String versionName;
    /**
     * Stays 0 until setVersionCode is called, while the unset string fields stay null.
     */
    int versionCode;
    String personId;
    String platform;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Accessor names follow the field names exactly, hence getpVersion with a lowercase p.
     */
    public String getpVersion() {
        return pVersion;
    }

    public void setpVersion(String pVersion) {
        this.pVersion = pVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
