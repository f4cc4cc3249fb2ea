/*
 * Carries one event and its related data as a plain serializable object. It holds identifiers,
 * time and address text, media and picture strings, a position, like and message counters, related
 * entries, and a group of order and area fields. Nothing here parses, validates or persists the
 * data: each setter stores its argument as given, and each getter returns the stored value or
 * reference. Unset numbers read as 0 or 0.0 and unset flags as false, so an event whose position
 * was never set reads as latitude 0, longitude 0.
 */
package com.tormevik.android.bumblebee.app.bean.ladinfo.infodata;

import java.io.Serializable;
import java.util.ArrayList;
import com.tormevik.android.bumblebee.app.ladinfo.infodata.EventRelationInfo;

public class EventDetail implements Serializable{

	/**
	 * This is fixed so that serialized events stay readable after compatible class changes;
	 * changing it makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = -5986523582176177635L;
	private int EventAction ;
	private String Address ;
	private String EventGUID ;
	/**
	 * The time is kept as text and never parsed here, so its format is whatever the caller
	 * supplies.
	 */
	private String EventTime ;
	private boolean IsRead ;
	private String Medias ;
	private String Pics ;
	private String TextContent ;
	private String NoticeGUID ;
	/**
	 * Lat and Lng are independent doubles with no range check, so a value such as 200.0 is kept as
	 * given.
	 */
	private double Lat ;
	private double Lng ;
	private int Likes ;
	private int Messages ;
	private boolean IsLike ;
	/**
	 * Serializing an event also serializes this list and each element, which works only if
	 * EventRelationInfo is Serializable; a null list is serialized as null.
	 */
	private ArrayList<EventRelationInfo> Relattions ;
	private String AreaName ;
	private boolean isAtPoint;
	private int index;
	
	private String orderCid; //接单的ID
    private String startAreaId; //起始地行政区域Id
    private String startAreaName; //起始地行政区域名称
    private String endAreaId; //目的地行政区域Id
    private String endAreaName; //目的地行政区域名称
    private String entrustEntId; //发件单位ID
    /**
     * This is false until set, so an event that was never updated reads as having no downloaded
     * related order.
     */
    private boolean orderRelation; //是否已下载关联订单
    private String carOrTaskMessage; //车辆/任务状态调取 错误信息msg
    private String netWorkName; //当前网络类型（WIFI/2G/3G/4G）
	
	public int getEventAction() {
		return EventAction;
	}

