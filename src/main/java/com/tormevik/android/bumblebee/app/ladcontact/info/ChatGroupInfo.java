/*
 * Pairs a group name with a group message string through plain accessors, and unlike the other
 * types here it is not Serializable.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

public class ChatGroupInfo {
	private String groupname;
	private String groupmsg;

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public String getGroupmsg() {
		return groupmsg;
	}

	public void setGroupmsg(String groupmsg) {
		this.groupmsg = groupmsg;
	}

	@Override
	public String toString() {
		return "ChatGroupInfo [groupname=" + groupname + ", groupmsg="
				+ groupmsg + "]";
	}

}
