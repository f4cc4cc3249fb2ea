/*
 * Lists candidate start-point Network entries in rows of the ladselectstartarea_item layout. Each
 * row shows the entry's name, address and getNearDesc text. newViewHolder finds four views once
 * per row view, and fillViewContent writes the three text views on every bind. An
 * OnItemViewClickListener is stored through a setter and read through a getter.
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
 * 选择起点适配器
 */
public class LADSelectStartAreaAdapter extends EasyAdapter<Network, LADSelectStartAreaAdapter.ViewHolder> {

	/**
	 * Holds the row callback; it stays null until setOnItemViewClickListener is called.
	 */
	private OnItemViewClickListener onItemViewClickListener;
	
	public LADSelectStartAreaAdapter(Context context) {
		super(context, R.layout.ladselectstartarea_item);
	}
	
	@Override
	public void fillViewContent(Network item, ViewHolder holder, int position) {
		holder.tevPositionName.setText(item.getName());
		holder.tevAddress.setText(item.getAddress());
		
		// The distance view shows getNearDesc exactly as the item supplies it.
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
