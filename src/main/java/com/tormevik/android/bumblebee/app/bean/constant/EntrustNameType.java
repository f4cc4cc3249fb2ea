package com.tormevik.android.bumblebee.app.bean.constant;

/**
 * 委托方类型常量定义
 */
public interface EntrustNameType
{
	/**
	 * 未知
	 */
	int Unknown = 0;
	
	/**
	 * 企业名称
	 */
	int EnterpriseName = 1;
	
	/**
	 * 司机姓名
	 */
	int DriverName = 2;
}
