package com.tormevik.android.bumblebee.app.ladcontact.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.ContactUitl;
import apl.compact.view.diag.CommonDialog;
import apl.compact.widget.RoundImageView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.tormevik.android.bumblebee.app.ladcontact.LADAddFirmApply;
import com.tormevik.android.bumblebee.app.ladcontact.LADNewLinkMan;
import com.tormevik.android.bumblebee.app.ladcontact.R;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.NewFriendInfo;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Incoming friend requests. Pending rows offer refuse and consent buttons, and a long press
 * deletes the record on the server.
 */
public class NewLinkManAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<NewFriendInfo> objects;
	private LayoutInflater inflater;

	ViewHolder holder;

	public NewLinkManAdapter(Context context,
			ArrayList<NewFriendInfo> listdata) {

		this.context = context;
		objects = listdata;
		this.inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.newlinkman_item, null);
			holder.newlinkman_imv = (RoundImageView) convertView
					.findViewById(R.id.newlinkman_imv);
			holder.newlinktype_tev = (TextView) convertView
					.findViewById(R.id.newlinktype_tev);
			holder.newlinkname_tev = (TextView) convertView
					.findViewById(R.id.newlinkname_tev);
			holder.refuse_btn = (Button) convertView
					.findViewById(R.id.refuse_btn);
			holder.consent_btn = (Button) convertView
					.findViewById(R.id.consent_btn);
			holder.newfirendtype_tev = (TextView) convertView
					.findViewById(R.id.newfirendtype_tev);
			holder.rltnewlinkman = (RelativeLayout) convertView
					.findViewById(R.id.rltnewlinkman);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final NewFriendInfo nfi = objects.get(position);

		if (!TextUtils.isEmpty(nfi.getLogo())) {
			ImageLoader.getInstance().displayImage(nfi.getLogo(),
					holder.newlinkman_imv,
					ContactUitl.getDisplayImageOptionsByPhoneNumber("0", context));
		}

		String title1 = "";
		String title2 = "";
		String title3 = "";
		// The name line is "name(mobile)", with either part dropped when empty. For example, "Li"
		// with mobile "123" gives "Li(123)", and "Li" with no mobile gives "Li".
		title1 = (TextUtils.isEmpty(nfi.getName())) ? "" : nfi.getName();
		title2 = (TextUtils.isEmpty(nfi.getMobile())) ? "" : "("
				+ nfi.getMobile() + ")";
		title3 = (TextUtils.isEmpty(nfi.getMessage())) ? "" : nfi.getMessage();

		holder.newlinkname_tev.setText(title1 + title2);
		// The invite type text is followed directly by the message, with no separator.
		holder.newlinktype_tev.setText(ContactUitl.getNewFriendType(nfi
				.getInviteType()) + title3);

		// States 0 and 6 keep the refuse and consent buttons. The other listed states hide them
		// and show a status text instead, which is empty for 4. A value outside 0–6 leaves the
		// visibilities from the previous bind.
		switch (nfi.getInviteState()) {
		case 0:
			holder.refuse_btn.setVisibility(View.VISIBLE);
			holder.consent_btn.setVisibility(View.VISIBLE);
			holder.newfirendtype_tev.setVisibility(View.GONE);
			break;
		case 1:// 已同意
			holder.refuse_btn.setVisibility(View.GONE);
			holder.consent_btn.setVisibility(View.GONE);
			holder.newfirendtype_tev.setVisibility(View.VISIBLE);
			holder.newfirendtype_tev.setText("已同意");
			break;
		case 2:// 已拒绝
			holder.refuse_btn.setVisibility(View.GONE);
			holder.consent_btn.setVisibility(View.GONE);
			holder.newfirendtype_tev.setVisibility(View.VISIBLE);
			holder.newfirendtype_tev.setText("已拒绝");
			break;
		case 3:// 已终止
			holder.refuse_btn.setVisibility(View.GONE);
			holder.consent_btn.setVisibility(View.GONE);
			holder.newfirendtype_tev.setVisibility(View.VISIBLE);
			holder.newfirendtype_tev.setText("已终止");
			break;
		case 4:
			holder.refuse_btn.setVisibility(View.GONE);
			holder.consent_btn.setVisibility(View.GONE);
			holder.newfirendtype_tev.setVisibility(View.VISIBLE);
			holder.newfirendtype_tev.setText("");
			break;
		case 5:// 临时会话
			holder.refuse_btn.setVisibility(View.GONE);
			holder.consent_btn.setVisibility(View.GONE);
			holder.newfirendtype_tev.setVisibility(View.VISIBLE);
			holder.newfirendtype_tev.setText("临时会话");
			break;
		case 6:
			holder.refuse_btn.setVisibility(View.VISIBLE);
			holder.consent_btn.setVisibility(View.VISIBLE);
			holder.newfirendtype_tev.setVisibility(View.GONE);
			break;
		}

		// Captured so the delete callback knows which row to drop.
		final int index = position;

		System.out.println(">>>>124>>>nfi.isIsFriendEnt()="
				+ nfi.isIsFriendEnt());
		// Enterprise requests open the apply screen with the friend object ID and request GUID.
		// All others open driver detail by mobile.
		if (nfi.isIsFriendEnt()) {
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intnet = new Intent(context, LADAddFirmApply.class);
					intnet.putExtra("id", nfi.getFriendObjectID());
					intnet.putExtra("GUID", nfi.getNewFriendGUID());
					context.startActivity(intnet);
				}
			});
		} else {
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intnet = new Intent(
							"action.com.tormevik.android.bumblebee.app.ladcontact.LADDriverDetail");
					intnet.putExtra("mobile", nfi.getMobile());
					context.startActivity(intnet);
				}
			});
		}

		holder.refuse_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The refuse button sends 2 and the consent button sends 1, each with an empty
				// third argument.
				LADNewLinkMan.handleNewFriend(nfi.getNewFriendGUID(), 2, "");
			}
		});

		holder.consent_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LADNewLinkMan.handleNewFriend(nfi.getNewFriendGUID(), 1, "");
			}
		});

		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				final CommonDialog dialog = new CommonDialog(context);
				dialog.setTitle("删除提示");
				dialog.setContentText("是否确定删除此条记录?");
				dialog.setOkBtnListener(new CommonDialog.OnOkClickListener() {
					@Override
					public void onClick() {
						remove(index, nfi.getNewFriendGUID());
					}
				});

				dialog.show();
				// Returning true consumes the long press, so the row's normal click does not also
				// fire.
				return true;
			}
		});

		return convertView;
	}

	private class ViewHolder {
		RoundImageView newlinkman_imv;
		TextView newlinktype_tev;
		TextView newlinkname_tev;
		Button refuse_btn;
		Button consent_btn;
		TextView newfirendtype_tev;

		RelativeLayout rltnewlinkman;
	}

	/**
	 * Deletes the request by GUID with a GET. The row at index is dropped only after the server
	 * reports success, so index must still point at the same row when the reply arrives. onFinish
	 * hides the progress dialog on both success and failure.
	 */
	public void remove(final int index, String id) {

		UCProgressDialog.showProgressDialog(context, "", "删除中...");
		String urlString = "autobots/Driver/Im/api/DrvFriend/DeleteNewFriend.htm";
		RequestParams params = new RequestParams();
		params.put("newId", id);
		HttpUtilCommon httputil = new HttpUtilCommon(context);
		httputil.get(urlString, params, new HttpCallback() {
			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				objects.remove(index);
				NewLinkManAdapter.this.notifyDataSetChanged();
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(context, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				UCProgressDialog.hideDialog();
			}
		});
	}
}
