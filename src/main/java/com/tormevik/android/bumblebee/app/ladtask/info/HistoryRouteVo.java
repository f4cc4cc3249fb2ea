package com.tormevik.android.bumblebee.app.ladtask.info;

import java.util.List;

/**
 * A route the driver ran before (isExistHistoryRoute.htm): the enterprise and its networks in order.
 */
public class HistoryRouteVo {

    private String entId;
    private String entName;
    private List<NetworkVo> networkVoList;

    public String getEntId() {
        return entId;
    }

    public String getEntName() {
        return entName;
    }

    public List<NetworkVo> getNetworkVoList() {
        return networkVoList;
    }
}
