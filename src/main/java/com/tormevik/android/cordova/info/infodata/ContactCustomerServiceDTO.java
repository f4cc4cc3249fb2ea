/*
 * Carries four strings: a server id and name, an enterprise name and a person name. Each has only
 * a getter, so any field never filled stays null.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 联系客服的参数
 */
public class ContactCustomerServiceDTO {

    private String serverId;
    private String serverName;
    private String entName;
    private String personName;

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getEntName() {
        return entName;
    }

    public String getPersonName() {
        return personName;
    }
}
