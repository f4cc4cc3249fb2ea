/*
 * Shows network points and map hints in rows laid out like LADSearchNetworkAdapter, borrowing its
 * ViewHolder and view lookup through a private instance of it. Map hint rows keep their icon space
 * but hide the icon.
 */
package com.tormevik.android.bumblebee.app.ladtask.adapter;

import android.content.Context;
import android.view.View;

import apl.compact.adapter.EasyAdapter;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.Network;

/**
 * 网点与地图提示列表：名称、地址、距离（行与LADSearchNetworkAdapter相同）；地图提示不带图标
 */
public class NetworkAdapter extends EasyAdapter<Network, LADSearchNetworkAdapter.ViewHolder> {

	/***行布局*/private final LADSearchNetworkAdapter rows;
	/***每页条数*/private int pageSize;

	public NetworkAdapter(Context context) {
		super(context, R.layout.ladselectendareahistory_item);
		// This instance is used only to build view holders, so both adapters look up the same
		// views.
		rows = new LADSearchNetworkAdapter(context);
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/** 清空列表，重新从第一页开始 */
	public void reset() {
		// Clears the list held by EasyAdapter in place, then redraws the now empty list.
		getDataList().clear();
		notifyDataSetChanged();
	}

	@Override
	public void fillViewContent(Network item, LADSearchNetworkAdapter.ViewHolder holder, int position) {
		// INVISIBLE rather than GONE keeps the icon's space, so the text lines up with rows that
		// show it.
		holder.imgLeft.setVisibility(item.isMapInfo() ? View.INVISIBLE : View.VISIBLE);
		holder.tevPositionName.setText(item.getName());
		holder.tevAddress.setText(item.getAddress());
		holder.tevDistance.setText(item.getNearDesc());
	}

	@Override
	public LADSearchNetworkAdapter.ViewHolder newViewHolder(View v) {
		return rows.newViewHolder(v);
	}
}
