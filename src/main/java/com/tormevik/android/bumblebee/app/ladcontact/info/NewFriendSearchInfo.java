/*
 * Carries one friend search result: type, picture, phone number, remark name, id and registration
 * flag. Each value is stored and returned through its own accessor with nothing checked, and the
 * class is Serializable so a result can be passed on whole.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;

public class NewFriendSearchInfo implements Serializable{
	

	private int CoopType;  //好友类型		
	private String HDpic;  //头像
	private String Mobile; // 手机号
	private String MyName; //我对好友的备注名
	private String PersonID;  //好友ID
	/**
	 * Starts false, so a result whose flag is never set reads as not registered.
	 */
	private boolean IsReg; //是否已注册

	public NewFriendSearchInfo() {
		
	}


	public int getCoopType() {
		return CoopType;
	}


	public void setCoopType(int coopType) {
		CoopType = coopType;
	}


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


	public String getPersonID() {
		return PersonID;
	}


	public void setPersonID(String personID) {
		PersonID = personID;
	}
	
	public boolean isIsReg() {
		return IsReg;
	}


	public void setIsReg(boolean isReg) {
		this.IsReg = isReg;
	}


	@Override
	public String toString() {
		return "NewFriendSearchInfo [CoopType=" + CoopType + ", HDpic=" + HDpic + ", Mobile=" + Mobile + ", MyName=" + MyName + ", PersonID=" + PersonID + ", IsReg=" + IsReg + "]";
	}

}
