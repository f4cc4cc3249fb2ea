/*
 * Shows a read-only list of NoticeMessageInfo rows, each with a time, name, nickname, message text
 * and avatar, and has no click handling. The message text passes through SmileUtils.getSmiledText,
 * whose Spannable result is set directly on the view. The list is the caller's own ArrayList and
 * is read by position on each bind.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessageroom.adapter;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import apl.compact.util.ContactUitl;
import apl.compact.util.PreferUtils;
import apl.compact.widget.RoundImageView;

import com.tormevik.android.bumblebee.app.ladcompanymessage.R;
import com.tormevik.android.bumblebee.app.ladcompanymessage.info.NoticeMessageInfo;
import com.tormevik.android.bumblebee.app.ladcompanymessage.utils.SmileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 
 * 通知Adapter
 */
public class NoticeMessageAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Reassigned on every bind, so it carries nothing between calls.
	 */
	ViewHolder holder;

	private ArrayList<NoticeMessageInfo> mlistdata;

	public NoticeMessageAdapter(Context context,
			ArrayList<NoticeMessageInfo> data)
	{
		this.context = context;
		this.mlistdata = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return this.mlistdata.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Always returns null; rows come from mlistdata by position.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Only new rows are inflated; a recycled row brings its ViewHolder back through its tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.noticemessage_item, null);
			holder.head_imv = (RoundImageView) convertView
					.findViewById(R.id.head_imv);
			holder.time_tev = (TextView) convertView.findViewById(R.id.time_tev);
			holder.message_tev = (TextView) convertView
					.findViewById(R.id.message_tev);
			holder.name_tev = (TextView) convertView.findViewById(R.id.name_tev);
			holder.nice_tev = (TextView) convertView.findViewById(R.id.nice_tev);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// The position must be within the list's current size, which getCount reports.
		NoticeMessageInfo info = mlistdata.get(position);
		// Writes each row's toString to standard output on every bind, including each re-bind
		// while scrolling.
		System.out.println(info.toString());
		holder.time_tev.setText(info.getTime());
		holder.name_tev.setText(info.getName());
		holder.nice_tev.setText(info.getNicename());
		Spannable span = SmileUtils.getSmiledText(context, info.getMesage());
		holder.message_tev.setText(span);
		// Every row gets the same picture path, from PreferUtils.getPersonInfo rather than from
		// the message.
		String path = PreferUtils.getPersonInfo(context).getHDpic();
		ImageLoader.getInstance().displayImage(path, holder.head_imv,
				ContactUitl.getDisplayImageOptionsByPhoneNumber("", context));
		return convertView;
	}

	private class ViewHolder
	{
		RoundImageView head_imv;
		TextView time_tev;
		TextView message_tev;
		TextView name_tev;
		TextView nice_tev;

	}
}
