/*
 * Binds a list of FriendInfo contacts to list rows, showing each contact's avatar, display name,
 * phone, a letter group header and badges that depend on cooperation type, registration and audit
 * state. getView fills a new or recycled row through a ViewHolder. It uses getSectionForPosition
 * and getPositionForSection together so that only the first row of each initial letter shows its
 * header. In checkbox mode, row state is read from and written to selection state held statically
 * in LADGroupChat. A row tap either sends a card, opens a detail screen, toggles the checkbox or
 * opens a chat, checked in that order.
 */
package com.tormevik.android.bumblebee.app.ladcontact.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import apl.compact.info.ChatInfo;
import apl.compact.info.SelectChatInfo;
import com.tormevik.android.bumblebee.app.ui.cityselect.PingYinUtil;
import apl.compact.util.ComMessageUitl;
import apl.compact.util.ContactUitl;
import apl.compact.util.StringUtils;
import apl.compact.widget.RoundImageView;

import com.tormevik.android.bumblebee.app.ladcontact.LADGroupChat;
import com.tormevik.android.bumblebee.app.ladcontact.LADMyFriend;
import com.tormevik.android.bumblebee.app.ladcontact.R;
import com.tormevik.android.bumblebee.app.ladcontact.info.FriendInfo;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.CoopType;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyFriendAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<FriendInfo> objects;
	private LayoutInflater inflater;
	/**
	 * Shared across getView calls; each call reassigns it to the current row's holder before using
	 * it.
	 */
	ViewHolder holder;
	/**
	 * When true, rows show a checkbox tied to the LADGroupChat selection, and a row tap toggles it
	 * instead of opening a chat.
	 */
	private boolean misshowchekbox = false;
	private ArrayList<SelectChatInfo> mselectdata = new ArrayList<SelectChatInfo>();

	public MyFriendAdapter(Context context) {

		this.context = context;
		this.inflater = LayoutInflater.from(context);

	}

	public MyFriendAdapter(Context context, ArrayList<FriendInfo> friendlistdata) {

		this.context = context;
		objects = friendlistdata;
		this.inflater = LayoutInflater.from(context);

	}

	public MyFriendAdapter(Context context,
			ArrayList<FriendInfo> friendlistdata, boolean isshowcheckbox,
			ArrayList<SelectChatInfo> selectdata) {

		this.context = context;
		objects = friendlistdata;
		this.misshowchekbox = isshowcheckbox;
		this.mselectdata = selectdata;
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

	/**
	 * Linear scan that returns the index of the first contact whose chosen name, upper-cased,
	 * starts with the character code section, or -1 when none does. Each name must be non-empty,
	 * since substring(0, 1) throws on an empty string.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < objects.size(); i++) {
			String sortStr = ContactUitl.getNameByThree(objects.get(i)
					.getPersonName(), objects.get(i).getNiChen(), objects
					.get(i).getNameRemark()).substring(0, 1);
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * The section key is the upper-cased first character of the name chosen by getNameByThree,
	 * returned as its char code.
	 */
	public int getSectionForPosition(int position) {
		// For a chosen name of "bob" the key is 'B', which is 66; as above, the name must be
		// non-empty for substring to succeed.
		String sortStr = ContactUitl.getNameByThree(
				objects.get(position).getPersonName(),
				objects.get(position).getNiChen(),
				objects.get(position).getNameRemark()).substring(0, 1);

		return sortStr.toUpperCase().charAt(0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Child views are looked up only when a row is first inflated; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {

			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.driver_item, null);
			holder.driverhead_imv = (RoundImageView) convertView
					.findViewById(R.id.driverhead_imv);
			holder.drivername_tev = (TextView) convertView
					.findViewById(R.id.drivername_tev);
			holder.driverphone_tev = (TextView) convertView
					.findViewById(R.id.driverphone_tev);
			holder.drivevehnub_tev = (TextView) convertView
					.findViewById(R.id.drivevehnub_tev);
			holder.driverveh_tev = (TextView) convertView
					.findViewById(R.id.driverveh_tev);
			holder.drivertype_imv = (ImageView) convertView
					.findViewById(R.id.drivertype_imv);
			holder.type_imv = (ImageView) convertView
					.findViewById(R.id.type_imv);
			holder.llt_veh = (LinearLayout) convertView
					.findViewById(R.id.llt_veh);
			holder.checkbox = (CheckBox) convertView
					.findViewById(R.id.checkbox);
			holder.firmrenzheng_imv = (ImageView) convertView
					.findViewById(R.id.firmrenzheng_imv);
			holder.group_tev = (TextView) convertView
					.findViewById(R.id.group_tev);
			holder.group_llt = (LinearLayout) convertView
					.findViewById(R.id.group_llt);
			holder.checkbox.setTag(position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final FriendInfo fi = objects.get(position);
		// Builds the entry stored in the group-chat selection when this contact is checked. Its
		// name prefers the remark and falls back to the other name, unlike the three-way choice
		// used for the displayed name.
		final SelectChatInfo sci = new SelectChatInfo();
		sci.setHdpic(fi.getHdpic());

		sci.setName(TextUtils.isEmpty(fi.getNameRemark()) ? fi.getNiChen()
				: fi.getNameRemark());
		sci.setIMGuid(fi.getImGUID());
		sci.setId(fi.getPersonID());
		sci.setPhonenum(fi.getMobile());

		final CheckBox cb = holder.checkbox;
		if (misshowchekbox) {
			// Contacts already in the group show checked and disabled on the body background, so
			// they cannot be deselected. Others are enabled and checked only when their person ID
			// is in the pending selection map.
			if (LADGroupChat.checkPersonIsSelectByGuid(fi.getImGUID())) {
				convertView.setBackgroundResource(R.color.body_background);
				cb.setChecked(true);
				cb.setEnabled(false);
			} else {
				convertView.setBackgroundResource(R.color.white);
				cb.setEnabled(true);
				if (LADGroupChat.checkPersonIsMapById(fi.getPersonID())) {
					cb.setChecked(true);
				} else {
					cb.setChecked(false);
				}

			}
			cb.setVisibility(View.VISIBLE);
			cb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// When this listener runs, the CheckBox has already toggled itself, so
					// isChecked gives the new state. A contact without an IM GUID is refused with
					// a toast and unchecked again.
					if (cb.isChecked()) {

						if (TextUtils.isEmpty(sci.getIMGuid())) {
							Toast.makeText(context, "该联系人账号不存在",
									Toast.LENGTH_SHORT).show();
							cb.setChecked(false);
						} else {
							cb.setChecked(true);
							LADGroupChat.addSelectMap(fi.getPersonID(), sci);
						}

					} else {
						cb.setChecked(false);
						LADGroupChat.remSelectMap(fi.getPersonID());

					}
				}
			});
		} else {
			holder.checkbox.setVisibility(View.GONE);
		}

		Log.i("MyFriendAdapter", "----------->>fi=" + fi);
		// Image options are picked from the phone number, with an empty string passed when the
		// number is missing.
		ImageLoader
				.getInstance()
				.displayImage(
						fi.getHdpic(),
						holder.driverhead_imv,
						ContactUitl
								.getDisplayImageOptionsByPhoneNumber(
										(TextUtils.isEmpty(fi.getMobile())) ? ""
												: fi.getMobile(), context));

		Log.i("MyFriendAdapter", "------->>getHdpic=" + fi.getHdpic());
		String driverNameString = ContactUitl.getNameByThree(
				fi.getPersonName(), fi.getNiChen(), fi.getNameRemark());
		holder.drivername_tev.setText(driverNameString);
		holder.driverphone_tev.setText(StringUtils.isEmptyByString(fi
				.getMobile()));

		// current position letter is difference with last one letter
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			holder.group_llt.setVisibility(View.VISIBLE);
			final String chines = PingYinUtil.converterToFirstSpell(driverNameString.substring(0, 1));
			holder.group_tev.setText(chines);
		} else {
			holder.group_llt.setVisibility(View.GONE);
		}

		// Driver-friend rows use the contact icon and start with the audit badge hidden. Invite
		// state 6 shows a pending badge, state 1 reveals the vehicle block, and unregistered
		// contacts get their own badge with the vehicle block hidden.
		if (fi.getCoopType() == CoopType.DriverFriend.getValue()) {
			holder.drivertype_imv.setBackgroundResource(R.drawable.lianxiren);
			holder.firmrenzheng_imv.setVisibility(View.GONE);
			if (fi.isIsReg()) {
				if (fi.getHeInviteState() == 6) {
					holder.type_imv.setVisibility(View.VISIBLE);
					holder.type_imv.setBackgroundResource(R.drawable.daiqueren);
				} else if (fi.getHeInviteState() == 1) {
					holder.type_imv.setVisibility(View.GONE);
					holder.llt_veh.setVisibility(View.VISIBLE);
				}
			}else{
				holder.type_imv.setVisibility(View.VISIBLE);
				holder.type_imv.setBackgroundResource(R.drawable.weizhuce);	
				holder.llt_veh.setVisibility(View.GONE);
			}
			if (fi.isIsDriver()) {

				if (fi.getCar() != null) {
					holder.drivevehnub_tev.setText(TextUtils.isEmpty(fi.getCar().getPlateNumber())? "": fi.getCar().getPlateNumber());
					// The vehicle summary is the length value, a unit suffix, the coach type name,
					// a slash, then the rated load with its unit suffix.
					holder.driverveh_tev.setText(new StringBuilder()
							.append(fi.getCar().getCarLengthDictGUID())
							.append("米")
							.append(StringUtils.isEmptyByString(fi.getCar()
									.getCoachTypeDictName())).append("/")
							.append(fi.getCar().getRatedLoad()).append("吨")
							.toString());
				}

				if (fi.getDriverAuditStatus() == 2) {
					holder.firmrenzheng_imv.setVisibility(View.VISIBLE);
					holder.firmrenzheng_imv
							.setBackgroundResource(R.drawable.driver_rengzheng);
				}
			} else {
				// Non-driver friends show their enterprise name in the plate-number slot and get
				// the enterprise badge when the audit status is 2.
				holder.drivevehnub_tev.setText(fi.getEntName());

				if (fi.getEntAuditStatus() == 2) {
					holder.firmrenzheng_imv.setVisibility(View.VISIBLE);
					holder.firmrenzheng_imv
							.setBackgroundResource(R.drawable.renzheng);
				}

			}
		} else if (fi.getCoopType() == CoopType.EntFriend.getValue()) {

			holder.drivevehnub_tev.setText(fi.getEntName());
			if (fi.getEntAuditStatus() == 2) {
				holder.firmrenzheng_imv.setVisibility(View.VISIBLE);
			} else {
				holder.firmrenzheng_imv.setVisibility(View.GONE);
			}

			// The role icon is picked by a substring match on the job name, so getJobName must be
			// non-null here.
			if (fi.getJobName().contains("调度")) {
				holder.drivertype_imv.setBackgroundResource(R.drawable.diaodu);
			} else if (fi.getJobName().contains("联系人")) {
				holder.drivertype_imv.setBackgroundResource(R.drawable.lianxiren);
			}

		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both card-sending modes come first: either flag sends this contact's card, with
				// the name resolved from the IM GUID.
				if (LADGroupChat.getisforawmsgid()) {
					LADGroupChat.sendcardtodialog(fi.getImGUID(),
							ComMessageUitl.getNameByImGuid2(fi.getImGUID(),
									context));
				} else if (LADGroupChat.getissendcard()) {
					LADGroupChat.sendcardtodialog(fi.getImGUID(),
							ComMessageUitl.getNameByImGuid2(fi.getImGUID(),
									context));
				} else {
					// The owning screen is identified by the context's class name. On LADMyFriend
					// the tap opens the detail screen for a result with request code 100, keyed by
					// mobile number.
					if (context.getClass()
							.getName()
							.equals("com.tormevik.android.bumblebee.app.ladcontact.LADMyFriend")) {
						Intent intent = new Intent(
								"action.com.tormevik.android.bumblebee.app.ladcontact.LADDriverDetail");
						intent.putExtra("mobile", fi.getMobile());
						((LADMyFriend) context).startActivityForResult(intent,
								100);
					} else {
						if (misshowchekbox) {
							if (cb.isEnabled()) {
								// callOnClick runs the listener without toggling the box, so the
								// state is flipped first to act like a direct tap. Disabled boxes
								// for existing members are left alone.
								cb.setChecked(!cb.isChecked());
								cb.callOnClick();
							}
						} else {
							// A tap on a contact without an IM GUID does nothing. The chat ID is
							// lower-cased, and FLAG_ACTIVITY_NEW_TASK lets the chat start from a
							// context that may not be an Activity.
							if (!TextUtils.isEmpty(fi.getImGUID())) {
								Intent intent = new Intent();
								ChatInfo chatinfo = new ChatInfo();
								chatinfo.setChatid(fi.getImGUID().toLowerCase());
								chatinfo.setHeadImg(fi.getHdpic());
								chatinfo.setName(fi.getNiChen());
								chatinfo.setNicename("");
								Bundle budnle = new Bundle();
								budnle.putSerializable("chatinfo", chatinfo);
								intent.setAction("action.com.tormevik.android.bumblebee.app.ChatActivity");
								intent.putExtra("bundle", budnle);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent);
							}
						}

					}
				}
			}

		});

		return convertView;
	}

	/**
	 * Holds the child views of one row so that findViewById runs only when the row is first
	 * inflated.
	 */
	private class ViewHolder {
		RoundImageView driverhead_imv;
		TextView drivername_tev;
		TextView driverphone_tev;
		TextView drivevehnub_tev;
		TextView driverveh_tev;
		ImageView drivertype_imv;
		ImageView firmrenzheng_imv;
		ImageView type_imv;
		TextView group_tev;
		LinearLayout group_llt;
		LinearLayout llt_veh;
		CheckBox checkbox;
	}

}
