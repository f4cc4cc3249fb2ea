/*
 * Rebuilds the text a field would hold after an edit, for the filters that judge whole values
 * rather than single keystrokes.
 */
package com.tormevik.android.common.resource.ui.inputfilter;

import android.text.Spanned;
import android.util.Log;

/**
 * 输入过滤器工具类
 */
public class InputFilterUtil {

	private final static String TAG = InputFilterUtil.class.getSimpleName();

	/**
	 * @param source     新输入的字符串
	 * @param start      新输入的字符串起始下标，一般为0
	 * @param end        新输入的字符串终点下标（不含），一般为source长度
	 * @param dest       输入之前文本框内容
	 * @param dstart     dest中被替换区域的起始下标
	 * @param dend       dest中被替换区域的终点下标（不含）
	 * @return 输入文本框最终内容
	 */
	public static String generateFinalString(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

		String res = "";

		// Every branch splices the whole source in place of dest's range [dstart, dend); the
		// start, end and empty-dest branches are special cases of the middle one. For example,
		// dest "123" with range [1,2) and source "9" gives "193", and inserting "6" into "12.5" at
		// 4 gives "12.56".
		if (dstart != dend) {//在选中内容后进行输入
			if (dend == dest.length()) {//末尾选中
				String substring = dest.toString().substring(0, dstart);
				res = substring + source;
			} else if (dstart == 0) {//起始位置选中
				String substring = dest.toString().substring(dend, dest.length());
				res = source + substring;
			} else {//中间位置选中
				String destStr = dest.toString();
				String firstPart = destStr.substring(0, dstart);
				String secondPart = destStr.substring(dend, destStr.length());
				res = firstPart + source + secondPart;
			}
		} else if (dest.length() > 0) {//无选中内容，dest不为空
			if (dstart == dest.length()) {//在末尾插入
				String substring = dest.toString();
				res = substring + source;
			} else if (dstart == 0) {//在起始位置插入
				String substring = dest.toString();
				res = source + substring;
			} else {//在中间正常位置添加
				String destStr = dest.toString();
				String firstPart = destStr.substring(0, dstart);
				String secondPart = destStr.substring(dstart, destStr.length());
				res = firstPart + source + secondPart;
			}
		} else {//dest为空的情况
			// With dest empty, dstart and dend are both 0, so the result is just the source.
			res = source.toString();
		}

		Log.d(TAG, "generateFinalString: res = " + res);
		return res;
	}
}
