/*
 * Two fixed groups of share targets, each with an int id: DEFAULT offers five platforms for a link
 * and IMAGE offers three. getEnumForId finds a group by scanning values(), so 1 gives IMAGE and 7
 * gives null.
 */
package com.umeng.soexample;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Arrays;
import java.util.List;

/**
 * 分享目标组：链接（默认）与图片
 */
public enum ShareMedia {
    DEFAULT(0, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SMS),
    IMAGE(1, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ);

    private final int value;
    private final List<SHARE_MEDIA> medias;

    ShareMedia(int value, SHARE_MEDIA... medias) {
        this.value = value;
        // Arrays.asList is fixed-size and backed by the varargs array, so callers cannot add to or
        // remove from a group.
        this.medias = Arrays.asList(medias);
    }

    public int getValue() {
        return value;
    }

    public List<SHARE_MEDIA> getMedias() {
        return medias;
    }

    /** null for an unknown value */
    public static ShareMedia getEnumForId(int value) {
        for (ShareMedia media : values()) {
            if (media.value == value) {
                return media;
            }
        }
        // Callers must check for null before calling getMedias.
        return null;
    }
}
