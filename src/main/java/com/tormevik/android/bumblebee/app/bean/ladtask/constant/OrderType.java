package com.tormevik.android.bumblebee.app.bean.ladtask.constant;

/**
 * 订单类型
 */
public interface OrderType {
	/**
	 * 普通订单
	 */
	int NORMAL = 0;
	
	/**
	 * 路线订单
	 */
	int ROUTE = 1;
	
	/**
	 * 砂石普通订单类型，非自营
	 */
	int MUCK_GENERAL_ORDER = 31;
	
	/**
	 * 砂石自营订单类型
	 */
	int MUCK_SELF_OWNED_ORDER = 32;
}
