/*
 * Shows each DriverEntInfo as a row with its logo and name, reusing rows through a tag-held
 * ViewHolder. Only when the context's exact class is LADGroupChat does a row tap pass that row's
 * entry to the activity's getMyFirmLink; in other hosts this adapter attaches no click listener.
 */
package com.tormevik.android.bumblebee.app.ladcontact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import apl.compact.util.OptionsUtils;
import apl.compact.widget.CircleImageView;

import com.tormevik.android.bumblebee.app.ladcontact.LADGroupChat;
import com.tormevik.android.bumblebee.app.ladcontact.R;
import com.tormevik.android.bumblebee.app.ladcontact.info.DriverEntInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyFirmAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<DriverEntInfo> mDriverEntInfoList;
	private Context mContext;
	
	public MyFirmAdapter(Context mContext, List<DriverEntInfo> mDriverEntInfoList) {
		this.mContext = mContext;
		this.mDriverEntInfoList = mDriverEntInfoList;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		 return mDriverEntInfoList.size();
	}

	@Override
	public DriverEntInfo getItem(int position) {
		return mDriverEntInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder{
		CircleImageView imvEntChat;
		TextView name_tev;

	}
	
	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		// Kept local, so each call works only with the holder of the row being bound.
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.my_firm_item, null);
			holder.imvEntChat = (CircleImageView) convertView
			           .findViewById(R.id.imvEntChat);
			holder.name_tev = (TextView) convertView
			           .findViewById(R.id.name_tev);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final DriverEntInfo driverEntInfo = mDriverEntInfoList.get(position);
		// The logo loads asynchronously with the shared enterprise options from OptionsUtils.
		ImageLoader.getInstance().displayImage(driverEntInfo.getEntLogo(), holder.imvEntChat, OptionsUtils.getEntOptions());
		holder.name_tev.setText(driverEntInfo.getEntName());
		//点击企业获取该企业链接
		if(mContext.getClass().getName().equals("com.tormevik.android.bumblebee.app.ladcontact.LADGroupChat")){
			// Re-set on every bind so a recycled row's listener refers to its current entry rather
			// than an earlier one.
			convertView.setOnClickListener(new View.OnClickListener() {  
				@Override  
				public void onClick(View v) {  
					((LADGroupChat)mContext).getMyFirmLink(driverEntInfo);
				}  
			});
		}
		return convertView;
	}
}
