/*
 * Turns emoji keys in text into pictures. A key is "[ee_N]" with N from 1 to 35, and each one is
 * published as a constant. getSmiledText scans the text with KEY, keeps the matches that
 * containsKey accepts, and resolves drawable ee_N by name. It then lays an ImageSpan over exactly
 * the key's characters. Text outside the keys is left as it is, and null text becomes an empty
 * Spannable.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessage.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji in message text: each key "[ee_N]" stands for the picture drawable/ee_N.
 * The fields are read by name (reflection) from the emoji grid of the comment window.
 */
public class SmileUtils {

	/**
	 * Each value is its field name in square brackets, so reading a field by name yields the
	 * matching key.
	 */
	public static final String ee_1 = "[ee_1]";
	public static final String ee_2 = "[ee_2]";
	public static final String ee_3 = "[ee_3]";
	public static final String ee_4 = "[ee_4]";
	public static final String ee_5 = "[ee_5]";
	public static final String ee_6 = "[ee_6]";
	public static final String ee_7 = "[ee_7]";
	public static final String ee_8 = "[ee_8]";
	public static final String ee_9 = "[ee_9]";
	public static final String ee_10 = "[ee_10]";
	public static final String ee_11 = "[ee_11]";
	public static final String ee_12 = "[ee_12]";
	public static final String ee_13 = "[ee_13]";
	public static final String ee_14 = "[ee_14]";
	public static final String ee_15 = "[ee_15]";
	public static final String ee_16 = "[ee_16]";
	public static final String ee_17 = "[ee_17]";
	public static final String ee_18 = "[ee_18]";
	public static final String ee_19 = "[ee_19]";
	public static final String ee_20 = "[ee_20]";
	public static final String ee_21 = "[ee_21]";
	public static final String ee_22 = "[ee_22]";
	public static final String ee_23 = "[ee_23]";
	public static final String ee_24 = "[ee_24]";
	public static final String ee_25 = "[ee_25]";
	public static final String ee_26 = "[ee_26]";
	public static final String ee_27 = "[ee_27]";
	public static final String ee_28 = "[ee_28]";
	public static final String ee_29 = "[ee_29]";
	public static final String ee_30 = "[ee_30]";
	public static final String ee_31 = "[ee_31]";
	public static final String ee_32 = "[ee_32]";
	public static final String ee_33 = "[ee_33]";
	public static final String ee_34 = "[ee_34]";
	public static final String ee_35 = "[ee_35]";

	/**
	 * Group 1 captures only the digits, so "[ee_12]" yields "12", while "[ee_x]" does not match at
	 * all.
	 */
	private static final Pattern KEY = Pattern.compile("\\[ee_(\\d+)\\]");

	/** text with each known key shown as its picture, at the height of a line */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		SpannableString spannable = new SpannableString(text == null ? "" : text);
		Matcher m = KEY.matcher(spannable);
		// Converts 20 dp to pixels for a square picture; a density of 2.0 gives 40 by 40 px.
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		while (m.find()) {
			// Matches outside the range, such as "[ee_0]" or "[ee_99]", stay as plain text.
			if (!containsKey(m.group())) {
				continue;
			}
			// The drawable name is rebuilt from the captured digits, so "[ee_7]" resolves drawable
			// ee_7.
			int id = context.getResources().getIdentifier("ee_" + m.group(1), "drawable", context.getPackageName());
			Drawable drawable = context.getResources().getDrawable(id);
			drawable.setBounds(0, 0, size, size);
			// EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the span, and
			// ALIGN_BOTTOM lines the picture up with the bottom of the line.
			spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), m.start(), m.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}

	public static boolean containsKey(String key) {
		Matcher m = KEY.matcher(key);
		// matches() requires the whole string to be a single key, unlike find in getSmiledText,
		// which locates keys inside longer text.
		if (!m.matches()) {
			return false;
		}
		// A digit run beyond int range makes parseInt throw NumberFormatException. Example:
		// "[ee_35]" gives 35 and is accepted, while "[ee_36]" returns false.
		int n = Integer.parseInt(m.group(1));
		return n >= 1 && n <= 35;
	}
}
