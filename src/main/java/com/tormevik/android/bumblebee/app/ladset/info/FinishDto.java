/*
 * Write-only request value holding the driver's name, identity number and a CarDto with the car
 * details; it has setters only, and a carDto left unset stays null.
 */
package com.tormevik.android.bumblebee.app.ladset.info;

import java.io.Serializable;

/**
 * 个人和车辆认证（UpdateDriver.htm 的JSON请求体）
 */
public class FinishDto implements Serializable {

	private String myName;//个人姓名
	private String socialLic;//身份证号
	private CarDto carDto;

	public void setMyName(String myName) {
		this.myName = myName;
	}
	public void setSocialLic(String socialLic) {
		this.socialLic = socialLic;
	}
	public void setCarDto(CarDto carDto) {
		this.carDto = carDto;
	}
}