	public void setEventAction(int eventAction) {
		EventAction = eventAction;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getEventGUID() {
		return EventGUID;
	}

	public void setEventGUID(String eventGUID) {
		EventGUID = eventGUID;
	}

	public String getEventTime() {
		return EventTime;
	}

	public void setEventTime(String eventTime) {
		EventTime = eventTime;
	}

	/**
	 * Under JavaBeans naming, isIsRead and isIsLike expose properties called isRead and isLike,
	 * while the fields are IsRead and IsLike.
	 */
	public boolean isIsRead() {
		return IsRead;
	}

	public void setIsRead(boolean isRead) {
		IsRead = isRead;
	}

	public String getMedias() {
		return Medias;
	}

	public void setMedias(String medias) {
		Medias = medias;
	}

	public String getPics() {
		return Pics;
	}

	public void setPics(String pics) {
		Pics = pics;
	}

	public String getTextContent() {
		return TextContent;
	}

	public void setTextContent(String textContent) {
		TextContent = textContent;
	}

	public String getNoticeGUID() {
		return NoticeGUID;
	}

	public void setNoticeGUID(String noticeGUID) {
		NoticeGUID = noticeGUID;
	}

	public double getLat() {
		return Lat;
	}

	public void setLat(double lat) {
		Lat = lat;
	}

	public double getLng() {
		return Lng;
	}

	public void setLng(double lng) {
		Lng = lng;
	}

	public int getLikes() {
		return Likes;
	}

	public void setLikes(int likes) {
		Likes = likes;
	}

	public int getMessages() {
		return Messages;
	}

	public void setMessages(int messages) {
		Messages = messages;
	}

	public boolean isIsLike() {
		return IsLike;
	}

	public void setIsLike(boolean isLike) {
		IsLike = isLike;
	}

	/**
	 * This returns the stored list itself rather than a copy, so changes a caller makes to it show
	 * up in this event.
	 */
	public ArrayList<EventRelationInfo> getRelattions() {
		return Relattions;
	}

	public void setRelattions(ArrayList<EventRelationInfo> relattions) {
		Relattions = relattions;
	}

	
	public String getAreaName() {
		return AreaName;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	
	/**
	 * This static accessor returns only the class constant and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	

	/**
	 * Under JavaBeans naming, getIsAtPoint describes a property isAtPoint while setAtPoint
	 * describes atPoint, so tools that pair accessors by name treat them as two separate
	 * properties.
	 */
	public boolean getIsAtPoint() {
		return isAtPoint;
	}

	public void setAtPoint(boolean isAtPoint) {
		this.isAtPoint = isAtPoint;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean getOrderRelation() {
		return orderRelation;
	}

	public void setOrderRelation(boolean orderRelation) {
		this.orderRelation = orderRelation;
	}

	public String getCarOrTaskMessage() {
		return carOrTaskMessage;
	}

	public void setCarOrTaskMessage(String carOrTaskMessage) {
		this.carOrTaskMessage = carOrTaskMessage;
	}

	public String getOrderCid() {
		return orderCid;
	}

	public void setOrderCid(String orderCid) {
		this.orderCid = orderCid;
	}

	public String getStartAreaId() {
		return startAreaId;
	}

	public void setStartAreaId(String startAreaId) {
		this.startAreaId = startAreaId;
	}

	public String getStartAreaName() {
		return startAreaName;
	}

	public void setStartAreaName(String startAreaName) {
		this.startAreaName = startAreaName;
	}

	public String getEndAreaId() {
		return endAreaId;
	}

	public void setEndAreaId(String endAreaId) {
		this.endAreaId = endAreaId;
	}

	public String getEndAreaName() {
		return endAreaName;
	}

	public void setEndAreaName(String endAreaName) {
		this.endAreaName = endAreaName;
	}

	public String getEntrustEntId() {
		return entrustEntId;
	}

	public void setEntrustEntId(String entrustEntId) {
		this.entrustEntId = entrustEntId;
	}

	public String getNetWorkName() {
		return netWorkName;
	}

	public void setNetWorkName(String netWorkName) {
		this.netWorkName = netWorkName;
	}

	/**
	 * String fields are wrapped in single quotes, and Relattions prints through the list's own
	 * toString, which calls toString on each element.
	 */
	@Override
	public String toString() {
		return "EventDetail{" +
				"EventAction=" + EventAction +
				", Address='" + Address + '\'' +
				", EventGUID='" + EventGUID + '\'' +
				", EventTime='" + EventTime + '\'' +
				", IsRead=" + IsRead +
				", Medias='" + Medias + '\'' +
				", Pics='" + Pics + '\'' +
				", TextContent='" + TextContent + '\'' +
				", NoticeGUID='" + NoticeGUID + '\'' +
				", Lat=" + Lat +
				", Lng=" + Lng +
				", Likes=" + Likes +
				", Messages=" + Messages +
				", IsLike=" + IsLike +
				", Relattions=" + Relattions +
				", AreaName='" + AreaName + '\'' +
				", isAtPoint=" + isAtPoint +
				", index=" + index +
				", orderCid='" + orderCid + '\'' +
				", startAreaId='" + startAreaId + '\'' +
				", startAreaName='" + startAreaName + '\'' +
				", endAreaId='" + endAreaId + '\'' +
				", endAreaName='" + endAreaName + '\'' +
				", entrustEntId='" + entrustEntId + '\'' +
				", orderRelation=" + orderRelation +
				", carOrTaskMessage='" + carOrTaskMessage + '\'' +
				", netWorkName='" + netWorkName + '\'' +
				'}';
	}
}
