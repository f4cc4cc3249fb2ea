/*
 * Serializable holder for three boolean settings, each with an is-prefixed getter and a matching
 * setter.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

import java.io.Serializable;

public class SetPerInfo implements Serializable {
	private static final long serialVersionUID = -5819492272349050192L;

	/**
	 * Primitive booleans default to false, unlike MessageSet, whose flags start true, so a freshly
	 * constructed object has all three settings off.
	 */
	private boolean IsCheckFriend;
	private boolean IsShareGpsToCoopEnt;
	private boolean IsShareGpsToMyEnt;

	public boolean isIsCheckFriend() {
		return IsCheckFriend;
	}

	public void setIsCheckFriend(boolean isCheckFriend) {
		IsCheckFriend = isCheckFriend;
	}

	public boolean isIsShareGpsToCoopEnt() {
		return IsShareGpsToCoopEnt;
	}

	public void setIsShareGpsToCoopEnt(boolean isShareGpsToCoopEnt) {
		IsShareGpsToCoopEnt = isShareGpsToCoopEnt;
	}

	public boolean isIsShareGpsToMyEnt() {
		return IsShareGpsToMyEnt;
	}

	public void setIsShareGpsToMyEnt(boolean isShareGpsToMyEnt) {
		IsShareGpsToMyEnt = isShareGpsToMyEnt;
	}

	@Override
	public String toString() {
		// Prints the three flags in declaration order.
		return "SetPerInfo [IsCheckFriend=" + IsCheckFriend
				+ ", IsShareGpsToCoopEnt=" + IsShareGpsToCoopEnt
				+ ", IsShareGpsToMyEnt=" + IsShareGpsToMyEnt + "]";
	}
}
