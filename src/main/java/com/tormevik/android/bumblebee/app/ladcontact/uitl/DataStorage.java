package com.tormevik.android.bumblebee.app.ladcontact.uitl;

/**
 * 
 * des:程序的全部数据缓存
 *
 */
public class DataStorage {
	// ************** 缓存数据类
	/**
	 * 列表是否需要刷新， 初始值为false，true是刷新，false不刷新
	 */
	public static boolean LIST_NEED_REFRESH = false;
	
}
