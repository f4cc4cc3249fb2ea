package com.tormevik.android.bumblebee.app.ladtask.info;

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
