/*
 * A read-only result filled by deserialization. getOrgVoList returns the held list itself, so
 * changes to it show here.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.util.List;

/**
 * 一级组织的下级组织列表与该级总人数。
 */
public class OrgVoResult {

    private List<OrgVo> orgVoList;
    private long perNum;

    public List<OrgVo> getOrgVoList() {
        return orgVoList;
    }

    public long getPerNum() {
        return perNum;
    }
}
