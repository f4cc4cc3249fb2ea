/*
 * Grid cells for the emoji picker. Each item is a drawable resource name that is resolved to an id
 * at run time and shown in a recycled row_expression view.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.tormevik.android.bumblebee.app.R;

import java.util.List;

/**
 * Cells of the emoji grid: each item is a drawable name (ee_N or delete_expression) shown as its picture.
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.row_expression, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.iv_expression);
		// The name must match a drawable exactly, for example "ee_3"; getIdentifier returns 0 when
		// no drawable has that name.
		int id = getContext().getResources().getIdentifier(getItem(position), "drawable", getContext().getPackageName());
		image.setImageResource(id);
		return convertView;
	}
}
