package com.tormevik.android.bumblebee.app.bean.constant;

/**
 * 企业相关的业务常量
 *
 */
public class LADBusinessConstants {
	
	/***
	 * 通讯录的根节点ID
	 */
	public static final String PERSON_ORGANIZATION_ROOT_GUID = "0";
}
