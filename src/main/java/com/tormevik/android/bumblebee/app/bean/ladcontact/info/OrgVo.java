/*
 * A serializable organization entry. guid and perNum have no setters, so they come from
 * deserialization, while the name can be replaced afterwards.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;

/**
 * 企业下的组织（部门）：guid、名称与人数。
 */
public class OrgVo implements Serializable {

    private String guid;
    private String name;
    private long perNum;

    public String getGuid() {
        return guid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPerNum() {
        return perNum;
    }
}
