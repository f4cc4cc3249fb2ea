/*
 * Serializable holder describing one file transfer, whose content travels inline as a Base64
 * string alongside its name, suffix, size and identifiers. Each field is read and replaced only
 * through its getter and setter, with no checks that FileSize, FileSuffix and FileBase64 agree
 * with each other.
 */
package com.tormevik.android.bumblebee.app.ladlogin.info;

import java.io.Serializable;

/**
 * 上传文件实体信息
 */
public class UploadFileInfo implements Serializable
{
	private int Action;//操作
	private String OldFileName;//老文件名
	private String FileName;//文件名
	private String FileSuffix;//文件后缀
	/**
	 * An int, so sizes above Integer.MAX_VALUE cannot be stored. The Base64 text is about four
	 * thirds of the byte count, e.g. 3,000 bytes become 4,000 characters.
	 */
	private int FileSize;//文件大小
	private String FileBase64;//文件Base64内容
	private int Duration;//录音长度
	private String ProTime;//播放时间
	private String FileGUID;//文件GUID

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

	public String getFileSuffix()
    {
        return FileSuffix;
    }

    public void setFileSuffix(String fileSuffix)
    {
        FileSuffix = fileSuffix;
    }

    public int getFileSize()
    {
        return FileSize;
    }

    public void setFileSize(int fileSize)
    {
        FileSize = fileSize;
    }

    public String getFileBase64()
    {
        return FileBase64;
    }

    public void setFileBase64(String fileBase64)
    {
        FileBase64 = fileBase64;
    }

    public int getDuration()
    {
        return Duration;
    }

    public void setDuration(int duration)
    {
        Duration = duration;
    }

    public String getProTime()
    {
        return ProTime;
    }

    public void setProTime(String proTime)
    {
        ProTime = proTime;
    }

    public String getFileGUID() {
		return FileGUID;
	}

	public void setFileGUID(String fileGUID) {
		FileGUID = fileGUID;
	}

	@Override
    public String toString()
    {
        // Includes the whole FileBase64 string, so the result grows with the file, and null fields
        // print as null.
        return "UploadFileInfo [Action=" + Action + ", OldFileName=" + OldFileName + ", FileName=" + FileName + ", FileSuffix=" + FileSuffix + ", FileSize="
                + FileSize + ", FileBase64=" + FileBase64 + ", Duration=" + Duration + ", ProTime=" + ProTime + ", FileGUID=" + FileGUID + "]";
    }
}
