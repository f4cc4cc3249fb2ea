/*
 * Holds one location-sampling configuration: how often to collect a point while moving and how
 * often to upload the latest point and the stored history, plus the config type, creation time,
 * phone model and whether it is tied to a task. The interval accessors add a Seconds suffix that
 * the fields lack, so the bean properties are collectTimeSeconds and so on while toString shows
 * the bare field names.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import java.io.Serializable;

/**
 * Gps上传时间、定位用的bean类
 */
public class GpsTimeConfig implements Serializable {

	private int type;              //note 配置类型，参考LocationType
	private long createTime;     //note 配置创建时间
	/**
	 * Each interval is an int in seconds; APIs taking milliseconds need it multiplied, e.g. 30
	 * becomes 30000.
	 */
	private int collectTime;     //note 移动采集点间隔(单位：秒)
	private boolean isTask;         //note 是否是关联任务
	private String phoneModel;      //note 手机型号
	private int uploadLastGpsTime;  //note 上传最后gps定位点时间间隔(单位：秒)
	private int uploadHistoryGpsTime; //note 上传历史gps定位点时间间隔(单位：秒)

	/**
	 * The field is isTask, so the accessors are isTask and setTask and the bean property is task.
	 */
	public boolean isTask() {
		return isTask;
	}

	public void setTask(boolean isTask) {
		this.isTask = isTask;
	}
	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public int getCollectTimeSeconds() {
		return collectTime;
	}

	public void setCollectTimeSeconds(int collectTime) {
		this.collectTime = collectTime;
	}

	public int getUploadHistoryGpsTimeSeconds() {
		return uploadHistoryGpsTime;
	}

	public void setUploadHistoryGpsTimeSeconds(int uploadHistoryGpsTime) {
		this.uploadHistoryGpsTime = uploadHistoryGpsTime;
	}

	public int getUploadLastGpsTimeSeconds() {
		return uploadLastGpsTime;
	}

	public void setUploadLastGpsTimeSeconds(int uploadLastGpsTime) {
		this.uploadLastGpsTime = uploadLastGpsTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	@Override
	public String toString() {
		return "GpsTimeConfig{" +
				"type=" + type +
				", createTime=" + createTime +
				", collectTime=" + collectTime +
				", isTask=" + isTask +
				", phoneModel='" + phoneModel + '\'' +
				", uploadLastGpsTime=" + uploadLastGpsTime +
				", uploadHistoryGpsTime=" + uploadHistoryGpsTime +
				'}';
	}
}
