/*
 * Records a car's current state code, a short GPS fix and the time the state was fetched, and is
 * nested as CarState inside CarInfo and CarListInfo. Its serialVersionUID is fixed.
 */
package com.tormevik.android.bumblebee.app.ladgarage.info;

import java.io.Serializable;

public class CarStateInfo implements Serializable{
	private static final long serialVersionUID = -5488748788249003067L;
	
	/**
	 * CarID is a boxed Long, so it can be null, and unboxing it into a long then throws
	 * NullPointerException.
	 */
	private Long CarID;// 车辆ID
	private int CarState;// 车辆状态:0=空闲 1=任务 2=大单
	private GpsShortInfo Gps;// 简要GPS信息
	/**
	 * LastRefreshTime is a plain string; nothing here parses or checks its format.
	 */
	private String LastRefreshTime;// 获取时间
	
	public Long getCarID() {
		return CarID;
	}
	
	public void setCarID(Long carID) {
		CarID = carID;
	}
	
	public int getCarState() {
		return CarState;
	}
	
	public void setCarState(int carState) {
		CarState = carState;
	}
	
	public GpsShortInfo getGps() {
		return Gps;
	}
	
	public void setGps(GpsShortInfo gps) {
		Gps = gps;
	}
	
	public String getLastRefreshTime() {
		return LastRefreshTime;
	}
	
	public void setLastRefreshTime(String lastRefreshTime) {
		LastRefreshTime = lastRefreshTime;
	}

	@Override
	public String toString() {
		return "CarStateInfo [CarID=" + CarID + ", CarState=" + CarState + ", Gps=" + Gps + ", LastRefreshTime="
				+ LastRefreshTime + "]";
	}
	
}
