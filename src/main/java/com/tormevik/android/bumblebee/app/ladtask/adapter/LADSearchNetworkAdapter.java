/*
 * Lists Network search results in rows of the ladselectendareahistory_item layout, writing each
 * network's name, address and getNearDesc text. newViewHolder collects four views per row view,
 * and fillViewContent fills the three text views on every bind. An OnItemViewClickListener can be
 * stored and read back through its getter and setter.
 */
package com.tormevik.android.bumblebee.app.ladtask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apl.compact.adapter.EasyAdapter;

import com.tormevik.android.bumblebee.app.ladtask.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.Network;

/**
 * 搜索网点适配器
 */
public class LADSearchNetworkAdapter extends EasyAdapter<Network, LADSearchNetworkAdapter.ViewHolder> {

	/**
	 * Holds the row callback; it stays null until setOnItemViewClickListener is called.
	 */
	private OnItemViewClickListener onItemViewClickListener;
	
	public LADSearchNetworkAdapter(Context context) {
		super(context, R.layout.ladselectendareahistory_item);
	}
	
	@Override
	public void fillViewContent(Network item, ViewHolder holder, int position) {
		holder.tevPositionName.setText(item.getName());
		holder.tevAddress.setText(item.getAddress());
		
		// getNearDesc is shown unchanged in the distance view, so any formatting has to come from
		// the Network item.
		holder.tevDistance.setText(item.getNearDesc());
	};
	
	static class ViewHolder { 
		ImageView imgLeft;
		TextView tevPositionName;  
		TextView tevAddress;
		TextView tevDistance;
	}
	
	@Override
	public ViewHolder newViewHolder(View v) {
		ViewHolder holder = new ViewHolder();
		holder.imgLeft = (ImageView) v.findViewById(R.id.imgLeft);
		holder.tevPositionName = (TextView) v.findViewById(R.id.tevPositionName);
		holder.tevAddress = (TextView) v.findViewById(R.id.tevAddress);
		holder.tevDistance = (TextView) v.findViewById(R.id.tevDistance);
		
		return holder;
	}
	
	public OnItemViewClickListener getOnItemViewClickListener() {
		return onItemViewClickListener;
	}

	public void setOnItemViewClickListener(
			OnItemViewClickListener onItemViewClickListener) {
		this.onItemViewClickListener = onItemViewClickListener;
	}

	/**
	 * Callback contract that takes a row position, the same index that fillViewContent receives.
	 */
	public interface OnItemViewClickListener {  
		void onEditClickListener(int position);   
    }  
	
}
