/*
 * Serializable data holder for one event record: its location, time, read and like state, counts,
 * media strings and a list of related entries. Each value is reached through a plain getter and
 * setter with no validation or copying. toString joins every instance field into a single line.
 */
package com.tormevik.android.bumblebee.app.ladinfo.infodata;

import java.io.Serializable;
import java.util.ArrayList;

public class EventDetail implements Serializable {
    /**
     * Fixed stream version id; changing it makes data serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -5986523582176177635L;
    /**
     * 事件行为
     */
    private int EventAction;
    /**
     * 地址名称
     */
    private String Address;
    
    /**
     * 事件GUID
     */
    private String EventGUID;
    
    /**
     * 事件触发时间
     */
    private String EventTime;
    
    /**
     * 是否已读，true已读，false未读
     */
    private boolean IsRead;
    
    /**
     * 多媒体
     */
    private String Medias;
    
    /**
     * 图片
     */
    private String Pics;
    
    /**
     * 文字内容
     */
    private String TextContent;
    
    /**
     * 通知GUID
     */
    private String NoticeGUID;
    
    /**
     * 事件（具体地址）所在纬度
     */
    private double Lat;
    
    /**
     * 事件（具体地址）所在经度
     */
    private double Lng;
    
    /**
     * 赞数
     */
    private int Likes;
    
    /**
     * 评论数
     */
    private int Messages;
    
    /**
     * 是否已点赞
     */
    private boolean IsLike;
    
    /**
     * 相关人
     */
    private ArrayList<EventRelationInfo> Relattions;
    
    /**
     * 区域名称
     */
    private String AreaName;
    
    /**
     * Its accessors are getIsAtPoint and setAtPoint, not the isX/setX pair used for IsRead and
     * IsLike.
     */
    private boolean isAtPoint;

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
	 * Named isIsRead because the field itself already begins with Is.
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

	/**
	 * Lat and Lng default to 0.0 until set, which cannot be told apart from a real coordinate at
	 * zero.
	 */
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
	 * Returns the stored list itself, so changes made by the caller show up in this object;
	 * returns null if the list was never set.
	 */
	public ArrayList<EventRelationInfo> getRelattions() {
		return Relattions;
	}

	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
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
	 * Static accessor for the serialization id, returning the same constant for every instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public boolean getIsAtPoint() {
		return isAtPoint;
	}

	public void setAtPoint(boolean isAtPoint) {
		this.isAtPoint = isAtPoint;
	}

	@Override
	public String toString() {
		// Null fields print as "null"; the related list prints through ArrayList.toString, which
		// calls each element's toString.
		return "EventDetail [EventAction=" + EventAction + ", Address="
				+ Address + ", EventGUID=" + EventGUID + ", EventTime="
				+ EventTime + ", IsRead=" + IsRead + ", Medias=" + Medias
				+ ", Pics=" + Pics + ", TextContent=" + TextContent
				+ ", NoticeGUID=" + NoticeGUID + ", Lat=" + Lat + ", Lng="
				+ Lng + ", Likes=" + Likes + ", Messages=" + Messages
				+ ", IsLike=" + IsLike + ", Relattions=" + Relattions
				+ ", AreaName=" + AreaName + ", isAtPoint=" + isAtPoint + "]";
	}
}
