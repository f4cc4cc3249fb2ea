/*
 * Associates three constants with an int code and a label each, and looks them up by either one,
 * returning Unknown when nothing matches.
 */
package com.tormevik.android.bumblebee.app.bean.laddynamic.info;

public enum FeedbackType {
	/**
	 * The constants are declared out of code order, so ordinal() differs from getValue(): Like has
	 * ordinal 1 but code 2. Store and compare getValue, not the ordinal.
	 */
	Unknown(0, "未知"), Like(2, "点赞"), Message(1, "留言");
	
	private final int val;
	private final String sval;
	
	private FeedbackType(int val, String sval) {
		this.val = val;
		this.sval = sval;
	}
	
	public int getValue() {
		return this.val;
	}
	
	public String getStrValue() {
		return this.sval;
	}
	
	/**
	 * The lookup scans values() and compares codes, so 0 and any unlisted number such as 3 both
	 * return Unknown.
	 */
	public static FeedbackType getEnumForId(int index) {
		FeedbackType[] values = FeedbackType.values();
		for (FeedbackType type : values) {
			if (type.getValue() == index) {
				return type;
			}
		}
		return Unknown;
	}
	
	/**
	 * Null or unmatched input returns Unknown. The constant's label is the receiver of equals, so
	 * null never throws.
	 */
	public static FeedbackType getEnumForString(String input) {
		FeedbackType[] values = FeedbackType.values();
		for (FeedbackType type : values) {
			if (type.getStrValue().equals(input)) {
				return type;
			}
		}
		return Unknown;
	}
}
