/*
 * Serializable user profile holding identifiers, contact and device details, chat account
 * credentials, a list of enterprise summaries and two integer flags. Every field is read and
 * written through plain accessors without validation, so the object is a mutable container filled
 * field by field by whoever builds it. Apart from isIM, which starts true, every field starts null
 * until set.
 */
package com.tormevik.android.bumblebee.app.info;

import apl.compact.info.EntShortInfoVo;
import java.io.Serializable;
import java.util.List;

public class UserInfo implements Serializable {
	
	/**
	 * Boxed so it can be null when the server sent nothing; unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer isNewRegister;
	private String EntID;
	private String GUID;
	/**
	 * Starts true, so a new instance reports chat as enabled until setIM(false) is called.
	 */
	private boolean isIM = true;
	private String mobile;
	private String mobileEquipment;
	private String myName;
	private String personID;
	private String userName;
	private String logo;
	// 聊天信息
	private String imPwd;
	private String imUserName;
	private String niChen;
	/**
	 * The getter hands back the same list reference the setter stored, so changes made through
	 * either side show up in the other.
	 */
	private List<EntShortInfoVo> entVos;
	/**
	 * Boxed like isNewRegister and null until set.
	 */
	private Integer finishPage;

	public Integer getIsNewRegister() {
		return isNewRegister;
	}

	public void setIsNewRegister(Integer isNewRegister) {
		this.isNewRegister = isNewRegister;
	}

	public String getEntID() {
		return EntID;
	}
	public void setEntID(String entID) {
		EntID = entID;
	}
	public String getGUID() {
		return GUID;
	}
	public void setGUID(String gUID) {
		GUID = gUID;
	}
	public boolean isIM() {
		return isIM;
	}
	public void setIM(boolean isIM) {
		this.isIM = isIM;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMobileEquipment() {
		return mobileEquipment;
	}
	public void setMobileEquipment(String mobileEquipment) {
		this.mobileEquipment = mobileEquipment;
	}
	public String getMyName() {
		return myName;
	}
	public void setMyName(String myName) {
		this.myName = myName;
	}
	public String getPersonID() {
		return personID;
	}
	public void setPersonID(String personID) {
		this.personID = personID;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	
	
	public String getImPwd()
	{
		return imPwd;
	}

	public void setImPwd(String imPwd)
	{
		this.imPwd = imPwd;
	}

	public String getImUserName()
	{
		return imUserName;
	}

	public void setImUserName(String imUserName)
	{
		this.imUserName = imUserName;
	}

	public String getNiChen()
	{
		return niChen;
	}

	public void setNiChen(String niChen)
	{
		this.niChen = niChen;
	}
	
	

	public List<EntShortInfoVo> getEntVos() {
		return entVos;
	}

	public void setEntVos(List<EntShortInfoVo> entVos) {
		this.entVos = entVos;
	}

	public Integer getFinishPage() {
		return finishPage;
	}

	public void setFinishPage(Integer finishPage) {
		this.finishPage = finishPage;
	}

	/**
	 * Lists all fifteen fields in declaration order, including the chat password, and renders
	 * entVos through the list's own toString.
	 */
	@Override
	public String toString() {
		return "UserInfo [isNewRegister=" + isNewRegister + ", EntID="
				+ EntID + ", GUID=" + GUID + ", isIM=" + isIM + ", mobile="
				+ mobile + ", mobileEquipment=" + mobileEquipment + ", myName="
				+ myName + ", personID=" + personID + ", userName="
				+ userName + ", logo=" + logo + ", imPwd=" + imPwd
				+ ", imUserName=" + imUserName + ", niChen=" + niChen
				+ ", entVos=" + entVos + ", finishPage=" + finishPage + "]";
	}
}
