/*
 * Binds order-area records to list rows, marking the entry whose sort number is 0 with an arrow
 * and showing each area's name. When a record has no name, the name is looked up by region code
 * through a DBHelper that each adapter instance creates in its constructor.
 */
package com.tormevik.android.bumblebee.app.ladtask.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apl.compact.adapter.EasyAdapter;
import com.tormevik.android.bumblebee.app.ui.cityselect.DBHelper;
import apl.compact.util.StringUtils;

import com.tormevik.android.bumblebee.app.ladtask.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;

import java.util.List;

public class OrderAreaInfoAdapter extends EasyAdapter<OrdersAreaInfo,OrderAreaInfoAdapter.ViewHolder>{

	private DBHelper dbHelper;
	
	public OrderAreaInfoAdapter(Context context) {
		// Passes null as the initial data to the two-argument constructor.
		this(context,null);
	}
	
	public OrderAreaInfoAdapter(Context context, List<OrdersAreaInfo> ordersAreaInfo) {
		super(context, R.layout.latwaiting_area_item,ordersAreaInfo);
		dbHelper = new DBHelper(context);
	}

	@Override
	public void fillViewContent(OrdersAreaInfo data, ViewHolder vh, int position) {
		// Only a sort number of exactly 0 shows the arrow; every other value hides it, so reused
		// rows never keep a stale arrow.
		if (data.getSortNum() == 0) {
			vh.imgArrow.setVisibility(View.VISIBLE);
		}else {
			vh.imgArrow.setVisibility(View.GONE);
		}
		
		if (StringUtils.isNotEmpty(data.getAreaName())) {
			vh.tevAreaName.setText(data.getAreaName());
		}else {//没有区域名时按区域编码查询名称
			String regName = dbHelper.getRegName(data.getRegionCode());
			vh.tevAreaName.setText(regName);
		}
		
	}

	@Override
	public ViewHolder newViewHolder(View convertView) {
		ViewHolder vh = new ViewHolder();
		vh.imgArrow = (ImageView) convertView.findViewById(R.id.imgArrow);
		vh.tevAreaName = (TextView) convertView.findViewById(R.id.tevAreaName);
		return vh;
	}

	static class ViewHolder {
		ImageView imgArrow;
		TextView tevAreaName;
	}

}
