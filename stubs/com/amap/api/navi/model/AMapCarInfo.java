/* Stand-in for AMap's navigation SDK (see AMapNavi): the truck's plate, height (m) and load (t). */
package com.amap.api.navi.model;

/**
 * Plain value holder with height and load kept as strings; AMapNavi stores it but never reads it.
 */
public class AMapCarInfo {
    private String carNumber;
    private String vehicleHeight;
    private String vehicleLoad;
    private boolean vehicleLoadSwitch;
    private boolean restriction;

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getVehicleHeight() {
        return vehicleHeight;
    }

    public void setVehicleHeight(String vehicleHeight) {
        this.vehicleHeight = vehicleHeight;
    }

    public String getVehicleLoad() {
        return vehicleLoad;
    }

    public void setVehicleLoad(String vehicleLoad) {
        this.vehicleLoad = vehicleLoad;
    }

    public boolean isVehicleLoadSwitch() {
        return vehicleLoadSwitch;
    }

    public void setVehicleLoadSwitch(boolean vehicleLoadSwitch) {
        this.vehicleLoadSwitch = vehicleLoadSwitch;
    }

    public void setRestriction(boolean restriction) {
        this.restriction = restriction;
    }
}
