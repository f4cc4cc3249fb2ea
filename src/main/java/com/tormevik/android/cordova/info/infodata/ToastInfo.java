/*
 * Describes a toast to show: its text, and whether it should stay up longer. longTime starts as
 * false, so a toast is short unless the flag is set.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * toast信息
 *
 */
public class ToastInfo {

    /** 显示文字 */
    private String text;
    /** 是否显示较长时间 */
    private boolean longTime;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean getLongTime() {
        return longTime;
    }

    public void setLongTime(boolean longTime) {
        this.longTime = longTime;
    }

    @Override
    public String toString() {
        return "ToastInfo{" +
                "text='" + text + '\'' +
                ", longTime=" + longTime +
                '}';
    }
}
