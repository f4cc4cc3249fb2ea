/*
 * Holds the route preferences used when starting map navigation: three on/off avoidance flags and
 * an integer driving mode, read and written through plain accessors. Nothing here checks values,
 * so any int is accepted as a mode, and toString lists all four values for logging.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

/**
 * <p>
 * Description:在进行地图导航时设置的一些偏好 如：各种能否避开、驾车模式等
 * </p>
 */
public class MapNavigationPrefenceInfo {
    boolean isAvoid;//能否避开拥堵
    boolean isEludeHis;//能否避开收费
    boolean isEludePlan;//能否避开收费路段
    int MapDrivingMode; //导航模式


    /**
     * The no-argument constructor leaves every flag false and the mode 0, so a fresh instance
     * means no avoidance until the setters run.
     */
    public MapNavigationPrefenceInfo() {
    }

    public MapNavigationPrefenceInfo(boolean isAvoid, boolean isEludeHis, boolean isEludePlan, int mapDrivingMode) {
        this.isAvoid = isAvoid;
        this.isEludeHis = isEludeHis;
        this.isEludePlan = isEludePlan;
        MapDrivingMode = mapDrivingMode;
    }

    public boolean isAvoid() {
        return isAvoid;
    }

    public void setAvoid(boolean avoid) {
        isAvoid = avoid;
    }

    public boolean isEludeHis() {
        return isEludeHis;
    }

    public void setEludeHis(boolean eludeHis) {
        isEludeHis = eludeHis;
    }

    public boolean isEludePlan() {
        return isEludePlan;
    }

    public void setEludePlan(boolean eludePlan) {
        isEludePlan = eludePlan;
    }

    public int getMapDrivingMode() {
        return MapDrivingMode;
    }

    public void setMapDrivingMode(int mapDrivingMode) {
        MapDrivingMode = mapDrivingMode;
    }

    @Override
    public String toString() {
        return "MapNavigationPrefenceInfo{" +
                "isAvoid=" + isAvoid +
                ", isEludeHis=" + isEludeHis +
                ", isEludePlan=" + isEludePlan +
                ", MapDrivingMode=" + MapDrivingMode +
                '}';
    }
}
