/* Stand-in for AMap's navigation SDK (see AMapNavi): progress along the route, distances in m, time in s. */
package com.amap.api.navi.model;

/**
 * Holds only four progress values, unlike AMap's NaviInfo, which also gives the current road name,
 * turn icon and more.
 */
public class NaviInfo {
    private final int curStepRetainDistance;
    private final String nextRoadName;
    private final int pathRetainDistance;
    private final int pathRetainTime;

    public NaviInfo(int curStepRetainDistance, String nextRoadName, int pathRetainDistance, int pathRetainTime) {
        this.curStepRetainDistance = curStepRetainDistance;
        this.nextRoadName = nextRoadName;
        this.pathRetainDistance = pathRetainDistance;
        this.pathRetainTime = pathRetainTime;
    }

    public int getCurStepRetainDistance() {
        return curStepRetainDistance;
    }

    public String getNextRoadName() {
        return nextRoadName;
    }

    public int getPathRetainDistance() {
        return pathRetainDistance;
    }

    public int getPathRetainTime() {
        return pathRetainTime;
    }
}
