/*
 * Lists phone-contact search results, giving the first row a phone-contacts group header and
 * coloring every occurrence of the search text in each name and number. Tapping a row passes its
 * number to findDriver, which searches for matching drivers. The first match's person ID opens
 * LADFriendDriverDetails, while an empty or null result opens showfinddialog, whose confirm button
 * builds a NewFriendInviteInfo and hands it to InviteDriver. The search shows a UCProgressDialog
 * from onStart to onFinish; the invite request shows none, and both toast the server message on
 * failure.
 */
package com.tormevik.android.bumblebee.app.ladcontact.contactsearchadapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import apl.compact.util.JsonUtils;
import apl.compact.util.StringUtils;
import apl.compact.widget.RoundImageView;
import com.tormevik.android.bumblebee.app.widget.UCProgressDialog;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tormevik.android.bumblebee.app.ladcontact.LADFriendDriverDetails;
import com.tormevik.android.bumblebee.app.ladcontact.R;
import com.tormevik.android.bumblebee.app.ladcontact.info.ContactSearchInfo;
import com.tormevik.android.bumblebee.app.ladcontact.info.NewFriendInviteInfo;
import com.tormevik.android.bumblebee.app.ladcontact.info.NewFriendSearchInfo;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class MobileAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ContactSearchInfo> objects;
	/**
	 * Holds the search text to highlight; getSpecifiedTexts calls length() on it, so it must not
	 * be null.
	 */
	private String msearchstr;
	/**
	 * Every getView call shares this field and reassigns it, so it is valid only for the row being
	 * bound.
	 */
	ViewHolder holder;

	private LayoutInflater inflater;

	public MobileAdapter(Context context,
			ArrayList<ContactSearchInfo> listdata, String searchstr) {
		this.context = context;
		this.objects = listdata;
		this.msearchstr = searchstr;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Uses the same recycling pattern: child views are looked up once per inflated row and
		// kept in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.contactsearch_mobile_item,
					null);

			holder.linkmanhead_imv = (RoundImageView) convertView
					.findViewById(R.id.linkmanhead_imv);
			holder.linkmanname_tev = (TextView) convertView
					.findViewById(R.id.linkmanname_tev);
			holder.linkmanphone_tev = (TextView) convertView
					.findViewById(R.id.linkmanphone_tev);
			holder.group_llt = (LinearLayout) convertView
					.findViewById(R.id.group_llt);
			holder.group_tev = (TextView) convertView
					.findViewById(R.id.group_tev);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Visibility is set on every bind because a recycled view that once showed position 0
		// would otherwise keep its header; only position 0 shows it, with the phone-contacts
		// label.
		if (objects.size() > 0) {
			if (position == 0) {
				holder.group_llt.setVisibility(View.VISIBLE);
				holder.group_tev.setText("手机通讯录");
			} else {
				holder.group_llt.setVisibility(View.GONE);
			}
		}
		final ContactSearchInfo dsinfo = objects.get(position);

		// Name and number are each highlighted wherever msearchstr occurs, using the resolved red
		// color value.
		holder.linkmanname_tev.setText(getSpecifiedTexts(
				StringUtils.isEmptyByString(dsinfo.getName()), msearchstr,
				context.getResources().getColor(R.color.font_color_red)));
		holder.linkmanphone_tev.setText(getSpecifiedTexts(
				StringUtils.isEmptyByString(dsinfo.getPhonenumber()),
				msearchstr, context.getResources().getColor(
						R.color.font_color_red)));
		System.out.println(getSpecifiedTexts(
				StringUtils.isEmptyByString(dsinfo.getName()), msearchstr,
				R.color.font_color_red));
		// The listener captures this row's dsinfo, so a recycled row looks up the number it
		// currently displays.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				findDriver(dsinfo.getPhonenumber());
			}

		});
		return convertView;
	}

	private class ViewHolder {
		RoundImageView linkmanhead_imv;
		TextView linkmanname_tev;
		TextView linkmanphone_tev;
		LinearLayout group_llt;
		TextView group_tev;
	}

	/**
	 * Returns text with a colored span over each non-overlapping, case-sensitive occurrence of
	 * specifiedTexts. Example with text "abcab" and specifiedTexts "ab": indexOf gives 0, so 0 is
	 * recorded and the search resumes in "cab" from offset 2. There "ab" is at 1 and is recorded
	 * as 3; the remaining "" has no match, so the spans cover [0,2) and [3,5). For "aaa" and "aa"
	 * only 0 is found, because the search resumes after each match.
	 */
	public SpannableStringBuilder getSpecifiedTexts(String text,
			String specifiedTexts, int color) {
		String temp = text;
		List<Integer> sTextsStartList = new ArrayList<Integer>();

		int sTextLength = specifiedTexts.length();
		int lengthFront = 0;// 记录被找出后前面的字段的长度
		int start;
		// an empty search text would match at the same index forever
		if (sTextLength > 0) {
			do {
				start = temp.indexOf(specifiedTexts);
				if (start != -1) {
					start = start + lengthFront;
					sTextsStartList.add(start);
					lengthFront = start + sTextLength;
					// temp is always cut from the original text, so lengthFront is an absolute
					// offset, and adding it turns indexes found in temp back into positions in
					// text.
					temp = text.substring(lengthFront);
				}
			} while (start != -1);
		}
		SpannableStringBuilder styledText = new SpannableStringBuilder(text);
		// Each match gets its own span object, because setting one span object twice would only
		// move it. Exclusive bounds keep text inserted at either edge uncolored.
		for (Integer i : sTextsStartList) {
			styledText.setSpan(new ForegroundColorSpan(color), i, i
					+ sTextLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return styledText;
	}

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
		dialog.getWindow().setContentView(layout1);
		findmsg_tev.setText(msg);
		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// Confirm dismisses the dialog and sends an invite with person ID "0", the
				// contact's mobile, an invite-to-register message, an empty name and invite type
				// 7.
				NewFriendInviteInfo nfiinfo = new NewFriendInviteInfo();
				nfiinfo.setPersonID("0");
				nfiinfo.setMobile(mobile);
				nfiinfo.setMessage("邀请你注册");
				nfiinfo.setName("");
				nfiinfo.setInviteType(7);
				InviteDriver(nfiinfo);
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
	 * autobots/Driver/Im/api/DrvFriend/SearchNewFriend.htm
	 * 
	 * @Description:查询司机信息
	 * @param keyword
	 *            是 String 查询条件（手机号码）
	 */
	public void findDriver(final String keyword) {
		final String urlString = "autobots/Driver/Im/api/DrvFriend/SearchNewFriend.htm";

		RequestParams params = new RequestParams();
		// The number is sent as the "keyWord" query parameter of a GET.
		params.put("keyWord", keyword);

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
				// Only a success result is inspected further; nothing is shown when the server
				// reports no success.
				if (retMsgInfo.isSuc()) {
					JsonElement data = retMsgInfo.getData();
					if (!data.isJsonNull()) {
						ArrayList<NewFriendSearchInfo> friendlist = JsonUtils
								.getMyGson().fromJson(
										data,
										new TypeToken<List<NewFriendSearchInfo>>() {
										}.getType());
						// Only the first match is used, and the details screen receives just its
						// person ID as the "personId" extra.
						if (friendlist.size() > 0) {
							Intent intent = new Intent(context,
									LADFriendDriverDetails.class);
							intent.putExtra("personId", friendlist.get(0)
									.getPersonID());
							context.startActivity(intent);
						} else {
							showfinddialog("该联系人未在运脉平台注册!", keyword);
						}
					}else{
						// A JSON null payload is treated like an empty list and also offers the
						// invite.
						showfinddialog("该联系人未在运脉平台注册!", keyword);
					}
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
	 * @Description:添加联系人
	 * @param nfinfo
	 *            邀请信息（人员id、手机号码、人员名字、验证消息、邀请方式）
	 */
	public void InviteDriver(NewFriendInviteInfo nfinfo) {
		// This invite shows no progress dialog and its onFinish does nothing; only a success
		// result or a failure produces a toast.
		String urlString = "autobots/Driver/Im/api/DrvFriend/InviteFriend";
		RequestParams params = new RequestParams();
		params.put(null, nfinfo);
		new HttpUtilCommon(context).post(urlString, params, new HttpCallback() {

			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(RetMsgInfo retMsgInfo) {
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
