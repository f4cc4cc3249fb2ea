/*
 * Input filter that refuses any edit whose resulting text parses to a number above maxValue,
 * leaving the field unchanged instead.
 */
package com.tormevik.android.common.resource.ui.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

/**
 * 设置输入框 最大值过滤器
 */
public class MaxValueFilter implements InputFilter {

	private final static String TAG = MaxValueFilter.class.getSimpleName();

	private double maxValue;

	public MaxValueFilter(double maxValue) {
		if (maxValue < 0) {
			throw new IllegalArgumentException("maxValue must >= 0");
		}
		this.maxValue = maxValue;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
							   int dstart, int dend) {

		Log.i(TAG, "source = " + source + " + start = " + start + ",end = " + end + ",dest = " + dest.toString()
				+ ",dstart = " + dstart + ",dend = " + dend);

		String finalStr;
		// A typed dot is accepted without building or parsing the resulting text.
		if(source.equals(".")){
			return null;
		}

		finalStr = InputFilterUtil.generateFinalString(source, start, end, dest, dstart, dend).toString();

		// Text emptied by a deletion is always allowed.
		if (TextUtils.isEmpty(finalStr)) {
			return null;
		}

		//将合成后的内容解析为浮点数
		try {
			//如果大于设置的最大值，则不予显示
			if (Double.parseDouble(finalStr) > maxValue) {
				// With maxValue 100, typing "1" after "10" gives "101", which is above the limit,
				// so the keystroke is dropped.
				Log.d(TAG, "value is more than maxValue " + maxValue);
				if (dstart == dend) {//无选中内容时丢弃输入，否则保留被选中的原内容
					return "";
				} else {
					return dest.toString().substring(dstart, dend);
				}
			} else {
				return null;
			}
		} catch (NumberFormatException e) {
			// Unparseable results such as "-" are refused the same way; with no selection the
			// substring is empty, which drops the input.
			return dest.toString().substring(dstart, dend);
		}
	}
}
