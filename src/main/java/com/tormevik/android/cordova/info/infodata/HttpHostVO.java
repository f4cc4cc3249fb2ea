/*
 * Carries a single host string, set through the constructor and changeable later through the
 * setter.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * cordova传递的httphost
 *
 */
public class HttpHostVO {
    private String httpHost;

    public HttpHostVO(String httpHost) {
        this.httpHost = httpHost;
    }

    public String getHttpHost() {
        return httpHost;
    }

    public void setHttpHost(String httpHost) {
        this.httpHost = httpHost;
    }

    @Override
    public String toString() {
        return "HttpHostVO{" +
                "httpHost='" + httpHost + '\'' +
                '}';
    }
}
