/*
 * Builds the rows of the message list from Easemob conversations of two kinds. A conversation with
 * its ext field set stands for a notice category, and its row is filled from
 * LADChatAllHistoryFragment's notice index for that type. Any other conversation is a chat,
 * showing the group name or looked-up contact details, its last message and the SDK's unread
 * count. Both paths then share the unread badge logic.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import apl.compact.util.ComMessageUitl;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.DateUtils;
import com.tormevik.android.bumblebee.app.ladcommpanymessage.info.NoticeIndexInfo;
import com.tormevik.android.bumblebee.app.ladcompanymessage.LADChatAllHistoryFragment;
import com.tormevik.android.bumblebee.app.ladcompanymessage.R;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.NoticeBigType;

import java.util.Date;
import java.util.List;

/**
 * 消息列表：推送消息行（ext field = 通知大类型）与环信会话
 */
public class ChatAllHistoryAdapter extends ArrayAdapter<EMConversation> {

	private final LayoutInflater inflater;

	public ChatAllHistoryAdapter(Context context, int textViewResourceId, List<EMConversation> objects) {
		super(context, textViewResourceId, objects);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
		}
		ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView message = (TextView) convertView.findViewById(R.id.message);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
		// The avatar is reset on every call because a recycled row may still show another
		// contact's picture.
		avatar.setImageResource(R.drawable.contact_head_default);

		EMConversation conversation = getItem(position);
		int unreadCount;
		// A set ext field must hold an integer type id, since parseInt throws on anything else.
		if (conversation.getExtField() != null) {
			int type = Integer.parseInt(conversation.getExtField());
			// The text, time and unread total come from the notice index for this type, not from
			// the conversation's own messages.
			NoticeIndexInfo info = LADChatAllHistoryFragment.getNoticeIndexInfoByType(type);
			name.setText(NoticeBigType.getEnumForId(type).getStrValue());
			message.setText(info.getLastNotice());
			time.setText(info.getLastNoticeTime());
			unreadCount = info.getUnReadTotal();
		} else {
			String username = conversation.getUserName();
			if (conversation.isGroup()) {
				EMGroup group = EMGroupManager.getInstance().getGroup(username);
				name.setText(group != null ? group.getGroupName() : username);
			} else {
				// Fills the avatar and name views from the contact's IM id.
				ComMessageUitl.getDetailsByImGuid(getContext(), username, avatar, name);
			}
			EMMessage last = conversation.getLastMessage();
			message.setText(last == null ? "" : String.valueOf(last.getBody()));
			// With no last message, both text and time stay empty instead of showing stale values
			// from a recycled row.
			time.setText(last == null ? "" : DateUtils.getTimestampString(new Date(last.getMsgTime())));
			unreadCount = conversation.getUnreadMsgCount();
		}
		unread.setText(String.valueOf(unreadCount));
		// INVISIBLE keeps the badge's space in the layout, so rows line up whether or not they
		// have unread messages.
		unread.setVisibility(unreadCount > 0 ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
