/*
 * An immutable push message: all five values are set in the constructor and have getters only.
 */
package com.tormevik.android.bumblebee.app.bean.message;

import java.io.Serializable;

/**
 * @category 收到的一条推送：展示方式、通知的文字和消息的附加信息
 */
public class PushMessageData implements Serializable {

    private String displayType;
    private String ticker;
    private String title;
    private String text;
    private MessageExtra extra;

    public PushMessageData(String displayType, String ticker, String title, String text, MessageExtra extra) {
        this.displayType = displayType;
        this.ticker = ticker;
        this.title = title;
        this.text = text;
        this.extra = extra;
    }

    public String getDisplayType() {
        return displayType;
    }

    public String getTicker() {
        return ticker;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public MessageExtra getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        // ticker is left out. extra is printed through its own toString, or as null when absent.
        return "PushMessageData{displayType=" + displayType + ", title=" + title + ", text=" + text + ", extra=" + extra + "}";
    }
}
