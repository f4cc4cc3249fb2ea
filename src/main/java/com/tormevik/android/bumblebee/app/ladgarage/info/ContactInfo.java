/*
 * Holds one contact, an enterprise or a person, as five plain strings with getters and setters.
 * Nothing is validated.
 */
package com.tormevik.android.bumblebee.app.ladgarage.info;

import java.io.Serializable;

/**
 * 联系人（企业或个人）
 */
public class ContactInfo implements Serializable {

    private String id;
    private String name;
    private String logo;
    private String phone;
    /**
     * Kept apart from id, so a contact can be looked up either by its own id or by its IM
     * identity.
     */
    private String imGuid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImGuid() {
        return imGuid;
    }

    public void setImGuid(String imGuid) {
        this.imGuid = imGuid;
    }
}
