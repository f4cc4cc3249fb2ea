/*
 * A read-only notice detail filled by deserialization. It holds the sender, read counts, content,
 * images, type, and an optional place given by lat, lng and address.
 */
package com.tormevik.android.bumblebee.app.bean.notice;

import java.util.Date;
import java.util.List;

/**
 * 公告详情 (notice/ent/api/noticeDetails.htm)
 */
public class NoticeDetail {

    private String title;
    private String sendPersonName;
    private Date addTime;
    private boolean isShow;
    private int readCount;
    private int unreadCount;
    private String content;
    private List<String> imageList;
    private int type;
    /**
     * lat and lng read 0.0 when the notice carries no place.
     */
    private double lat;
    private double lng;
    private String address;

    public String getTitle() {
        return title;
    }

    public String getSendPersonName() {
        return sendPersonName;
    }

    public Date getAddTime() {
        return addTime;
    }

    /** 是否显示已读/未读人数 */
    public boolean isShow() {
        return isShow;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImageList() {
        return imageList;
    }

    /** {@link NoticeType#getValue()} */
    public int getType() {
        return type;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toString() {
        // Only title, type and addTime appear; content and images are left out of the text.
        return "NoticeDetail [title=" + title + ", type=" + type + ", addTime=" + addTime + "]";
    }
}
