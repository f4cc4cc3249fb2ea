/*
 * Shows popup menu rows built from maps: each row's icon comes from the "img" resource id and its
 * label from "name". EasyAdapter creates a holder once for each inflated row, then fills it for
 * every position shown.
 */
package apl.compact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apl.compact.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 右上角弹出菜单的列表：每项是 "img"（图标资源id）和 "name"（文字）
 */
public class PopuAdapter extends EasyAdapter<HashMap, PopuAdapter.ViewHolder> {

	public PopuAdapter(Context context, ArrayList<HashMap> items) {
		super(context, R.layout.app_right_pup_item);
		setDataList(items);
	}

	@Override
	public void fillViewContent(HashMap data, ViewHolder vh, int position) {
		// The "img" value must be an Integer resource id; a missing value fails when it is
		// unboxed.
		vh.icon.setImageResource((Integer) data.get("img"));
		vh.name.setText(String.valueOf(data.get("name")));
	}

	@Override
	public ViewHolder newViewHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.icon = (ImageView) convertView.findViewById(R.id.popupiten_left_imv);
		holder.name = (TextView) convertView.findViewById(R.id.popupiten_right_tev);
		return holder;
	}

	static class ViewHolder {
		ImageView icon;
		TextView name;
	}
}
