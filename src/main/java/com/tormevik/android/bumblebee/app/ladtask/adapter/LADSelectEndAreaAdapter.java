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
public class LADSelectEndAreaAdapter extends EasyAdapter<Network, LADSelectEndAreaAdapter.ViewHolder> {

	public LADSelectEndAreaAdapter(Context context) {
		super(context, R.layout.ladselectendarea_item);
	}
	
	/**
	 * The letter header appears only on a row whose letter differs from the row above.
	 * That relies on items being sorted by pinyin.
	 * Example: if rows 0 and 1 both start with "B", only row 0 shows "B".
	 */
	@Override
	public void fillViewContent(Network item, ViewHolder holder, int position) {
		// An empty pinyin string throws StringIndexOutOfBoundsException here, and a null one
		// throws NullPointerException.
		String letter = item.getNetworkNamePinyin().substring(0, 1);
		
		if (position == 0 || !getItem(position - 1).getNetworkNamePinyin().startsWith(letter)){
			holder.tevLetter.setVisibility(View.VISIBLE);
			holder.tevLetter.setText(letter);
		} else {
			holder.tevLetter.setVisibility(View.GONE);
		}
		
		holder.tevPositionName.setText(item.getName());
		holder.tevAddress.setText(item.getAddress());
		
		holder.tevDistance.setText(item.getNearDesc());
	};
	
	static class ViewHolder { 
		TextView tevLetter;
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
		holder.tevLetter = (TextView) v.findViewById(R.id.tevLetter);
		return holder;
	}
}
