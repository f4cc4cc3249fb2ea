/*
 * Shows previously chosen Network entries in rows of the ladselectendareahistory_item layout. Each
 * row gets the entry's name, address and getNearDesc text, plus a history icon as the left image's
 * background. Views are looked up once in newViewHolder and rewritten on every fillViewContent
 * call. An edit-click listener is kept in a field that has a getter and a setter.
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
 * 选择终点适配器
 */
public class LADSelectEndAreaHistoryAdapter extends EasyAdapter<Network, LADSelectEndAreaHistoryAdapter.ViewHolder> {

	/**
	 * Holds the edit-click callback; it stays null until setOnItemViewClickListener is called.
	 */
	private OnItemViewClickListener onItemViewClickListener;
	
	public LADSelectEndAreaHistoryAdapter(Context context) {
		super(context, R.layout.ladselectendareahistory_item);
	}
	
	@Override
	public void fillViewContent(Network item, ViewHolder holder, int position) {
		holder.tevPositionName.setText(item.getName());
		holder.tevAddress.setText(item.getAddress());
		// The icon is set on every bind rather than once in newViewHolder. Because it is a
		// background, any image source set in the layout is drawn on top of it.
		holder.imgLeft.setBackgroundResource(R.drawable.icon_history);
		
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
