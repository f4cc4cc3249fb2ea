/*
 * Holds the metadata of one uploaded attachment in plain fields, each with its own getter and
 * setter. Every getter and setter touches only one field, and toString reads them all into a
 * single line.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;

/**
 * 附件信息对象
 * 
 */
public class Bs_FileUpload implements Serializable {
	/**
	 * No serialVersionUID is declared, so Java serialization derives one from the class shape.
	 * Adding, removing or retyping any member changes it, and copies serialized before the change
	 * then fail to deserialize with InvalidClassException.
	 */
	private long EntID;
	private String FullPath;
	private String GUID;
	private String Name;
	private String Path;
	private long PersonID;
	private String Remar;
	/**
	 * Size is an int, so it cannot hold values above 2147483647. Unset, it reads 0, which looks
	 * the same as a real zero.
	 */
	private int Size;
	private String SmallPic;
	/**
	 * Status is a plain int code with no range check, and it defaults to 0.
	 */
	private int Status;
	private String Suffix;

	public long getEntID() {
		return EntID;
	}

	public void setEntID(long entID) {
		EntID = entID;
	}

	public String getFullPath() {
		return FullPath;
	}

	public void setFullPath(String fullPath) {
		FullPath = fullPath;
	}

	public String getGUID() {
		return GUID;
	}

	public void setGUID(String gUID) {
		GUID = gUID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPath() {
		return Path;
	}

	public void setPath(String path) {
		Path = path;
	}

	public long getPersonID() {
		return PersonID;
	}

	public void setPersonID(long personID) {
		PersonID = personID;
	}

	public String getRemar() {
		return Remar;
	}

	public void setRemar(String remar) {
		Remar = remar;
	}

	public int getSize() {
		return Size;
	}

	public void setSize(int size) {
		Size = size;
	}

	public String getSmallPic() {
		return SmallPic;
	}

	public void setSmallPic(String smallPic) {
		SmallPic = smallPic;
	}

	public int getStatus() {
		return Status;
	}

	public void setStatus(int status) {
		Status = status;
	}

	public String getSuffix() {
		return Suffix;
	}

	public void setSuffix(String suffix) {
		Suffix = suffix;
	}

	@Override
	public String toString() {
		return "Bs_FileUpload [EntID=" + EntID + ", FullPath=" + FullPath
				+ ", GUID=" + GUID + ", Name=" + Name + ", Path=" + Path
				+ ", PersonID=" + PersonID + ", Remar=" + Remar + ", Size="
				+ Size + ", SmallPic=" + SmallPic + ", Status=" + Status
				+ ", Suffix=" + Suffix + "]";
	}
}
