/*
 * Bundles a batch of GPS records with a person id, device id, token and data source into one
 * Serializable object; the fields carry @Expose, which only matters when Gson is set to exclude
 * fields without it.
 */
package com.tormevik.android.bumblebee.app.bean.gps;

import com.google.gson.annotations.Expose;
import com.tormevik.android.bumblebee.app.ladtask.info.GpsPackForm;

import java.io.Serializable;
import java.util.List;

public class UploadGpsInfo implements Serializable {

    @Expose
    private List<GpsPackForm> lastGpsInfo;
    /**
     * A primitive long, so an unset token serializes as 0 instead of being left out.
     */
    @Expose
    private long token;
    @Expose
    private String personId;
    @Expose
    private String equipmentId;//设备识别码
    @Expose
    private int source;//数据来源

    /**
     * Being static, this constant is not itself serialized, since Gson skips static fields by
     * default; it is a value for source.
     */
    public static final int SOURCE_ANDROID = 2;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public List<GpsPackForm> getLastGpsInfo() {
        return lastGpsInfo;
    }

    public void setLastGpsInfo(List<GpsPackForm> lastGpsInfo) {
        this.lastGpsInfo = lastGpsInfo;
    }

    public long getToken() {
        return token;
    }

    public void setToken(long token) {
        this.token = token;
    }


    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, so each GpsPackForm appears in whatever
        // form that class defines.
        return "UploadGpsInfo{" + "lastGpsInfo=" + lastGpsInfo + ", token=" + token + ", personId='" + personId + '\'' + ", equipmentId='" + equipmentId + '\'' + "," +
                " source=" + source + '}';
    }
}
