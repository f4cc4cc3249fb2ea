/*
 * Serializable summary of the current person's enterprise. It holds the enterprise ID, logo and
 * name, four int counts (FaHuoDan, JieHuoDan, GuanLianCheLian, ZiYouCheLian), the person's ID,
 * face, mobile and name, and an audit status. All fields are plain values with no checks, so
 * Strings are null and ints are 0 until set.
 */
package com.tormevik.android.bumblebee.app.bean.ladset.info;

import java.io.Serializable;

/**
 * 本人认证实体
 */
public class MyIndexEntInfo implements Serializable {

	/**
	 * Fixed serialization ID; changing it breaks deserialization of previously written instances.
	 */
	private static final long serialVersionUID = 6898443154084012607L;

	/**
	 * 单位ID
	 */
	private String EntID;
	/**
	 * 单位Logo
	 */
	private String EntLogo;
	/**
	 * 单位名称
	 */
	private String EntName;

	/**
	 * 发货单数目
	 */
	private int FaHuoDan;

	/**
	 * 接货单数目
	 */
	private int JieHuoDan;

	/**
	 * 关联车辆数目
	 */
	private int GuanLianCheLian;
	/**
	 * 自有车辆数目
	 */
	private int ZiYouCheLian;
	/**
	 * 人员id
	 */
	private String PersonID;
	/**
	 * 实名认证头像
	 */
	private String Face;
	/**
	 * 实名认证手机号码
	 */
	private String PersonMobile;
	/**
	 * 实名认证姓名
	 */
	private String PersonName;

	/**
	 * Undocumented int, and no enum mapping is applied in this class; it reads 0 when the source
	 * omits it.
	 */
	private int AuditStatus;

	public String getEntID() {
		return EntID;
	}

	public void setEntID(String entID) {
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

	/**
	 * The count fields accept any int, including negatives; no check is made here.
	 */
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

	/**
	 * A String here, whereas AuditDriverInfo holds the person ID as a long.
	 */
	public String getPersonID() {
		return PersonID;
	}

	public void setPersonID(String personID) {
		PersonID = personID;
	}

	/**
	 * Face is a String; this class does nothing to load or validate it.
	 */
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

	/**
	 * Raw status value with no mapping here; callers interpret the number themselves.
	 */
	public int getAuditStatus() {
		return AuditStatus;
	}

	public void setAuditStatus(int auditStatus) {
		AuditStatus = auditStatus;
	}

	@Override
	public String toString() {
		// AuditStatus is printed first, even though it is the last field declared; the rest follow
		// in declaration order.
		return "MyIndexEntInfo [AuditStatus=" + AuditStatus + ", EntID=" + EntID + ", EntLogo=" + EntLogo + ", EntName="
				+ EntName + ", FaHuoDan=" + FaHuoDan + ", JieHuoDan=" + JieHuoDan + ", GuanLianCheLian="
				+ GuanLianCheLian + ", ZiYouCheLian=" + ZiYouCheLian + ", PersonID=" + PersonID + ", Face=" + Face
				+ ", PersonMobile=" + PersonMobile + ", PersonName=" + PersonName + "]";
	}

}
