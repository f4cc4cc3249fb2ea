package com.tormevik.android.bumblebee.app.util;

import android.view.inputmethod.EditorInfo;

import apl.compact.widget.SimpleSearchView;

/**
 * 控件设置
 */
public class ViewUtil {

    /** One line, the keyboard's action key says search, and the box takes the focus. */
    public static void initSearchView(SimpleSearchView searchView) {
        searchView.setSingleLine(true);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.requestFocus();
    }
}
