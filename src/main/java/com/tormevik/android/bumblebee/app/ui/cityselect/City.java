/*
 * A serializable record for one administrative region, as `DBHelper` fills it from the district
 * table: short name, pinyin initials, full name, code, parent code, level and centre point. The
 * full constructor derives `pinyi` from the name through `PingYinUtil`, so code that sorts or
 * indexes cities by `pinyi` sees first letters rather than full pinyin. `RegionType` holds the
 * level numbers 0 to 3 that the `RegionType` field takes.
 */
package com.tormevik.android.bumblebee.app.ui.cityselect;

import java.io.Serializable;

/**
 * 区域对象
 */
public class City implements Serializable {

    /**
     * Leaves every reference field null and `RegionType` at 0; `DBHelper.getCityByName` returns
     * such an object when no row matches.
     */
    public City() {
        super();
    }

    /**
     * Takes the pinyin string as given instead of deriving it, so the caller decides its form.
     */
    public City(String name, String pinyi) {
        super();
        RegName = name;
        this.pinyi = pinyi;
    }

    /**
     * `pinyi` is computed from `RegName` with `PingYinUtil.getPingYin`, e.g. "北京" gives "bj". An
     * empty `RegName` makes that call fail, because it reads the first character.
     */
    public City(String RegName, String detailsName, String code, String ParentCode, int RegionType) {
        super();
        this.RegName = RegName;
        pinyi = PingYinUtil.getPingYin(RegName);
        this.detailsName = detailsName;
        Code = code;
        this.ParentCode = ParentCode;
        this.RegionType = RegionType;
    }

    /**
     * 中心经纬度(格式：经度,纬度)
     */
    private String center;

    /**
     * 区域名称
     */
    private String RegName;

    /**
     * 区域名称的拼音
     */
    private String pinyi;

    /**
     * 区域全称
     */
    private String detailsName;

    /**
     * 区域编码
     */
    private String Code;

    /**
     * 父级区域编码
     */
    private String ParentCode;

    /**
     * 区域类型 0：国家，1：省份，2：城市 3：区县
     */
    private int RegionType;

    public String getCenter() {
        return center;
    }

    public void setCenter(String center) {
        this.center = center;
    }

    /**
     * Fixed so serialized instances stay readable across builds while the field set is unchanged.
     */
    private static final long serialVersionUID = 4382831722631411256L;

    public String getRegName() {
        return RegName;
    }

    public void setRegName(String regName) {
        RegName = regName;
    }

    public String getPinyi() {
        return pinyi;
    }

    public void setPinyi(String pinyi) {
        this.pinyi = pinyi;
    }

    public String getDetailsName() {
        return detailsName;
    }

    public void setDetailsName(String detailsName) {
        this.detailsName = detailsName;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getParentCode() {
        return ParentCode;
    }

    public void setParentCode(String parentCode) {
        ParentCode = parentCode;
    }

    public int getRegionType() {
        return RegionType;
    }

    public void setRegionType(int regionType) {
        RegionType = regionType;
    }

    /**
     * `center` is not included in the text.
     */
    @Override
    public String toString() {
        return "City [RegName=" + RegName + ", pinyi=" + pinyi
                + ", detailsName=" + detailsName + ", Code=" + Code
                + ", ParentCode=" + ParentCode + ", RegionType=" + RegionType
                + "]";
    }

}
