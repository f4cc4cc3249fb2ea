/*
 * A grid view that measures itself tall enough to show every row, for use inside a scrolling
 * parent.
 */
package com.tormevik.android.bumblebee.app.ui.cityselect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义GridView
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大高度测量，使GridView展开全部内容
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The size is shifted down by two bits because `MeasureSpec` keeps the mode in the top two
        // bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
