/*
 * Carries the paging and state filter for a cooperation list request through plain accessors.
 * Unlike the other beans here it does not implement Serializable, so ObjectOutputStream cannot
 * write it.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

/**   
 *    
 * File Name:OrdersCooperation.java   
 * Package Name:com.tormevik.android.bumblebee.app.bean.ladcontact.info   
 * Description:我的合作参数实体类  
 *
 */
public class OrdersCooperation {
	/**
	 * Stored without range checks; an instance whose setters were never called carries page 0,
	 * size 0 and state 0.
	 */
	private int PageIndex;//页码
	private int PageSize;//每页大小
	private int OrdersState;//状态
	
	public int getPageIndex() {
		return PageIndex;
	}
	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}
	public int getPageSize() {
		return PageSize;
	}
	public void setPageSize(int pageSize) {
		PageSize = pageSize;
	}
	public int getOrdersState() {
		return OrdersState;
	}
	public void setOrdersState(int ordersState) {
		OrdersState = ordersState;
	}
	@Override
	public String toString() {
		return "OrdersCooperation [PageIndex=" + PageIndex + ", PageSize="
				+ PageSize + ", OrdersState=" + OrdersState + "]";
	}
	
	
}
