/*
 * Holds a single showDelete flag, false until set, with an accessor pair and a toString that
 * prints it, for example OrderDetailButton{showDelete=false}.
 */
package com.tormevik.android.bumblebee.app.bean.ladtask;

import java.io.Serializable;

/**
 * 订单详情按钮状态集合
 */
public class OrderDetailButton implements Serializable{

	private boolean showDelete;	//删除按钮
	
	public boolean isShowDelete() {
		return showDelete;
	}
	public void setShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
	}
	@Override
	public String toString() {
		return "OrderDetailButton{showDelete=" + showDelete + "}";
	}
	
}
