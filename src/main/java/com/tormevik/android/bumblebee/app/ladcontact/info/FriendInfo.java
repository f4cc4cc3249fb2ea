package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;

/**
 * 好友信息
 */
public class FriendInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String PersonID;

	private String ImGUID; // 环信账号

	private String PersonName;

	private String Hdpic; // 头像

	private String NiChen;

	private String Mobile;

	public void setPersonID(String personID) {
		PersonID = personID;
	}

	public String getImGUID() {
		return ImGUID;
	}

	public void setImGUID(String imGUID) {
		ImGUID = imGUID;
	}

	public String getPersonName() {
		return PersonName;
	}

	public void setPersonName(String personName) {
		PersonName = personName;
	}

	public String getHdpic() {
		return Hdpic;
	}

	public void setHdpic(String hdpic) {
		Hdpic = hdpic;
	}

	public String getNiChen() {
		return NiChen;
	}

	public void setNiChen(String niChen) {
		NiChen = niChen;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}
}
