/*
 * Holds one attachment's metadata. The UploadImageInfo constructor fills it for an uploaded image,
 * keeping dates as "yyyy-MM-dd HH:mm:ss" strings and the image size as a "widthXheight" string.
 */
package com.tormevik.android.common.resource.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Attachment {
	/**
	 * Set to "image" by the UploadImageInfo constructor; otherwise it holds whatever a setter
	 * gives.
	 */
	private String kind;// 附件分类
	private int size;// 附件大小
	private String name;// 附件名称
	private String dateCreated; //yyyy-MM-dd HH:mm:ss
	private String dateAdded; //yyyy-MM-dd HH:mm:ss
	private String url;// 附件地址
	private String comments; // 文件描述
	private String extVoiceDuration; //语音时长
	private String extImageWidthAndHeight;//000X000
	
	public Attachment(){
		
	}

	/**
	 * Leaves comments and extVoiceDuration null.
	 */
	public Attachment(UploadImageInfo info){
		//属性设置
		kind = "image";
		name = info.getFileName();
		size = info.getSize();
		// If formatting throws, the error is printed and the remaining fields are still set; a
		// failure on the first date leaves both dates null.
		try {
			// Formats in the device's default time zone.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			dateCreated = df.format(info.getCreateTime());
			dateAdded =df.format(info.getUploadTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		url = info.getRemoteUrl();
		// A width of 640 and a height of 480 give "640X480", with a capital X.
		extImageWidthAndHeight = info.getWidth()+"X"+info.getHeight();
	}
	
	/**
	 * Formats epoch milliseconds with the same pattern, so 0 gives the epoch in the default time
	 * zone.
	 */
	private String longToDateString(long time){
		Date date = new Date(time);
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(date);
	}

	public String getComments() {
		return comments;
	}

	public String getDateAdded() {
		return dateAdded;
	}

	public String getDateCreated() {
		return dateCreated;
	}


	public String getExtImageWidthAndHeight() {
		return extImageWidthAndHeight;
	}

	public String getExtVoiceDuration() {
		return extVoiceDuration;
	}
	
	public String getKind() {
		return kind;
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return size;
	}
	
	public String getUrl() {
		return url;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public void setDateAdded(String dateAdded) {
		this.dateAdded = dateAdded;
	}
	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public void setExtImageWidthAndHeight(String extImageWidthAndHeight) {
		this.extImageWidthAndHeight = extImageWidthAndHeight;
	}

	public void setExtVoiceDuration(String extVoiceDuration) {
		this.extVoiceDuration = extVoiceDuration;
	}

	public void setKind(String kind) {
		this.kind = kind;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "Attachment{" +
				"kind='" + kind + '\'' +
				", size=" + size +
				", name='" + name + '\'' +
				", dateCreated='" + dateCreated + '\'' +
				", dateAdded='" + dateAdded + '\'' +
				", url='" + url + '\'' +
				", comments='" + comments + '\'' +
				", extVoiceDuration='" + extVoiceDuration + '\'' +
				", extImageWidthAndHeight='" + extImageWidthAndHeight + '\'' +
				'}';
	}
}
