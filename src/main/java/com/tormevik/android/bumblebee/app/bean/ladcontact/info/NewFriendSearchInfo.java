/*
 * Holds one person found by a friend search: cooperation type, picture, mobile, name, person ID
 * and whether the person is registered, each stored and returned unchanged through a plain
 * accessor.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;

/**
 * 
* <p>Title: NewFriendSearchInfo.java</p>
* <p>Description: 搜索好友实体类</p>
 */
public class NewFriendSearchInfo implements Serializable {
	/**
	 * 合作类型:1：客户，2：承运商
	 */
	private int CoopType;
	/**
	 * 头像
	 */
	private String HDpic;
	/**
	 * 手机号
	 */
	private String Mobile;
	/**
	 * 姓名
	 */
	private String MyName;
	/**
	 * 对方人员ID
	 */
	private String PersonID;
	/**
	 * 是否已注册
	 */
	private boolean IsReg;
	
	/**
	 * Only 1 and 2 are listed codes; a fresh instance returns 0, which marks an unset type.
	 */
	public int getCoopType() {
		return CoopType;
	}
	public void setCoopType(int coopType) {
		CoopType = coopType;
	}
	/**
	 * The accessors are named Hdpic while the field is HDpic, so bean introspection sees the
	 * property "hdpic", while default serialization still records the field name HDpic.
	 */
	public String getHdpic() {
		return HDpic;
	}
	public void setHdpic(String hdpic) {
		HDpic = hdpic;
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
	public boolean isIsReg()
	{
		return IsReg;
	}
	public void setIsReg(boolean isReg)
	{
		IsReg = isReg;
	}
	@Override
	public String toString() {
		return "NewFriendSearchInfo [CoopType=" + CoopType + ", HDpic=" + HDpic
				+ ", Mobile=" + Mobile + ", MyName=" + MyName + ", PersonID="
				+ PersonID + ", IsReg=" + IsReg + "]";
	}

	
}
