/*
 * Two int codes that tell order kinds apart, 0 and 1.
 */
package com.tormevik.android.bumblebee.app.ladtask.constant;

public interface OrderType {

	/**
	 * 普通订单
	 */
	public final static int NORMAL = 0;
	/**
	 * 路由订单
	 */
	public final static int ROUTE = 1;

}
