/*
 * Shows each string of the popup menu as one text row in the platform's simple_list_item_1 layout.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessage.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * 消息页右上角弹出菜单：每项一行文字
 */
public class PopuAdapter extends ArrayAdapter<String> {

	public PopuAdapter(Context context, ArrayList<String> items) {
		super(context, android.R.layout.simple_list_item_1, items);
	}
}
