/*
 * Holds one row of a driver search result through single-field accessors: name, mobile, picture,
 * cooperation state and person id. toString lists every field.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;

/**
 * 司机搜索列表
 */
public class DriverSearchInfo implements Serializable {
	/**
	 * 合作状态
	 */
	private int CoopType;
	/**
	 * 司机头像
	 */
	private String HDpic;
	/**
	 * 司机Mobile
	 */
	private String Mobile;
	/**
	 * 司机名称
	 */
	private String MyName;
	/**
	 * 司机的PersonId
	 */
	private Long PersonID;

	public int getCoopType() {
		return CoopType;
	}

	public void setCoopType(int coopType) {
		CoopType = coopType;
	}

	/**
	 * The accessor is named Hdpic but the field is HDpic, so accessor-based and field-based
	 * mappers see different names for it.
	 */
	public String getHdpic() {
		return HDpic;
	}

	public void setHdpic(String hDpic) {
		HDpic = hDpic;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getMyName() {
		return MyName;
	}

	public void setMyName(String myName) {
		MyName = myName;
	}

	/**
	 * PersonID is a boxed Long and may be null. Unboxing it into a long throws
	 * NullPointerException when it is unset.
	 */
	public Long getPersonID() {
		return PersonID;
	}

	public void setPersonID(Long personID) {
		PersonID = personID;
	}

	@Override
	public String toString() {
		return "DriverSearchInfo [CoopType=" + CoopType + ", HDpic=" + HDpic
				+ ", Mobile=" + Mobile + ", MyName=" + MyName + ", PersonID="
				+ PersonID + "]";
	}

}
