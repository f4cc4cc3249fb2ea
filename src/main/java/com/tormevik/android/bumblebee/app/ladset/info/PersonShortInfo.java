/*
 * Serializable short form of a person record, with seven string fields and an int ChildAdminType
 * that are read and written only through plain accessors.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

import java.io.Serializable;

public class PersonShortInfo implements Serializable{
	private static final long serialVersionUID = -5819492272349050192L;

	private String PersonID;
	private String HDpic;
	private String ImGUID;
	private String Mobile;
	private String MyName;
	private String NiChen;
	private String Name;
	/**
	 * Stored as an int here, while MyIndexPerInfo and PersonInfo keep ChildAdminType as a String.
	 */
	private int ChildAdminType;
	
	public String getPersonID() {
		return PersonID;
	}
	public String getImGUID() {
		return ImGUID;
	}
	public void setImGUID(String imGUID) {
		ImGUID = imGUID;
	}
	public String getNiChen() {
		return NiChen;
	}
	public void setNiChen(String niChen) {
		NiChen = niChen;
	}
	public void setPersonID(String personID) {
		PersonID = personID;
	}
	/**
	 * getHdpic and setHdpic read and write the field HDpic, so the accessor names and the field
	 * name differ in case; toString labels the value HDpic.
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
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public int getChildAdminType() {
		return ChildAdminType;
	}
	public void setChildAdminType(int childAdminType) {
		ChildAdminType = childAdminType;
	}
	@Override
	public String toString(){
		return "PersonShortInfo [PersonID=" + PersonID + ", HDpic=" + HDpic
				+ ", ImGUID=" + ImGUID + ", Mobile=" + Mobile + ", MyName="
				+ MyName + ", NiChen=" + NiChen + ", Name=" + Name + ", ChildAdminType=" +
				ChildAdminType + "]";
	}
}
