/*
 * Holds the parameters of one paged enterprise-friend search: a type filter, a keyword, paging
 * values and int flag filters. Each sits behind a getter and setter and is echoed in toString.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;

public class EntFriendQuery implements Serializable {
	private String EntTypeDictGUID;
	private boolean IsAll;
	private String Keyword;
	private int PageIndex;
	private int PageSize;
	private int StarMark;
	private int Friend;

	public String getEntTypeDictGUID() {
		return EntTypeDictGUID;
	}

	public void setEntTypeDictGUID(String entTypeDictGUID) {
		EntTypeDictGUID = entTypeDictGUID;
	}

	/**
	 * This boolean getter uses the get prefix, so accessor-based mappers name the property isAll.
	 */
	public boolean getIsAll() {
		return IsAll;
	}

	public void setIsAll(boolean isAll) {
		IsAll = isAll;
	}

	public String getKeyword() {
		return Keyword;
	}

	public void setKeyword(String keyword) {
		Keyword = keyword;
	}

	/**
	 * PageIndex and PageSize default to 0 and are not checked, so a query built without setting
	 * them carries zeros.
	 */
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

	public int getStarMark() {
		return StarMark;
	}

	public void setStarMark(int starMark) {
		StarMark = starMark;
	}

	public int getFriend() {
		return Friend;
	}

	public void setFriend(int friend) {
		Friend = friend;
	}

	@Override
	public String toString() {
		return "EntFriendQuery [EntTypeDictGUID=" + EntTypeDictGUID
				+ ", IsAll=" + IsAll + ", Keyword=" + Keyword + ", PageIndex="
				+ PageIndex + ", PageSize=" + PageSize + ", StarMark="
				+ StarMark + ", Friend=" + Friend + "]";
	}

}
