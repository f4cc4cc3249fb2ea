/*
 * Serializable record of one organization: a numeric ID, a name, an OrgTypeDictGUID string and a
 * ParentID, each with a plain getter and setter. The long ids default to 0 when never set, and
 * toString lists all four fields.
 */
package com.tormevik.android.bumblebee.app.ladinfo.infodata;

import java.io.Serializable;

public class OrgInfo implements Serializable{
	/**
	 * Fixed stream version id; changing it breaks deserializing data written under the old value.
	 */
	private static final long serialVersionUID = -5488748788249003067L;
	private long ID;
	private String Name;
	private String OrgTypeDictGUID;
	private long ParentID;
	public long getID() {
		return ID;
	}
	public void setID(long iD) {
		ID = iD;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getOrgTypeDictGUID() {
		return OrgTypeDictGUID;
	}
	public void setOrgTypeDictGUID(String orgTypeDictGUID) {
		OrgTypeDictGUID = orgTypeDictGUID;
	}
	public long getParentID() {
		return ParentID;
	}
	public void setParentID(long parentID) {
		ParentID = parentID;
	}
	@Override
	public String toString() {
		return "OrgInfo [ID=" + ID + ", Name=" + Name + ", OrgTypeDictGUID="
				+ OrgTypeDictGUID + ", ParentID=" + ParentID + "]";
	}
}
