/*
 * Shows NoticeInfo rows, each with a title, send time, HTML content and an avatar. Tapping a row's
 * detail area calls setRead when the notice is still unread. Without waiting for the reply, it
 * opens LADNoticeDetailActivity for that notice. The list is the caller's own ArrayList and is
 * read by position on each bind.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessageroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.ContactUitl;
import apl.compact.util.PreferUtils;
import apl.compact.widget.RoundImageView;

import com.tormevik.android.bumblebee.app.ladcommpanymessage.info.NoticeInfo;
import com.tormevik.android.bumblebee.app.ladcompanymessage.R;
import com.tormevik.android.bumblebee.app.ladnotice.LADNoticeDetailActivity;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 
 * 通知Adapter
 */
public class NoticeAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Reassigned on every getView call to the row being bound, so it carries no state between
	 * calls.
	 */
	ViewHolder holder;

	private ArrayList<NoticeInfo> mlistdata;

	public NoticeAdapter(Context context, ArrayList<NoticeInfo> data)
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
		// Always returns null; rows read mlistdata by position instead.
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
		// A recycled row brings its ViewHolder back through its tag, so inflation and lookups run
		// only once per row view.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.notice_item, null);
			holder.head_imv = (RoundImageView) convertView
					.findViewById(R.id.head_imv);
			holder.time_tev = (TextView) convertView.findViewById(R.id.time_tev);
			holder.typetitle_tev = (TextView) convertView
					.findViewById(R.id.typetitle_tev);
			holder.type_tev = (TextView) convertView
					.findViewById(R.id.type_tev);
			holder.detial_llt = (LinearLayout) convertView
					.findViewById(R.id.detial_llt);
			holder.detail_tev = (TextView) convertView
					.findViewById(R.id.detail_tev);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final NoticeInfo info = mlistdata.get(position);

		holder.typetitle_tev.setText(info.getTitle());
		holder.time_tev.setText(info.getSendTime());
		// Html.fromHtml shows markup in the content as styled text rather than raw tags.
		holder.type_tev.setText(Html.fromHtml(info.getContent()));
		holder.detail_tev.setText("点击查看详情");
		// Every row gets the same picture path, from PreferUtils.getPersonInfo rather than from
		// the notice.
		String path = PreferUtils.getPersonInfo(context).getHDpic();
		ImageLoader.getInstance().displayImage(path, holder.head_imv,
				ContactUitl.getDisplayImageOptionsByPhoneNumber("", context));
		holder.detial_llt.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The request and the screen start run in parallel. isIsRead only becomes true
				// when the server replies, so a fast second tap can send the request again.
				if (!info.isIsRead()) {
					setRead(info);
				}
				// the detail screen reads the notice id from the data URI
				Intent intent = new Intent(context,LADNoticeDetailActivity.class);
				// Uri.encode keeps the GUID as one query value; for example, "a&b" becomes
				// "?id=a%26b", so no character in the GUID can split the query.
				intent.setData(Uri.parse("?id=" + Uri.encode(info.getGUID())));
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	public void setRead(final NoticeInfo info)
	{
		String urlString = "autobots/Driver/Im/api/Notice/Read";
		RequestParams params = new RequestParams();

		// The notice's GUID is the only parameter, sent under the "Text" key.
		params.put("Text", info.getGUID());
		new HttpUtilCommon(context).post(urlString, params, new HttpCallback()
		{

			@Override
			public void onStart()
			{
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo)
			{
				// Only the in-memory NoticeInfo changes; the adapter is not notified, so the row
				// is not redrawn from here.
				info.setIsRead(true);
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo)
			{
				// After a failure the notice stays unread, so the next tap tries again.
				Toast.makeText(context, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish()
			{
			}
		});
	}

	private class ViewHolder
	{
		RoundImageView head_imv;
		TextView time_tev;
		TextView typetitle_tev;
		TextView type_tev;
		LinearLayout detial_llt;
		TextView detail_tev;
	}
}
