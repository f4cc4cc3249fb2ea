package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's platforms (a sharing service: nothing is sent anywhere);
 * the platforms the app's share sheets offer.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, SMS
}
