/*
 * Serializable pair of a file name and its URL. AuditDriverInfo keeps an array of these pairs.
 */
package com.tormevik.android.bumblebee.app.bean.ladset.info;

import java.io.Serializable;

/**
 * 文件名和Url
 */
public class FileNameAndUrl implements Serializable {
	private static final long serialVersionUID = -7262667455347304442L;
	/** 文件名 */
	private String FileName;
	/** 文件路径 */
	private String Url;

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	@Override
	public String toString() {
		// Used by AuditDriverInfo.toString through Arrays.toString for each element.
		return "FileNameAndUrl [FileName=" + FileName + ", Url=" + Url + "]";
	}

}
