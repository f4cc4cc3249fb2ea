/*
 * Sorts friend lists by display name under Chinese collation. compare builds each side's name with
 * ContactUitl.getNameByThree from PersonName, NiChen and NameRemark, and sort applies a fresh
 * comparator to the given list in place.
 */
package com.tormevik.android.bumblebee.app.ladcontact.uitl;

import apl.compact.util.ContactUitl;

import com.tormevik.android.bumblebee.app.ladcontact.info.FriendInfo;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 好友按显示名（中文排序规则）排序。
 */
public class ComparatorList implements Comparator<FriendInfo> {

	/**
	 * Locale.CHINESE makes the order follow that locale's collation rules rather than raw UTF-16
	 * code unit order.
	 */
	private final Collator collator = Collator.getInstance(Locale.CHINESE);

	@Override
	public int compare(FriendInfo f1, FriendInfo f2) {
		return collator.compare(ContactUitl.getNameByThree(f1.getPersonName(), f1.getNiChen(), f1.getNameRemark()),
				ContactUitl.getNameByThree(f2.getPersonName(), f2.getNiChen(), f2.getNameRemark()));
	}

	/** 排序后返回同一列表。 */
	@SuppressWarnings("unchecked")
	public static List sort(List list) {
		// The raw List signature lets any list in; an element that is not a FriendInfo makes
		// compare throw a ClassCastException.
		Collections.sort(list, new ComparatorList());
		return list;
	}
}
