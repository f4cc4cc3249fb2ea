/*
 * Limits an EditText to letters, digits and CJK ideographs with an input filter that strips
 * anything else from each edit.
 */
package apl.compact.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 输入框工具
 */
public class EditTextUtils {

	/** 允许的字符：字母、数字、汉字 */
	private static final Pattern ALLOWED = Pattern.compile("[a-zA-Z0-9\\u4e00-\\u9fa5]*");

	/** Drops typed characters other than letters, digits and Chinese characters (emoji, symbols). */
	public static void setFilterListener(EditText editText) {
		// Replaces any filters already set, such as a length limit.
		editText.setFilters(new InputFilter[]{new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				CharSequence typed = source.subSequence(start, end);
				// null keeps the edit as typed; otherwise the stripped text is inserted, so
				// pasting "ab!c" inserts "abc".
				return ALLOWED.matcher(typed).matches() ? null : typed.toString().replaceAll("[^a-zA-Z0-9\\u4e00-\\u9fa5]", "");
			}
		}});
	}
}
