package com.tormevik.android.common.resource.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 待上传/已上传的图片 (local file, its OSS url once uploaded)
 */
public class UploadImageInfo implements Serializable {

	private String localFilePath;
	private String fileName;
	private int size;
	private int width;
	private int height;
	private Date createTime;
	private String remoteUrl;
	private boolean uploaded;
	private Date uploadTime;

	public String getLocalFilePath() {
		return localFilePath;
	}

	public String getFileName() {
		return fileName;
	}

	public int getSize() {
		return size;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public boolean isUploaded() {
		return uploaded;
	}

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}

	public Date getUploadTime() {
		return uploadTime;
	}

	public void setUploadTime(Date uploadTime) {
		this.uploadTime = uploadTime;
	}
}
