/*
 * Holds one stop of a history route: its position in the route order and the network it refers to,
 * read through two getters.
 */
package com.tormevik.android.bumblebee.app.ladtask.info;

import com.tormevik.android.bumblebee.app.bean.ladtask.info.Network;

/**
 * One network of a route, sortNum 0 = start.
 */
public class NetworkVo {

    private int sortNum;
    private Network network;

    public int getSortNum() {
        return sortNum;
    }

    public Network getNetwork() {
        return network;
    }
}
