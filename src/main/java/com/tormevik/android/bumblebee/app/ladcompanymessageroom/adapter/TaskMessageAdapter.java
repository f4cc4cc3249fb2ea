/*
 * Shows notice messages as list rows and marks a notice as read on the server. getView binds each
 * NoticeInfo's title, send time and HTML content into a recycled row, using the avatar of the
 * person stored in PreferUtils. Each row's detail link opens an order screen for the notice's
 * related GUID and car. setRead posts one notice's GUID and, on success, sets the read flag on
 * that same NoticeInfo object.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessageroom.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class TaskMessageAdapter extends BaseAdapter
{

	private ArrayList<NoticeInfo> mlistdata;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Shared across getView calls and reassigned on each one, so it is valid only within the
	 * current call.
	 */
	ViewHolder holder;

	public TaskMessageAdapter(Context context, ArrayList<NoticeInfo> data)
	{
		super();
		this.context = context;
		this.mlistdata = data;
		inflater = LayoutInflater.from(context); //从主界面得到此布局解析器
	}

	@Override
	public int getCount()
	{
		return mlistdata.size();
	}

	@Override
	public Object getItem(int position)
	{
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

		// A recycled row reuses the holder from its tag; a new row is inflated and its views are
		// looked up once.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.taskmessage_item, null); //实例化布局文件
			holder.head_imv = (RoundImageView) convertView
					.findViewById(R.id.head_imv);
			holder.time_tev = (TextView) convertView.findViewById(R.id.time_tev);
			holder.typetitle_tev = (TextView) convertView
					.findViewById(R.id.typetitle_tev);
			holder.type_tev = (TextView) convertView.findViewById(R.id.type_tev);
			holder.detial_llt = (LinearLayout) convertView
					.findViewById(R.id.detial_llt);
			holder.detail_tev = (TextView) convertView.findViewById(R.id.detail_tev);

			convertView.setTag(holder); //将Holder存储到convertView中
		} else
		{
			holder = (ViewHolder) convertView.getTag();//重获取Holder
		}
		final NoticeInfo info = mlistdata.get(position);

		holder.typetitle_tev.setText(info.getTitle());
		holder.time_tev.setText(info.getSendTime());//数据元素绑定到UI控件
		// Doubles each "<br>" so Html.fromHtml leaves a blank line between paragraphs; for
		// example, "a<br>b" becomes "a<br><br>b". Only the exact lowercase "<br>" matches, and
		// getContent must not be null because replace is called on it directly.
		String str = info.getContent().replace("<br>", "<br><br>");
		holder.type_tev.setText(Html.fromHtml(str));
		holder.detail_tev.setText("点击查看详情");

		// The avatar comes from the stored personal info, not from the notice, so every row shows
		// the same image; an empty phone number is passed for the image options.
		String userinfo = PreferUtils.getPersonInfo(context).getHDpic();

		ImageLoader.getInstance().displayImage(userinfo, holder.head_imv,
				ContactUitl.getDisplayImageOptionsByPhoneNumber("", context));
		// Only the detail text is clickable, not the whole row, and the listener is replaced on
		// each bind so it captures the current notice.
		holder.detail_tev.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The order screen is found by its action string and reads the related GUID as
				// "ordersCID" and the car ID as "orderCarId".
				Intent intent = new Intent();
				intent.setAction("action.com.tormevik.android.bumblebee.app.ladtask.LADTOrdersInfo");
				intent.putExtra("ordersCID", info.getRelationGUID());
				intent.putExtra("orderCarId", info.getCarId());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	private class ViewHolder
	{
		RoundImageView head_imv;
		TextView typetitle_tev;
		TextView type_tev;
		TextView detail_tev;
		TextView time_tev;
		LinearLayout detial_llt;

	}

	/**
	 * Posts the notice GUID under the "Text" parameter to the notice read endpoint and reports the
	 * outcome through the callback below.
	 */
	public void setRead(final NoticeInfo info)
	{
		String urlString = "autobots/Driver/Im/api/Notice/Read";
		RequestParams params = new RequestParams();
		params.put("Text", info.getGUID());
		HttpUtilCommon client = new HttpUtilCommon(context);
		client.post(urlString, params, new HttpCallback()
		{

			@Override
			public void onStart()
			{

			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo)
			{
				// Changes the passed-in object itself, so the flag is also visible through the
				// adapter's list when the list holds that same instance.
				info.setIsRead(true);
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo)
			{
				// On failure the read flag stays unchanged and the server's message is shown as a
				// short toast.
				Toast.makeText(context, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish()
			{

			}

		});
	}

}
