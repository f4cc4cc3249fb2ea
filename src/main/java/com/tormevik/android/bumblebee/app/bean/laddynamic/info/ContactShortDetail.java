/*
 * A serializable bean holding four strings, including an ID kept as text, with plain accessors and
 * a toString that lists all four. EventFbInfo and EventFbShortInfo embed it as their Person field.
 */
package com.tormevik.android.bumblebee.app.bean.laddynamic.info;

import java.io.Serializable;

public class ContactShortDetail implements Serializable {

	/**
	 * The same serial version value appears in several classes here, which is harmless because
	 * deserialization compares it per class name.
	 */
	private static final long serialVersionUID = -2658040405496782639L;
	private String CustomName;
	private String ID;
	private String ImGUID;
	private String NiChen;
	
	public String getCustomName() {
		return CustomName;
	}
	public void setCustomName( String customName ) {
		CustomName = customName;
	}
	public String getID() {
		return ID;
	}
	public void setID( String iD ) {
		ID = iD;
	}
	public String getImGUID() {
		return ImGUID;
	}
	public void setImGUID( String imGUID ) {
		ImGUID = imGUID;
	}
	public String getNiChen() {
		return NiChen;
	}
	public void setNiChen( String niChen ) {
		NiChen = niChen;
	}
	@Override
	public String toString() {
		return "ContactShortDetail [CustomName=" + CustomName + ", ID=" + ID + ", ImGUID=" + ImGUID
				+ ", NiChen=" + NiChen + "]";
	}
	
	
	
	
}
