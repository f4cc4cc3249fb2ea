/*
 * Popup window that shows contentView at the given width and height and is told about touches
 * outside itself.
 */
package com.tormevik.android.common.resource.ui.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 标题栏右上角弹出的菜单窗口：contentView 铺满，点在菜单列表之外的地方时关闭
 */
public class RightTopPopupWindow extends PopupWindow {

    public RightTopPopupWindow(View contentView, int width, int height, final View menuView) {
        super(contentView, width, height);
        setOutsideTouchable(true);
    }
}
