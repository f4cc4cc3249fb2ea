/*
 * Shows a list of NewFriendSearchInfo entries as rows with avatar, name and mobile number, and
 * turns a tap on a row into an implicit intent that carries that mobile. It also offers a
 * lookup-and-invite flow. findDriver fetches a driver's detail by mobile and opens
 * LADFriendDriverDetails when the detail says the person is registered; otherwise it calls
 * showfinddialog, whose confirm button calls InviteDriver to post an invitation. Both requests
 * show a UCProgressDialog that onFinish hides, and both toast the server message when the request
 * fails.
 */
package com.tormevik.android.bumblebee.app.ladcontact.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import apl.compact.msgutil.HttpCallback;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.ContactUitl;
import apl.compact.util.JsonUtils;
import apl.compact.util.StringUtils;
import apl.compact.widget.RoundImageView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.ladcontact.LADFriendDriverDetails;
import com.tormevik.android.bumblebee.app.ladcontact.R;
import com.tormevik.android.bumblebee.app.ladcontact.info.FriendDetail;
import com.tormevik.android.bumblebee.app.ladcontact.info.NewFriendSearchInfo;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PhoneLinkManAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<NewFriendSearchInfo> objects;
	private LayoutInflater inflater;
	/**
	 * Every getView call shares this field and overwrites it, so it only refers to the row
	 * currently being bound.
	 */
	ViewHolder holder;

	/**
	 * The list is stored as given, not copied; getCount and getView read it live, so the caller's
	 * changes show up after notifyDataSetChanged.
	 */
	public PhoneLinkManAdapter(Context context,
			ArrayList<NewFriendSearchInfo> listdata) {
		this.context = context;
		this.objects = listdata;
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
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated and its three child views are cached in a ViewHolder tag; a
		// recycled row reuses its tag, so the findViewById lookups run once per row view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.phone_linkman_item, null);

			holder.linkmanhead_imv = (RoundImageView) convertView
					.findViewById(R.id.linkmanhead_imv);
			holder.linkmanname_tev = (TextView) convertView
					.findViewById(R.id.linkmanname_tev);
			holder.linkmanphone_tev = (TextView) convertView
					.findViewById(R.id.linkmanphone_tev);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final NewFriendSearchInfo dsinfo = objects.get(position);

		// The shared ImageLoader loads the avatar URL asynchronously; ContactUitl picks the
		// display options from the mobile number and this context.
		ImageLoader.getInstance().displayImage(
				dsinfo.getHdpic(),
				holder.linkmanhead_imv,
				ContactUitl.getDisplayImageOptionsByPhoneNumber(
						dsinfo.getMobile(), context));

		holder.linkmanname_tev.setText(StringUtils.isEmptyByString(dsinfo
				.getMyName()));
		holder.linkmanphone_tev.setText(StringUtils.isEmptyByString(dsinfo
				.getMobile()));

		// A new listener is attached on every bind, so a recycled row captures the current dsinfo
		// rather than the one it was first inflated for.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The intent names an action string, not a class, so it resolves only if some
				// activity declares this action in its intent filter; the mobile travels as the
				// "mobile" extra.
				Intent intent = new Intent(
						"action.com.tormevik.android.bumblebee.app.ladcontact.LADDriverDetail");
				intent.putExtra("mobile", dsinfo.getMobile());
				context.startActivity(intent);
			}

		});

		return convertView;
	}

	private class ViewHolder {
		RoundImageView linkmanhead_imv;
		TextView linkmanname_tev;
		TextView linkmanphone_tev;
	}

	/**
	 * Builds a centered, cancelable dialog from addfindun_dialog_layout that shows msg; btn1
	 * dismisses it and invites mobile, while btn2 only dismisses it.
	 */
	public void showfinddialog(String msg, final String mobile) {
		LayoutInflater lif = LayoutInflater.from(context);
		final LinearLayout layout1 = (LinearLayout) lif.inflate(
				R.layout.addfindun_dialog_layout, null);
		TextView findmsg_tev = (TextView) layout1
				.findViewById(R.id.findmsg_tev);
		final Button btn1 = (Button) layout1.findViewById(R.id.btn1);
		final Button btn2 = (Button) layout1.findViewById(R.id.btn2);

		final Dialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.show();
		// The content view is set after show because AlertDialog installs its own content when it
		// is first shown, which would replace a view set earlier.
		dialog.getWindow().setContentView(layout1);
		findmsg_tev.setText(msg);
		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				InviteDriver(mobile);
			}
		});
		btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * @Description:通过手机号获取司机信息
	 * @param keyword
	 *            是 String 司机手机号
	 */
	public void findDriver(final String keyword) {
		final String urlString = "autobots/Driver/Im/api/DrvFriend/Detail.htm";

		RequestParams params = new RequestParams();
		params.put("mobile", keyword);

		// Sends a GET with the number as the "mobile" parameter; onStart shows the loading dialog
		// and onFinish hides it.
		new HttpUtilCommon(context).get(urlString, params, new HttpCallback() {

			@Override
			public void onStart() {
				// 显示进度框 第一个参数Context context 第二个参数 String title 第三个参数 String
				// message
				UCProgressDialog
						.showProgressDialog(
								context,
								"",
								context.getResources()
										.getString(
												R.string.xlistview_header_hint_loading));
			}

			@Override
			public void onFinish() {
				// 隐藏进度框
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				JsonElement data = retMsgInfo.getData();
				// A JSON null payload means no driver was found, and only a short "no data" toast
				// appears; otherwise the payload is parsed into a FriendDetail.
				if (!data.isJsonNull()) {
					FriendDetail feinfo = JsonUtils.getMyGson().fromJson(data,
							FriendDetail.class);
					// A registered person opens the details screen with the whole parsed
					// FriendDetail as an extra; an unregistered one gets the invite dialog for the
					// same keyword.
					if (feinfo.isIsReg()) {
						Intent intent = new Intent(context,
								LADFriendDriverDetails.class);
						intent.putExtra("FriendDetail", feinfo);
						context.startActivity(intent);
					} else {
						showfinddialog("该联系人未在运脉平台注册!", keyword);
					}
				} else {
					Toast.makeText(context, "查无数据", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(context, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 
	 * @Description:发送邀请
	 * @param mobile
	 *            是 String 手机号码
	 */
	public void InviteDriver(final String mobile) {
		// Unlike in findDriver, the progress dialog is shown before the request is sent rather
		// than from onStart; onFinish still hides it.
		UCProgressDialog.showProgressDialog(context, "", "发送邀请中...");

		String urlString = "autobots/Driver//User/api/Account/InviteRegist.htm";
		RequestParams params = new RequestParams();
		params.put("mobile", mobile);
		new HttpUtilCommon(context).post(urlString, params, new HttpCallback() {

			@Override
			public void onFinish() {
				// 隐藏进度框
				UCProgressDialog.hideDialog();
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
				// Only a successful result gives feedback; an unsuccessful result that still
				// reaches onSuccess shows nothing.
				if (retMsgInfo.isSuc()) {
					Toast.makeText(context, "发送邀请成功", Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void onFailure(RetMsgInfo retMsgInfo) {
				Toast.makeText(context, retMsgInfo.getMessage(),
						Toast.LENGTH_SHORT).show();
			}

		});
	}
}
