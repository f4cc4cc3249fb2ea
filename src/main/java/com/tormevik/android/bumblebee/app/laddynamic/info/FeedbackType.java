/*
 * Maps feedback type codes to labels; lookups by code or by label scan all constants and return
 * null when nothing matches.
 */
package com.tormevik.android.bumblebee.app.laddynamic.info;

/**
 * 公告消息反馈种类 对应常量如下：0 未知 1 留言 2点赞
 * 
 */
public enum FeedbackType {
	/**
	 * Declaration order differs from the codes, so use getValue rather than ordinal():
	 * Message.ordinal() is 2, but its value is 1.
	 */
	Unknown(0, "未知"),  Like(2,"点赞"),Message(1, "留言") ;
	private final int val;
	private final String sval;
	private FeedbackType(int value, String description)
	{
		val = value;
		sval = description;
	}

	public int getValue()
	{
		return val;
	}
	
	public String getStrValue()
	{
		return sval;
	}

	public static FeedbackType getEnumForId(int type) {
		for (FeedbackType t : FeedbackType.values())
			if (t.getValue() == type)
				return t;
		return null;
	}
	
	/**
	 * Matching is exact and case-sensitive, and a null argument simply finds no match.
	 */
	public static FeedbackType getEnumForString(String type) {
		for (FeedbackType t : FeedbackType.values())
			if (t.getStrValue().equals(type)) {
				return t;
			}
		return null;
	}
}
