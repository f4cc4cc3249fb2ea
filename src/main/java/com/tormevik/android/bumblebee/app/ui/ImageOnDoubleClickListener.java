/*
 * Callback pair that lets one view tell a single tap from a double tap.
 */
package com.tormevik.android.bumblebee.app.ui;

import android.view.View;

public interface ImageOnDoubleClickListener {
	public void OnSingleClick(View view);// 单击事件

	public void OnDoubleClick(View view);// 双击事件
}
