/*
 * Shows a list of OrdersAreaInfo entries in rows of the ladtaskevent_dlg_item layout, each row
 * showing only the entry's area name. newViewHolder finds the tevContent text view once per row
 * view, and fillViewContent writes the name into it.
 */
package com.tormevik.android.bumblebee.app.ladtask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import apl.compact.adapter.EasyAdapter;

import com.tormevik.android.bumblebee.app.ladtask.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;

import java.util.Arrays;

public class ArriveAreaDataAdapter extends EasyAdapter<OrdersAreaInfo,ArriveAreaDataAdapter.ViewHolder>{

	public ArriveAreaDataAdapter(Context context) {
		super(context, R.layout.ladtaskevent_dlg_item);
	}
	
	/**
	 * Arrays.asList turns the array into a fixed-size list view, which goes to the base adapter
	 * with the same row layout.
	 */
	public ArriveAreaDataAdapter(Context context, OrdersAreaInfo[] orderArray) {
		super(context, R.layout.ladtaskevent_dlg_item, Arrays.asList(orderArray));
	}

	@Override
	public void fillViewContent(OrdersAreaInfo item, ViewHolder viewHolder,
			int position) {
		viewHolder.tevContent.setText(item.getAreaName());
	}

	@Override
	public ViewHolder newViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.tevContent = (TextView) convertView.findViewById(R.id.tevContent);
		return viewHolder;
	}
	
	class ViewHolder{
		TextView tevContent;
	}
}
