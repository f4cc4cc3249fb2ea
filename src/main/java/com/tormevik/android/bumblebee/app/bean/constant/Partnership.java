package com.tormevik.android.bumblebee.app.bean.constant;

/**
 * 企业合作伙伴类型
 *
 */
public interface Partnership
{
	/**
	 * 未知
	 */
	int UNKNOW = 0;
	
	/**
	 * 我的企业
	 */
	int MY_ENT = 1;
	
	/**
	 * 合作伙伴
	 */
	int COOP_ENT = 2;
}
