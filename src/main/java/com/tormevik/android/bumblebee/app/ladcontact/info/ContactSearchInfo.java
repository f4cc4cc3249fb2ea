/*
 * Serializable holder for one contact search hit: name, phone number and an int type; the type has
 * a setter but no getter, so nothing here reads it back.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;

/**
 * 通讯录搜索结果 (name, phone number, type)
 */
public class ContactSearchInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String phonenumber;
	private int type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhonenumber() {
		return phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	public void setType(int type) {
		this.type = type;
	}
}
