package com.tormevik.android.bumblebee.app.bean.message;

import java.io.Serializable;

/**
 * 一条推送消息：展示方式（MessageDisplayType）、通知文字和消息内容
 */
public class PushMessageData implements Serializable {

    private String displayType;
    private String ticker;
    private String title;
    private String text;
    private MessageExtra extra;

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public MessageExtra getExtra() {
        return extra;
    }

    public void setExtra(MessageExtra extra) {
        this.extra = extra;
    }
}
