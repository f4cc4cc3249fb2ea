/*
 * Groups URL strings for a GPS track query: a list of track URLs, one total URL, and lists for
 * parking and dynamic markers. The class only holds references, so a list passed to a setter is
 * shared with the caller, and every field is null until it is set.
 */
package com.tormevik.android.bumblebee.app.bean.ladinfo.infodata;

import java.io.Serializable;
import java.util.List;

/**
 * @class 查询gps轨迹拼接url的bean类
 */
public class GpsUrlInfo implements Serializable{

    private List<String> gpsUrls;		//轨迹编码拼接的Url集合
    private String totalUrl;			//总的路由的Url
    private List<String> parkingUrls;	//停车标注点的Url:停车位置、图标url、文本
    private List<String> dynamicUrls; 	//动态标注点的Url
    
	public List<String> getGpsUrls() {
		return gpsUrls;
	}
	public void setGpsUrls(List<String> gpsUrls) {
		this.gpsUrls = gpsUrls;
	}
	public String getTotalUrl() {
		return totalUrl;
	}
	public void setTotalUrl(String totalUrl) {
		this.totalUrl = totalUrl;
	}
	public List<String> getParkingUrls() {
		return parkingUrls;
	}
	public void setParkingUrls(List<String> parkingUrls) {
		this.parkingUrls = parkingUrls;
	}
	public List<String> getDynamicUrls() {
		return dynamicUrls;
	}
	public void setDynamicUrls(List<String> dynamicUrls) {
		this.dynamicUrls = dynamicUrls;
	}
   

}
