/*
 * Carries an event's time, picture string, text and integer action code as a serializable bean; an
 * instance with only EventAction 2 set prints EventShortInfo [EventAction=2, EventTime=null,
 * Pics=null, TextContent=null].
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization uses a value computed from the class
 * shape, and adding or removing members changes it.
 */
public class EventShortInfo implements Serializable{
    private int EventAction;
    private String EventTime;
    private String Pics;
    private String TextContent;
    public int getEventAction() {
        return EventAction;
    }
    public void setEventAction(int eventAction) {
        EventAction = eventAction;
    }
    public String getEventTime() {
        return EventTime;
    }
    public void setEventTime(String eventTime) {
        EventTime = eventTime;
    }
    public String getPics() {
        return Pics;
    }
    public void setPics(String pics) {
        Pics = pics;
    }
    public String getTextContent() {
        return TextContent;
    }
    public void setTextContent(String textContent) {
        TextContent = textContent;
    }
    @Override
    public String toString() {
        return "EventShortInfo [EventAction=" + EventAction + ", EventTime="
                + EventTime + ", Pics=" + Pics + ", TextContent="
                + TextContent + "]";
    }
}
