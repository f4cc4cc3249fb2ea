/*
 * Describes one object related to an event: its type code, name, remark name and logo. The fields
 * are read-only and are set only when the object is built from data, for example by a reflective
 * parser. toString lists them all.
 */
package com.tormevik.android.bumblebee.app.ladinfo.infodata;

import java.io.Serializable;

/**
 * 事件关联对象 (EventDetail.Relattions): Type is an EventObjectType code.
 */
public class EventRelationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int Type;
    private String Name;
    private String NameRemark;
    private String Logo;

    public int getType() {
        return Type;
    }

    public String getName() {
        return Name;
    }

    public String getNameRemark() {
        return NameRemark;
    }

    public String getLogo() {
        return Logo;
    }

    @Override
    public String toString() {
        // Prints every field, null ones as "null", for logging.
        return "EventRelationInfo [Type=" + Type + ", Name=" + Name + ", NameRemark=" + NameRemark
                + ", Logo=" + Logo + "]";
    }
}
