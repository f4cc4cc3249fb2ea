/*
 * Describes one file upload: an int action, the old and new file names, the suffix, the size, the
 * file content as a Base64 string, a duration, ProTime and a file GUID. Callers fill it through
 * the setters and read it back unchanged. No field is computed from another, so FileSize and
 * FileSuffix are not checked against FileBase64 or FileName.
 */
package com.tormevik.android.bumblebee.app.bean.ladlogin.info;

import java.io.Serializable;

public class UploadFileInfo implements Serializable{
	/**
	 * 操作类型
	 */
	private int Action;
	/**
	 * 原文件名
	 */
	private String OldFileName;
	/**
	 * 新文件名
	 */
	private String FileName;
	/**
	 * 后缀名
	 */
	private String FileSuffix;
	/**
	 * 文件大小
	 */
	private int FileSize;
	/**
	 * 文件的base64字符串
	 */
	private String FileBase64;
	/**
	 * 时长
	 */
	private int Duration;
	/**
	 * 视频缩略图的时间点
	 */
	private String ProTime;
	
	/**
	 * 文件GUID
	 */
	private String FileGUID;

	public int getAction() {
		return Action;
	}

	public void setAction(int action) {
		Action = action;
	}

	public String getOldFileName() {
		return OldFileName;
	}

	public void setOldFileName(String oldFileName) {
		OldFileName = oldFileName;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public String getFileSuffix() {
		return FileSuffix;
	}

	public void setFileSuffix(String fileSuffix) {
		FileSuffix = fileSuffix;
	}

	public int getFileSize() {
		return FileSize;
	}

	/**
	 * FileSize is an int, so sizes above Integer.MAX_VALUE (2147483647) cannot be held.
	 */
	public void setFileSize(int fileSize) {
		FileSize = fileSize;
	}

	public String getFileBase64() {
		return FileBase64;
	}

	public void setFileBase64(String fileBase64) {
		FileBase64 = fileBase64;
	}

	public int getDuration() {
		return Duration;
	}

	public void setDuration(int duration) {
		Duration = duration;
	}

	public String getProTime() {
		return ProTime;
	}

	public void setProTime(String proTime) {
		ProTime = proTime;
	}

	public String getFileGUID() {
		return FileGUID;
	}

	public void setFileGUID(String fileGUID) {
		FileGUID = fileGUID;
	}

	/**
	 * Concatenates all nine fields, including the full FileBase64 text, so the result grows with
	 * the file's encoded size.
	 */
	@Override
	public String toString() {
		return "UploadFileInfo [Action=" + Action + ", OldFileName="
				+ OldFileName + ", FileName=" + FileName + ", FileSuffix="
				+ FileSuffix + ", FileSize=" + FileSize + ", FileBase64="
				+ FileBase64 + ", Duration=" + Duration + ", ProTime="
				+ ProTime + ", FileGUID=" + FileGUID + "]";
	}
}
