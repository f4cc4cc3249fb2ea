/*
 * Lists group members from IM GUID strings and loads each member's name and picture asynchronously
 * through ComMessageUitl.requestPersonImInfo. Because rows are recycled, each row's manager label
 * is tagged with the GUID it was last bound to, and a reply for any other GUID is dropped. The
 * member matching mGuid shows the manager label, and the current user is named "我". Tapping a row
 * opens a driver or company-person detail screen, but not for the current user.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessageroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apl.compact.util.ComMessageUitl;
import apl.compact.util.ContactUitl;
import apl.compact.util.PreferUtils;
import apl.compact.util.StringUtils;
import apl.compact.widget.RoundImageView;

import com.tormevik.android.bumblebee.app.ladcompanymessage.R;
import com.tormevik.android.bumblebee.app.ladgarage.info.FriendDriverInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GroupsUserAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private Context context;
	ViewHolder holder;

	private ArrayList<String> mdata;

	/**
	 * GUID of the member whose row shows the isgroupmanager label; it is compared without regard
	 * to case.
	 */
	private String mGuid;

	public GroupsUserAdapter(Context context, ArrayList<String> data,
			String Guid)
	{
		this.context = context;
		this.mdata = data;
		this.mGuid = Guid;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return this.mdata.size();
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
	public View getView(int position, View convertView, final ViewGroup parent)
	{
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_groupuser, null);
			holder.linkmanhead_imv = (RoundImageView) convertView
					.findViewById(R.id.linkmanhead_imv);
			holder.linkmanname_tev = (TextView) convertView
					.findViewById(R.id.linkmanname_tev);
			holder.linkmsg_tev = (TextView) convertView
					.findViewById(R.id.linkmsg_tev);
			holder.isgroupmanager = (TextView) convertView
					.findViewById(R.id.isgroupmanager);
			holder.linkmantype_imv = (ImageView) convertView
					.findViewById(R.id.linkmantype_imv);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		final String imguid = mdata.get(position);

		// Must be set before the request starts: both callbacks compare this tag with their own
		// GUID to tell whether the row has since been rebound.
		holder.isgroupmanager.setTag(imguid);
		getDetailsByImGuid(context, imguid, holder.linkmanhead_imv,
				holder.linkmanname_tev,holder.isgroupmanager);

		convertView.setOnClickListener(new View.OnClickListener()
		{
				
				@Override
				public void onClick(View v)
				{
					// Looked up in the local store at tap time, not taken from the earlier
					// request's reply; the entry must exist for the PersonID comparison below.
					FriendDriverInfo info = ComMessageUitl.getImInfoFromDb(imguid,context);
					// 点击自己时不跳转
					if (!PreferUtils.getUserInfoCheckByPfM(context).getPersonID()
							.equals(info.getPersonID()))
					{
						goToDetail(info);
					}
				}
			});
		
		return convertView;
	}

	/**
	 * The picture and name views may be null and are then skipped. The manager label must not be
	 * null, because its tag decides whether a reply still applies.
	 */
	public void getDetailsByImGuid(final Context context,final String ImGuid,final ImageView headview,final TextView nameTev, final TextView isgroupmanager)
	{
		ComMessageUitl.requestPersonImInfo(context,ImGuid, new ComMessageUitl.RequestListener()
		{

			@Override
			public void onSuccess(FriendDriverInfo info)
			{
				// Example: a row bound to GUID A is recycled for B before A's reply arrives; the
				// tag now holds B, so A's data is not written into B's row.
				if (isgroupmanager.getTag() != null && !ImGuid.equals(isgroupmanager.getTag())) {
					return;
				}
				if (headview != null) {
					ImageLoader.getInstance().displayImage(info.getHDpic(), headview,
							ContactUitl.getDisplayImageOptionsByPhoneNumber(StringUtils.isEmptyByString(info.getMobile()), context));
				}
				if (nameTev != null) {
					// Matches the stored user's GUID regardless of case, so the current user is
					// shown as "我" instead of a name.
					if (PreferUtils.getUserInfoCheckByPfM(context).getGUID().equalsIgnoreCase(ImGuid))
					{
						nameTev.setText("我");
					}else {
						nameTev.setText(getSuitableName(info));
					}
				}
				if (ImGuid.equalsIgnoreCase(mGuid)) {
					isgroupmanager.setVisibility(View.VISIBLE);
				}else {
					isgroupmanager.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(String message)
			{
				// Uses the same stale-row check as onSuccess; after a failure, the raw GUID is
				// shown as the name, with a default picture.
				if (isgroupmanager.getTag() != null && !ImGuid.equals(isgroupmanager.getTag())) {
					return;
				}
				if (nameTev != null) {
					nameTev.setText(ImGuid);
				}
				if (headview != null) {
					headview.setImageResource(R.drawable.userhead_blue);
				}
			}
		});
	}
	
	/**
	 * Drivers get the remark, or else the nickname. Others get the remark with the company in
	 * parentheses, the bare remark if there is no company, or the mobile number if there is no
	 * remark. Example: remark R and company C give "R(C)".
	 */
	private static String getSuitableName(FriendDriverInfo fi)
	{
		String res = "";
		if (fi.isIsDriver())
		{
			if (fi.getNameRemark() != null)
			{
				res = fi.getNameRemark();
			} else
			{
				res = fi.getNiChen();
			}
		} else
		{
			if (fi.getNameRemark() != null)
			{
				if (fi.getEntName() != null)
				{
					res = fi.getNameRemark() + "(" + fi.getEntName() + ")";
				}
				else {
					res = fi.getNameRemark();
				}
			} else
			{
				res = fi.getMobile();
			}
		}
		return res;
	}
	
	/**
	 * 跳转详情
	 * @param info
	 */
	private void goToDetail(FriendDriverInfo info)
	{
		// Drivers open the driver-detail action keyed by PersonID; everyone else opens the
		// company-person action keyed by ImGUID; both use the "id" extra.
		Intent in = new Intent();
		if (info.isIsDriver())
		{
			in.putExtra("id", info.getPersonID());
			in.setAction("action.com.tormevik.android.bumblebee.app.ladcontact.LADDriverDetail");
		} else
		{
			in.putExtra("id", info.getImGUID());
			in.setAction("action.com.tormevik.android.bumblebee.app.ladcontact.LADFirmPersonDetail");
		}
		context.startActivity(in);
	}

	private class ViewHolder
	{
		RoundImageView linkmanhead_imv;
		TextView linkmanname_tev;
		TextView linkmsg_tev;
		TextView isgroupmanager;
		ImageView linkmantype_imv;
	}
}
