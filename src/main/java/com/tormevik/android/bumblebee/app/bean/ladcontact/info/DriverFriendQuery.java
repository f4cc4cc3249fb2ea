/*
 * Holds the paging inputs and a cooperation type for a driver-list request. All three are ints
 * that default to 0 and are stored exactly as passed, with no range check, so callers must set
 * sensible page values themselves.
 */
package com.tormevik.android.bumblebee.app.bean.ladcontact.info;

import java.io.Serializable;

public class DriverFriendQuery implements Serializable{

	private int CoopType;
	private int PageIndex;
	private int PageSize;
	
	public int getCoopType() {
		return CoopType;
	}
	public void setCoopType(int coopType) {
		CoopType = coopType;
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
	@Override
	public String toString() {
		return "DriverFriendQuery [CoopType=" + CoopType + ", PageIndex="
				+ PageIndex + ", PageSize=" + PageSize + "]";
	}
	
	
}
