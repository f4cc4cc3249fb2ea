/*
 * Holds the filters for an order query, covering time range, group, evaluation state, order state,
 * source and paging, in a serializable bean. Each field is stored and returned unchanged, and
 * toString lists all of them.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;

/**
 * 
* <p>Title: OrdersQuery.java</p>
* <p>Description: 查询的订单参数实体类</p>
 */
public class OrdersQuery implements Serializable
{
	/**
	 * 查询结束时间
	 */
	private String EndTime;
	/**
	 * 群号id 0是查全群
	 */
	private int EntID;
	/**
	 * 指定评价状态，IN 0：未完全评价 1：允许司机评价企业 2：已完全评价
	 */
	private int Evaluation;
	/**
	 * 订单状态
	 */
	private int OrdersState;
	/**
	 * 页码
	 */
	private int PageIndex;
	/**
	 * 每页大小
	 */
	private int PageSize;
	/**
	 * 来源
	 */
	private int Source;
	/**
	 * 查询开始时间
	 */
	private String StartTime;
	/**
	 * Both times are plain strings; nothing here checks their format or that StartTime comes
	 * before EndTime.
	 */
	public String getEndTime() {
		return EndTime;
	}
	public void setEndTime(String endTime) {
		EndTime = endTime;
	}
	/**
	 * Starts at 0, which the field's note defines as the whole group, so a query that never calls
	 * setEntID is not narrowed to one group.
	 */
	public int getEntID() {
		return EntID;
	}
	public void setEntID(int entID) {
		EntID = entID;
	}
	/**
	 * A fresh query returns 0, the not-fully-evaluated code, so an unset value still filters by
	 * evaluation state.
	 */
	public int getEvaluation() {
		return Evaluation;
	}
	public void setEvaluation(int evaluation) {
		Evaluation = evaluation;
	}
	public int getOrdersState() {
		return OrdersState;
	}
	public void setOrdersState(int ordersState) {
		OrdersState = ordersState;
	}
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
	public int getSource() {
		return Source;
	}
	public void setSource(int source) {
		Source = source;
	}
	public String getStartTime() {
		return StartTime;
	}
	public void setStartTime(String startTime) {
		StartTime = startTime;
	}
	@Override
	public String toString() {
		return "OrdersQuery [EndTime=" + EndTime + ", EntID=" + EntID
				+ ", Evaluation=" + Evaluation + ", OrdersState=" + OrdersState
				+ ", PageIndex=" + PageIndex + ", PageSize=" + PageSize
				+ ", Source=" + Source + ", StartTime=" + StartTime + "]";
	}
	
	
}
