/*
 * Describes one image to upload: its local file, name, size and pixel dimensions, a remote URL,
 * and an upload state set through setters. Being Serializable, it can be put in an Intent extra.
 */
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
	/**
	 * Stays false, and uploadTime null, until setUploaded and setUploadTime are called.
	 */
	private boolean uploaded;
	private Date uploadTime;

	/** a picked photo, not uploaded yet */
	public UploadImageInfo(String localFilePath, String fileName, String remoteUrl, int size, int width, int height) {
		this.localFilePath = localFilePath;
		this.fileName = fileName;
		this.remoteUrl = remoteUrl;
		this.size = size;
		this.width = width;
		this.height = height;
		// Stamped when the object is built, not when the file was written.
		this.createTime = new Date();
	}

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
