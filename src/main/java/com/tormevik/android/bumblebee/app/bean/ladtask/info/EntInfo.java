/*
 * Groups one enterprise with its vehicles: id, name, pinyin, logo, an audit status, a type where 1
 * is a business enterprise and 2 a driver, and the list of CarInfo it owns. The setter stores and
 * the getter returns the same list reference, so changes made through getCarList show in this
 * object. toString prints the car list through each CarInfo's own toString.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask.info;

import java.io.Serializable;
import java.util.List;

/**
 * 企业信息-bean 类
 */
public class EntInfo implements Serializable{
	
	private String entId;
	/**
	 * 企业名称
	 */
	private String entName;
	/**
	 * 企业名称拼音
	 */
	private String pinyin;
	private String nameRemark;//企业名称和个性处理
	/**
	 * 企业名称logo
	 */
	private String entLogo;
	
	
	private int auditStatus;
	/**
	 * 企业类型 1业务处理企业 2司机
	 */
	private int entType;
	
	/**
	 * Null until setCarList is called, so callers check before iterating.
	 */
	private List<CarInfo> carList;
	
	
	
	public String getEntId() {
		return entId;
	}
	public void setEntId(String entId) {
		this.entId = entId;
	}
	public String getEntName() {
		return entName;
	}
	public void setEntName(String entName) {
		this.entName = entName;
	}
	public String getPinyin() {
		return pinyin;
	}
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	
	public String getNameRemark() {
		return nameRemark;
	}
	public void setNameRemark(String nameRemark) {
		this.nameRemark = nameRemark;
	}
	
	public String getEntLogo() {
		return entLogo;
	}
	public void setEntLogo(String entLogo) {
		this.entLogo = entLogo;
	}
	public int getAuditStatus() {
		return auditStatus;
	}
	public void setAuditStatus(int auditStatus) {
		this.auditStatus = auditStatus;
	}
	public int getEntType() {
		return entType;
	}
	public void setEntType(int entType) {
		this.entType = entType;
	}
	public List<CarInfo> getCarList() {
		return carList;
	}
	public void setCarList(List<CarInfo> carList) {
		this.carList = carList;
	}
	
	@Override
	public String toString() {
		return "EntInfo{" +
				"entId='" + entId + '\'' +
				", entName='" + entName + '\'' +
				", pinyin='" + pinyin + '\'' +
				", nameRemark='" + nameRemark + '\'' +
				", entLogo='" + entLogo + '\'' +
				", auditStatus=" + auditStatus +
				", entType=" + entType +
				", carList=" + carList +
				'}';
	}
}
