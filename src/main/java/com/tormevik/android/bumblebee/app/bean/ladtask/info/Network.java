/*
 * Describes one logistics-company branch point: its identity, address, contact, coordinates and
 * region, plus display-only state such as distance rank, search-history and map-info flags. The
 * annotations split the fields into three groups. Fields marked DatabaseField are ORMLite columns
 * of the "Network" table. Fields marked Expose are what a Gson instance limited to exposed fields
 * reads and writes. The rest live only in memory and in Java serialization. The region code is
 * kept as text but handed out as a long through a parsing getter.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 物流公司网点信息
 */
@DatabaseTable(tableName = "Network")
public class Network implements Serializable {
    /**
     * ORMLite fills this generated key when the row is created, so an object built only from JSON
     * holds 0 here until it is stored.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @Expose
    @DatabaseField
    private String guid;//网点ID
    @Expose
    @DatabaseField
    private String address;    //网点地址
    @Expose
    @DatabaseField
    private String contactName;    //联系人
    @Expose
    @DatabaseField
    private String contactPhone;    //联系电话
    @Expose
    @DatabaseField
    private String name;    //网点名称
    @Expose
    @DatabaseField
    private double lat;    //纬度
    @Expose
    @DatabaseField
    private double lng;    //经度
    /**
     * Stored as text both in the table and in JSON; getRegionCode and setRegionCode convert it to
     * and from long.
     */
    @Expose
    @DatabaseField
    private String regionCode;
    /**
     * Exposed to JSON but not a column, so a row read back from the table comes with sortNum 0.
     */
    @Expose
    private int sortNum;
    /**
     * Stored in the table but not exposed, so with an Expose-only Gson it has to be set in code
     * after parsing.
     */
    @DatabaseField
    private String entId;//物流公司Id
    @DatabaseField
    private long time;//更新时间
    private String networkAreainfo;//网点热区经纬度信息
    private boolean isMapInfo;// 标识是否为地图上的Info 页所显示的网点信息
    private boolean isHistory;// 标识是否为最近搜索过的历史记录
    private int near;//标识网点离当前定位距离的最近排序
    private String networkNamePinyin;//网点名称拼音的首字母
    private String nearDesc;//距离描述
    private String cityName;//网点所在城市

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public String getNearDesc() {
        return nearDesc;
    }

    public void setNearDesc(String nearDesc) {
        this.nearDesc = nearDesc;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getNetworkAreainfo() {
        return networkAreainfo;
    }

    public void setNetworkAreainfo(String networkAreainfo) {
        this.networkAreainfo = networkAreainfo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public boolean isMapInfo() {
        return isMapInfo;
    }

    public void setMapInfo(boolean isMapInfo) {
        this.isMapInfo = isMapInfo;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean isHistory) {
        this.isHistory = isHistory;
    }

    /**
     * Parses the stored text into a long. "310100" returns 310100. A null, non-numeric or
     * out-of-range value, such as "abc", makes Long.parseLong throw NumberFormatException; the
     * stack trace is printed, the exception is swallowed and the method returns 0.
     */
    public long getRegionCode() {
        long resultRegionCode = 0;
        try {
            resultRegionCode = Long.parseLong(regionCode);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return resultRegionCode;
    }

    /**
     * Stores the number as its decimal text, so 310100 becomes "310100" and reads back unchanged
     * through getRegionCode; negative values keep their minus sign.
     */
    public void setRegionCode(long regionCode) {
        this.regionCode = regionCode + "";
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getNetworkNamePinyin() {
        return networkNamePinyin;
    }

    public void setNetworkNamePinyin(String networkNamePinyin) {
        this.networkNamePinyin = networkNamePinyin;
    }

    public int getNear() {
        return near;
    }

    public void setNear(int near) {
        this.near = near;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public String toString() {
        return "Network{" +
                "id=" + id +
                ", guid='" + guid + '\'' +
                ", contactPhone='" + contactPhone + '\'' +
                ", address='" + address + '\'' +
                ", contactName='" + contactName + '\'' +
                ", name='" + name + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", regionCode=" + regionCode +
                ", sortNum=" + sortNum +
                ", entId='" + entId + '\'' +
                ", time=" + time +
                ", networkNamePinyin='" + networkNamePinyin + '\'' +
                ", networkAreainfo='" + networkAreainfo + '\'' +
                ", isMapInfo=" + isMapInfo +
                ", isHistory=" + isHistory +
                ", nearDesc='" + nearDesc + '\'' +
                ", near=" + near +
                ", cityName='" + cityName + '\'' +
                '}';
    }
}
