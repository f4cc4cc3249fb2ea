/*
 * Binds RecentRoute items to rows of the ladrecentroute_item layout, one route per row.
 * newViewHolder looks up the start-area, end-area and getEntName text views once per row view.
 * fillViewContent sets all three texts on every bind, so a reused row never keeps the previous
 * route's values.
 */
package com.tormevik.android.bumblebee.app.ladtask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import apl.compact.adapter.EasyAdapter;

import com.tormevik.android.bumblebee.app.ladtask.R;
import com.tormevik.android.bumblebee.app.ladtask.info.RecentRoute;

/**
 * 最近路线适配器
 */
public class LADRecentRouteAdapter extends EasyAdapter<RecentRoute, LADRecentRouteAdapter.ViewHolder> {

	public LADRecentRouteAdapter(Context context) {
		super(context, R.layout.ladrecentroute_item);
	}
	
	@Override
	public void fillViewContent(RecentRoute item, ViewHolder holder,int position) {
		holder.tevStartArea.setText(item.getStartAreaName());
		holder.tevEndArea.setText(item.getEndAreaName());
		
		holder.tevEntName.setText(item.getEntName());
	}

	/**
	 * Caches the three text views so that binding a row needs no further findViewById lookups.
	 */
	static class ViewHolder{
		TextView tevStartArea;
		TextView tevEndArea;
		TextView tevEntName;
	}
	
	@Override
	public ViewHolder newViewHolder(View v) {
		ViewHolder holder = new ViewHolder();
		holder.tevStartArea = (TextView) v.findViewById(R.id.tevStartArea);
		holder.tevEndArea = (TextView) v.findViewById(R.id.tevEndArea);
		holder.tevEntName = (TextView) v.findViewById(R.id.tevEntName);
		return holder;
	}

}
