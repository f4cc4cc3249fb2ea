/*
 * Bundles the filters and paging settings of one order query into a Serializable object whose
 * fields are only stored and returned, never checked or combined. Callers fill it through the
 * setters before use, and toString prints every field for logging the request.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;

public class OrdersQuery implements Serializable{
	
	/**
	 * Both times are kept as plain strings, so their format is whatever the caller sets; nothing
	 * here parses or compares them.
	 */
	private String EndTime; //订单结束时间
	private int EntID;  // 企业编号
	private int Evaluation; //评价类型
	private int OrdersState; //查询的订单进度
	/**
	 * Paging values are stored exactly as given and both start at 0 until a setter is called.
	 */
	private int PageIndex;  //页码
	private int PageSize; // 每页条数
	private int Source; //订单类型
	private String StartTime;  //订单开始时间
	

	public OrdersQuery() {
		
	}
	


	public String getEndTime() {
		return EndTime;
	}



	public void setEndTime(String endTime) {
		EndTime = endTime;
	}



	public int getEntID() {
		return EntID;
	}



	public void setEntID(int entID) {
		EntID = entID;
	}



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
		return "OrdersQuery [EndTime=" + EndTime + ", EntID=" + EntID + ", Evaluation=" + Evaluation + ", OrdersState=" + OrdersState + ", PageIndex=" + PageIndex + ", PageSize=" + PageSize + ", Source=" + Source + ", StartTime=" + StartTime + "]";
	}

}
