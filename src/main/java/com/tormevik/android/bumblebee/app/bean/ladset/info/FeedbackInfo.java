/*
 * A mutable feedback request body that callers fill field by field. The signature can be set but
 * has no getter in this class.
 */
package com.tormevik.android.bumblebee.app.bean.ladset.info;

import java.io.Serializable;
import java.util.List;

/**
 * 意见反馈（Submit.htm的JSON请求体）
 */
public class FeedbackInfo implements Serializable {

    private String userId;
    private String content;
    private List<String> images; // 图片地址
    private String timestamp;
    private String signature; // 签名

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show in this object.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * The timestamp is kept as a string, so its format is whatever the caller supplies.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
