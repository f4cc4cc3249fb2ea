/*
 * Serializable record that combines an enterprise's id, logo and name and four integer counts with
 * one person's id, face, mobile, name and an audit status. Every accessor reads or writes a single
 * field, with no validation and no derived values.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

import java.io.Serializable;

public class MyIndexEntInfo implements Serializable {
	private static final long serialVersionUID = 6898443154084012607L;

	private String EntID;
	private String EntLogo;
	private String EntName;
	/**
	 * The four count fields are primitive ints, so a count that was never set reads as 0 and
	 * cannot be told apart from a real zero.
	 */
	private int FaHuoDan;
	private int JieHuoDan;
	private int GuanLianCheLian;
	private int ZiYouCheLian;

	private String PersonID;
	private String Face;
	private String PersonMobile;
	private String PersonName;
	/**
	 * Also an int that defaults to 0. This class gives no meaning to particular values, so callers
	 * must interpret them.
	 */
	private int AuditStatus;

	public String getEntID(){
		return EntID;
	}
	
	public void setEntID(String entID){
		EntID = entID;
	}
	
	public String getEntLogo() {
		return EntLogo;
	}

	public void setEntLogo(String entLogo) {
		EntLogo = entLogo;
	}

	public String getEntName() {
		return EntName;
	}

	public void setEntName(String entName) {
		EntName = entName;
	}

	public int getFaHuoDan() {
		return FaHuoDan;
	}

	public void setFaHuoDan(int faHuoDan) {
		FaHuoDan = faHuoDan;
	}

	public int getJieHuoDan() {
		return JieHuoDan;
	}

	public void setJieHuoDan(int jieHuoDan) {
		JieHuoDan = jieHuoDan;
	}

	public int getGuanLianCheLian() {
		return GuanLianCheLian;
	}

	public void setGuanLianCheLian(int guanLianCheLian) {
		GuanLianCheLian = guanLianCheLian;
	}

	public int getZiYouCheLian() {
		return ZiYouCheLian;
	}

	public void setZiYouCheLian(int ziYouCheLian) {
		ZiYouCheLian = ziYouCheLian;
	}

	public String getPersonID() {
		return PersonID;
	}

	public void setPersonID(String personID) {
		PersonID = personID;
	}

	public String getFace() {
		return Face;
	}

	public void setFace(String face) {
		Face = face;
	}

	public String getPersonMobile() {
		return PersonMobile;
	}

	public void setPersonMobile(String personMobile) {
		PersonMobile = personMobile;
	}

	public String getPersonName() {
		return PersonName;
	}

	public void setPersonName(String personName) {
		PersonName = personName;
	}

	
	
	public int getAuditStatus() {
		return AuditStatus;
	}

	public void setAuditStatus(int auditStatus) {
		AuditStatus = auditStatus;
	}

	@Override
	public String toString() {
		// Prints fields in a different order from their declaration, starting with AuditStatus; a
		// null reference field appears as the text null.
		return "MyIndexEntInfo [AuditStatus=" + AuditStatus + ", EntID="
				+ EntID + ", EntLogo=" + EntLogo + ", EntName=" + EntName
				+ ", FaHuoDan=" + FaHuoDan + ", JieHuoDan=" + JieHuoDan
				+ ", GuanLianCheLian=" + GuanLianCheLian + ", ZiYouCheLian="
				+ ZiYouCheLian + ", PersonID=" + PersonID + ", Face=" + Face
				+ ", PersonMobile=" + PersonMobile + ", PersonName="
				+ PersonName + "]";
	}

	
}
