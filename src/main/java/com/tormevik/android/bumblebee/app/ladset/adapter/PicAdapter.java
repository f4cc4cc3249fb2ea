/*
 * Binds AuditPic items into item_apply_photo rows. Each picture path is loaded into a square image
 * view, and each row is labelled with the AuditType description for its type number. The side of
 * the square is half of width, which callers set through setWidth before rows are filled.
 */
package com.tormevik.android.bumblebee.app.ladset.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import apl.compact.adapter.EasyAdapter;
import apl.compact.util.OptionsUtils;

import com.tormevik.android.bumblebee.app.ladset.R;
import com.tormevik.android.bumblebee.app.ladset.info.AuditPic;
import com.tormevik.android.bumblebee.app.ladset.info.AuditType;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PicAdapter extends EasyAdapter<AuditPic, PicAdapter.ViewHolder>{
	static class ViewHolder
	{
		ImageView imvPhoto;
		TextView tvTab;
	};
	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	/**
	 * Stays 0 until setWidth is called, and then gives 0 by 0 images.
	 */
	private int width;
	private Activity aty;
	
	public PicAdapter(Context context) {
		super(context, R.layout.item_apply_photo);
		// The context must be an Activity, or this cast throws ClassCastException.
		aty = (Activity)context;
	}
	@Override
	public void fillViewContent(AuditPic item, ViewHolder holder, int position) {
		// Example: a width of 720 gives a 360 by 360 image, and 721 also gives 360 through integer
		// division.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width/2, width/2);
		holder.imvPhoto.setLayoutParams(lp);
		ImageLoader.getInstance().displayImage(item.getPics(),holder.imvPhoto, OptionsUtils.getPhotoOptions());
		// getEnumForId returns null for a type number with no AuditType constant, and getStrValue
		// on that null then throws NullPointerException.
		holder.tvTab.setText(AuditType.getEnumForId(item.getAuditType()).getStrValue());
	}

	@Override
	public ViewHolder newViewHolder(View convertView) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.imvPhoto = (ImageView) convertView.findViewById(R.id.imvPhoto);
		viewHolder.tvTab = (TextView) convertView.findViewById(R.id.tvTab);
		return viewHolder;
	}

}
