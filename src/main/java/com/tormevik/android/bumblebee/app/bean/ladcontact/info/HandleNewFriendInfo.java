/*
 * Carries the answer to one friend request: the request's GUID, the accept or reject choice, a
 * verification message and whether track sharing is granted, each stored and read through a plain
 * accessor with no validation.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;

/**   
 *    
 * File Name:HandleNewFriendInfo.java   
 * Package Name:com.tormevik.android.bumblebee.app.bean.ladcontact.info   
 * Description:新的好友实体类(邀请参数)
 *
 */
public class HandleNewFriendInfo implements Serializable{
	  private String NewFriendGUID;//新的好友GUID
	  /**
	   * Unlike the invite states in FriendShortInfo and NewFriendInfo, here 1 is agree and 0 is
	   * reject; the field starts at 0, so a request sent without calling setInviteState carries a
	   * rejection.
	   */
	  private int InviteState;//拒绝和同意状态：0：拒绝，1：同意
	  private String Message;//验证消息
	  private boolean IsShareGps;//是否共享轨迹：true，共享，false,不共享
	  
	public String getNewFriendGUID() {
		return NewFriendGUID;
	}
	public void setNewFriendGUID(String newFriendGUID) {
		NewFriendGUID = newFriendGUID;
	}
	public int getInviteState() {
		return InviteState;
	}
	public void setInviteState(int inviteState) {
		InviteState = inviteState;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public boolean getIsShareGps() {
		return IsShareGps;
	}
	public void setIsShareGps(boolean isShareGps) {
		IsShareGps = isShareGps;
	}
	@Override
	public String toString() {
		return "HandleNewFriendInfo [NewFriendGUID=" + NewFriendGUID
				+ ", InviteState=" + InviteState + ", Message=" + Message
				+ ", IsShareGps=" + IsShareGps + "]";
	}
	  
	  
}
