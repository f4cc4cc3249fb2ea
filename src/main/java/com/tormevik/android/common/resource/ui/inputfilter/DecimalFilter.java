/*
 * Input filter that caps how many digits may follow the decimal point. It checks the text the edit
 * would produce and refuses the edit when the fraction grows too long.
 */
package com.tormevik.android.common.resource.ui.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

/**
 * 限制十进制位数的输入过滤器
 */
public class DecimalFilter implements InputFilter {
	
	private final static String TAG = DecimalFilter.class.getSimpleName();
	
	private final static int DEF_MAX_DECIMAL_COUNT = 2; // 默认小数位数
	
	private int maxCount;
	
	public DecimalFilter(int maxCount) {
		if (maxCount < 1) {
			throw new IllegalArgumentException("maxCount must >= 1");
		}
		
		this.maxCount = maxCount;
	}
	
	/**
	 * 小数位数默认为2
	 */
	public DecimalFilter() {
		this(DEF_MAX_DECIMAL_COUNT);
	}
	
	/**
	 * @param source     新输入的字符串
	 * @param start      新输入的字符串起始下标，一般为0
	 * @param end        新输入的字符串终点下标（不含），一般为source长度
	 * @param dest       输入之前文本框内容
	 * @param dstart     dest中被替换区域的起始下标
	 * @param dend       dest中被替换区域的终点下标（不含）
	 * @return 替换输入的内容，null表示接受输入
	 */
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
			int dstart, int dend) {
		
		Log.i(TAG, "source = " + source + " + start = " + start + ",end = " + end + ",dest = " + dest.toString()
				+ ",dstart = " + dstart + ",dend = " + dend);
		
		// A lone dot typed into an empty field becomes "0.".
		if (dest.length() == 0 && source.equals(".")) {
			return "0.";
		}
		
		String tmpStr = InputFilterUtil.generateFinalString(source, start, end, dest, dstart, dend).toString();
		
		String[] split = tmpStr.split("\\.");
		
		// With maxCount 2, inserting "1" at the end of "3.14" gives "3.141", which splits as
		// ["3","141"]; three digits exceed two, so the edit is refused. "3." splits into one part
		// and passes.
		if (split.length > 1) {
			//输入的是小数
			if (split[1].length() > maxCount) {
				Log.d(TAG,"decimal count is more than maxCount " + maxCount);
				// Returning "" drops an insertion, while returning the selected text keeps a
				// replaced range as it was.
				if (dstart == dend) {
					return "";
				} else {
					return dest.toString().substring(dstart, dend);
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
}
