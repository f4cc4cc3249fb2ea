/*
 * Carries three String values, orderCarId, orderCid and areaGuid, through plain accessors, and is
 * Serializable so it can be written with Java serialization.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask;

import java.io.Serializable;

public class NaviRouteParam implements Serializable{
	
	private String orderCarId;
	
	private String orderCid;
	
	private String areaGuid;

	public String getOrderCarId() {
		return orderCarId;
	}

	public void setOrderCarId(String orderCarId) {
		this.orderCarId = orderCarId;
	}

	public String getOrderCid() {
		return orderCid;
	}

	public void setOrderCid(String orderCid) {
		this.orderCid = orderCid;
	}

	public String getAreaGuid() {
		return areaGuid;
	}

	public void setAreaGuid(String areaGuid) {
		this.areaGuid = areaGuid;
	}

	@Override
	public String toString() {
		// Each value is wrapped in single quotes, so an unset field prints as null inside the
		// quotes, for example orderCid='null'.
		return "NaviRouteParam{" +
				"orderCarId='" + orderCarId + '\'' +
				", orderCid='" + orderCid + '\'' +
				", areaGuid='" + areaGuid + '\'' +
				'}';
	}
}
