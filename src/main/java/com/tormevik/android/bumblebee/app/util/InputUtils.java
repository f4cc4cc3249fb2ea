package com.tormevik.android.bumblebee.app.util;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * 输入框工具
 */
public class InputUtils {

    /** Limits the text to maxLength characters (replaces the view's other input filters). */
    public static void setMaxLength(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
