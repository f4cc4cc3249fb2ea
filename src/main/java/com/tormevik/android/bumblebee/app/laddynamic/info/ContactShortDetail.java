/*
 * Serializable short contact record holding CustomName, ID, ImGUID and NiChen, with a getter and
 * setter for each and a toString that prints all four.
 */
package com.tormevik.android.bumblebee.app.laddynamic.info;

import java.io.Serializable;

//取得联系人简要信息 返回
public class ContactShortDetail implements Serializable{
	/**
	 * A fixed id keeps serialized forms compatible while the fields stay unchanged. The same
	 * number appears in other info classes, which is allowed because the id is checked per class.
	 */
	private static final long serialVersionUID = -2658040405496782639L;
	
	 private String CustomName;
	 private String ID;
	 private String ImGUID;
	 private String NiChen;
	public String getCustomName() {
		return CustomName;
	}
	public void setCustomName(String customName) {
		CustomName = customName;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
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
	@Override
	public String toString() {
		return "ContactShortDetail [CustomName=" + CustomName + ", ID=" + ID
				+ ", ImGUID=" + ImGUID + ", NiChen=" + NiChen
				+ "]";
	}
	
	
}
