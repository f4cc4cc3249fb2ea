/*
 * One option of a selection list: guid identifies the option and text is its label. Both fields
 * have a getter and a setter.
 */
package com.tormevik.android.cordova.info.infodata;

/**
 * 选择对话框的一个选项
 */
public class ArraySelectItem {

	private String guid;
	private String text;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
