/*
 * Plain value object holding five strings about a driver: personId, niChen, name, hdPic and
 * mobile. It has getters, setters and a toString that prints all five. Unlike the audit classes
 * here, it does not implement Serializable.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

/**
 * 司机信息VO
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
		return "DriverInfoVo [personId=" + personId + ", niChen=" + niChen
				+ ", name=" + name + ", hdPic=" + hdPic + ", mobile=" + mobile
				+ "]";
	}
	
}
