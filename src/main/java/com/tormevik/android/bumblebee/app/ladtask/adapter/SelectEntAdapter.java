/*
 * Binds enterprise records to rows of a plain selection list, showing each enterprise's name in
 * the row's single text view.
 */
package com.tormevik.android.bumblebee.app.ladtask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import apl.compact.adapter.EasyAdapter;

import com.tormevik.android.bumblebee.app.ladtask.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.EntInfo;

public class SelectEntAdapter extends EasyAdapter<EntInfo, SelectEntAdapter.ViewHolder> {
	
	/**
	 * Uses the single-text item layout and passes no initial list to the base adapter.
	 */
	public SelectEntAdapter(Context context) {
		super(context, R.layout.item_select_list);
	}
	
	@Override
	public void fillViewContent(EntInfo data, ViewHolder vh, int position) {
		vh.tvContent.setText(data.getEntName());
	}

	@Override
	public ViewHolder newViewHolder(View convertView) {
		ViewHolder vh = new ViewHolder();
		vh.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
		return vh;
	}

	static class ViewHolder {

		TextView tvContent;
	}
}
