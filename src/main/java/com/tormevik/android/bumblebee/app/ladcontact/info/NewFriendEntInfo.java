/*
 * Read-only Serializable view of a cooperation request sent by an enterprise: logo, audit status,
 * friend flag, invite state, name, code, address and profile, plus the contact's nickname, mobile
 * and chat account. Values arrive only through reflection, such as deserialization, as there are
 * no setters.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;

/**
 * 企业发来的好友（合作）请求详情：企业资料与其联系人。
 */
public class NewFriendEntInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String Logo;
	private int EntAuditStatus;
	private boolean IsFriend;
	/**
	 * A plain int, so an unset state reads as 0, unlike the nullable Integer in FriendDetailInfo.
	 */
	private int InviteState;
	private String Name;
	private String Code;
	private String Address;
	private String Profile;
	private String NiChen; // 联系人
	private String Mobile;
	private String ImGUID;

	public String getLogo() {
		return Logo;
	}

	public int getEntAuditStatus() {
		return EntAuditStatus;
	}

	public boolean isIsFriend() {
		return IsFriend;
	}

	public int getInviteState() {
		return InviteState;
	}

	public String getName() {
		return Name;
	}

	public String getCode() {
		return Code;
	}

	public String getAddress() {
		return Address;
	}

	public String getProfile() {
		return Profile;
	}

	public String getNiChen() {
		return NiChen;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getImGUID() {
		return ImGUID;
	}
}
