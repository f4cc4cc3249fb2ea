/*
 * Stores one friend's picture, phone number, remark name, real name and id in a Serializable bean
 * with plain accessors and a toString that prints each field.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;

public class PerSonalInfo implements Serializable{
	
	/**
	 * A fixed serialVersionUID keeps the class's stream identity stable across recompiles.
	 */
	private static final long serialVersionUID = 7950459752849955633L;

	private String HDpic;  //头像
	private String MobilePhoneNumber; // 手机号
	private String MyName; //我对好友的备注名
	private String Name; //好友名称
	/**
	 * A boxed Long, so an unset id is null rather than 0, and unboxing it into a long would throw
	 * NullPointerException.
	 */
	private Long PersonID;  //好友ID
	

	public PerSonalInfo() {
		
	}
	



	public String getHdpic() {
		return HDpic;
	}



	public void setHdpic(String hDpic) {
		HDpic = hDpic;
	}



	public String getMobilePhoneNumber() {
		return MobilePhoneNumber;
	}



	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		MobilePhoneNumber = mobilePhoneNumber;
	}



	public String getMyName() {
		return MyName;
	}



	public void setMyName(String myName) {
		MyName = myName;
	}



	public String getName() {
		return Name;
	}



	public void setName(String name) {
		Name = name;
	}



	public Long getPersonID() {
		return PersonID;
	}



	public void setPersonID(Long personID) {
		PersonID = personID;
	}



	@Override
	public String toString() {
		return "PerSonalInfo [HDpic=" + HDpic + ", MobilePhoneNumber=" + MobilePhoneNumber + ", MyName=" + MyName + ", Name=" + Name + ", PersonID=" + PersonID + "]";
	}

}
