/*
 * id is filled only by deserialization, since no setter or constructor assigns it.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

/**
 * 按企业编号查到的企业。
 */
public class EntYunMainCodeResult {

    private String id;

    public String getId() {
        return id;
    }
}
