/*
 * Shows incoming new-contact requests with avatar, name and mobile, request type plus message, and
 * either a consent button or a state label. A request is pending when its invite state is Unknown
 * or Wait; only then the consent button shows. A consent tap goes with the row position to
 * OnItemButtonClickListener, which can read the row through getFriendInfo. setData swaps the list
 * and refreshes at once.
 */
package com.tormevik.android.bumblebee.app.ladcontact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apl.compact.util.ContactUitl;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladcontact.info.NewFriendInfo;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.InviteState;

import java.util.ArrayList;

/**
 * 首页的新联系人：待处理的请求显示“同意”按钮，其点击交给 OnItemButtonClickListener
 */
public class NewFriendAdapter extends BaseAdapter {

	public interface OnItemButtonClickListener {
		void onItemButtonClick(View childView, int position);
	}

	private Context context;
	private ArrayList<NewFriendInfo> data = new ArrayList<NewFriendInfo>();
	private OnItemButtonClickListener onItemButtonClickListener;

	public NewFriendAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<NewFriendInfo> data) {
		// Held by reference; passing null makes the next getCount throw a NullPointerException.
		this.data = data;
		notifyDataSetChanged();
	}

	public void setOnItemButtonClickListener(OnItemButtonClickListener listener) {
		onItemButtonClickListener = listener;
	}

	public NewFriendInfo getFriendInfo(int position) {
		return data.get(position);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.newlinkman_item, parent, false);
		}
		NewFriendInfo info = data.get(position);
		// An empty logo still calls displayImage, with a null URI, so a recycled view gets a new
		// request instead of keeping the previous row's picture; both branches use the options
		// built for phone number "0".
		if (!TextUtils.isEmpty(info.getLogo())) {
			ImageLoader.getInstance().displayImage(info.getLogo(), (ImageView) convertView.findViewById(R.id.newlinkman_imv),
					ContactUitl.getDisplayImageOptionsByPhoneNumber("0", context));
		} else {
			ImageLoader.getInstance().displayImage(null, (ImageView) convertView.findViewById(R.id.newlinkman_imv),
					ContactUitl.getDisplayImageOptionsByPhoneNumber("0", context));
		}
		// A missing mobile adds nothing; otherwise it is bracketed after the name, so name "Li"
		// with mobile "138" shows "Li(138)", and a null name with that mobile shows "(138)".
		String mobile = TextUtils.isEmpty(info.getMobile()) ? "" : "(" + info.getMobile() + ")";
		((TextView) convertView.findViewById(R.id.newlinkname_tev)).setText((info.getName() == null ? "" : info.getName()) + mobile);
		((TextView) convertView.findViewById(R.id.newlinktype_tev)).setText(ContactUitl.getNewFriendType(info.getInviteType())
				+ (info.getMessage() == null ? "" : info.getMessage()));

		// Invite states other than Unknown and Wait count as handled and show their label instead
		// of the button.
		boolean pending = info.getInviteState() == InviteState.Unknown.getValue() || info.getInviteState() == InviteState.Wait.getValue();
		View consent = convertView.findViewById(R.id.consent_btn);
		TextView state = (TextView) convertView.findViewById(R.id.newfirendtype_tev);
		// The refuse button is hidden on every bind, so consent is the only action offered.
		convertView.findViewById(R.id.refuse_btn).setVisibility(View.GONE);
		consent.setVisibility(pending ? View.VISIBLE : View.GONE);
		state.setVisibility(pending ? View.GONE : View.VISIBLE);
		// getEnumForId runs only for handled states; a pending row clears the hidden label's text
		// so a recycled view keeps no old state.
		state.setText(pending ? "" : InviteState.getEnumForId(info.getInviteState()).getStrValue());
		// Rebound on every bind so the button of a recycled row reports its current position.
		consent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemButtonClickListener != null) {
					onItemButtonClickListener.onItemButtonClick(v, position);
				}
			}
		});
		return convertView;
	}
}
