/*
 * Plain holder for a driver's personId, niChen, name, hdPic and mobile strings, all null until
 * set. Unlike the other beans here it does not implement Serializable, so it cannot be passed
 * where a Serializable is required.
 */
package com.tormevik.android.bumblebee.app.bean.ladset.info;

/**
 * 司机信息
 */
public class DriverInfoVo {
	private String personId;
	private String niChen;
	private String name;
	private String hdPic;
	private String mobile;
	public String getPersonId() {
		return personId;
	}
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	public String getNiChen() {
		return niChen;
	}
	public void setNiChen(String niChen) {
		this.niChen = niChen;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHdPic() {
		return hdPic;
	}
	public void setHdPic(String hdPic) {
		this.hdPic = hdPic;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	@Override
	public String toString() {
		// Prints every field in declaration order, showing "null" for unset ones.
		return "DriverInfoVo [personId=" + personId + ", niChen=" + niChen + ", name=" + name + ", hdPic=" + hdPic
				+ ", mobile=" + mobile + "]";
	}
}
