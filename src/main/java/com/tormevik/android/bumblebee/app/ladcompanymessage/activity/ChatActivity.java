/*
 * Chat screen on the Easemob SDK for one conversation, whose id toChatUsername is taken from the
 * intent according to chatType. refresh rebuilds the whole row list from the conversation and
 * resets its unread count. It runs on resume, on each new-message event while the screen is in
 * front, after sending and after the history is cleared. The event listener is registered in
 * onResume and removed in onPause. The settings button opens LADChatSet for a single chat, where
 * RESULT_OK clears the history, or LADGroupUsers for a group.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import apl.compact.info.ChatInfo;
import apl.compact.util.ComMessageUitl;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.ladcompanymessage.LADChatSet;
import com.tormevik.android.bumblebee.app.ladcompanymessage.LADGroupUsers;
import com.tormevik.android.bumblebee.app.ladcompanymessage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天：chatType 1 单聊（bundle.chatinfo，或 userId/userName），2 群聊、3 聊天室（groupId）
 */
public class ChatActivity extends CommonActivity implements EMEventListener {

	/**
	 * Set in onCreate; onDestroy clears it only while it still refers to this instance, so a newer
	 * instance stays reachable.
	 */
	public static ChatActivity activityInstance;

	/**
	 * Request code that ties the LADChatSet result to the history-clearing branch in
	 * onActivityResult.
	 */
	private static final int REQUEST_CHAT_SET = 2;

	private int chatType;
	private String toChatUsername;
	private String title;
	private EditText editText;
	/**
	 * Backing list of the adapter; refresh clears and refills it, then notifies the adapter.
	 */
	private final List<String> rows = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		activityInstance = this;
		// A missing extra means 1, a single chat.
		chatType = getIntent().getIntExtra("chatType", 1);
		if (chatType == 1) {
			Bundle bundle = getIntent().getBundleExtra("bundle");
			// A ChatInfo in the bundle takes precedence over the userId and userName extras.
			ChatInfo chatinfo = bundle == null ? null : (ChatInfo) bundle.getSerializable("chatinfo");
			toChatUsername = chatinfo != null ? chatinfo.getChatid() : getIntent().getStringExtra("userId");
			title = chatinfo != null ? chatinfo.getName() : getIntent().getStringExtra("userName");
		} else {
			toChatUsername = getIntent().getStringExtra("groupId");
			EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
			// If the group is not known locally, its id is used as the title.
			title = group != null ? group.getGroupName() : toChatUsername;
		}
		((TextView) findViewById(R.id.tevtitle)).setText(title != null ? title : toChatUsername);
		Button setButton = (Button) findViewById(R.id.titlerightbtn);
		setButton.setText("设置");
		setButton.setVisibility(View.VISIBLE);
		setButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openChatSet();
			}
		});
		editText = (EditText) findViewById(R.id.et_sendmessage);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
		// Only new-message events are subscribed, and only while the screen is resumed.
		EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
	}

	@Override
	protected void onPause() {
		EMChatManager.getInstance().unregisterEventListener(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (activityInstance == this) {
			activityInstance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onEvent(EMNotifierEvent event) {
		// The event may arrive off the UI thread, so the adapter is touched only inside
		// runOnUiThread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		});
	}

	/** The conversation's messages, read while shown. */
	private void refresh() {
		EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// Resetting the unread count on every refresh keeps the conversation counted as read while
		// it is shown.
		conversation.resetUnreadMsgCount();
		rows.clear();
		for (EMMessage message : conversation.getAllMessages()) {
			String from = message.getFrom();
			// Own messages are labelled 我; other senders get the looked-up name, or their raw id
			// when the lookup returns null.
			String name = from.equals(EMChatManager.getInstance().getCurrentUser()) ? "我" : ComMessageUitl.getNameByImGuid2(from, this);
			rows.add((name != null ? name : from) + ": " + message.getBody());
		}
		adapter.notifyDataSetChanged();
	}

	private void send() {
		String text = editText.getText().toString().trim();
		// trim runs first, so input made only of spaces sends nothing.
		if (text.length() == 0) {
			return;
		}
		// chatType 1 maps to Chat, 2 maps to GroupChat, and any other value maps to ChatRoom.
		EMMessage.ChatType type = chatType == 1 ? EMMessage.ChatType.Chat
				: chatType == 2 ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.ChatRoom;
		// No callback is passed, so the send result is not observed here; the list is refreshed
		// straight away.
		EMChatManager.getInstance().sendMessage(new EMMessage(type, EMChatManager.getInstance().getCurrentUser(),
				toChatUsername, new TextMessageBody(text)), null);
		editText.setText("");
		refresh();
	}

	/** 聊天设置 (single chat) or the group's members. */
	private void openChatSet() {
		if (chatType == 1) {
			ChatInfo chatinfo = new ChatInfo();
			chatinfo.setChatid(toChatUsername);
			chatinfo.setName(title);
			Bundle bundle = new Bundle();
			bundle.putSerializable("cinfo", chatinfo);
			// The ChatInfo goes under the key "cinfo" inside the bundle extra.
			startActivityForResult(new Intent(this, LADChatSet.class).putExtra("bundle", bundle), REQUEST_CHAT_SET);
		} else {
			EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
			// For a group that is not known locally, nothing opens.
			if (group != null) {
				startActivity(new Intent(this, LADGroupUsers.class).putExtra("groupid", toChatUsername)
						.putExtra("groupusers", group.getMembers().toArray(new String[0])));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// LADChatSet answers RESULT_OK when emptying the history was confirmed
		if (requestCode == REQUEST_CHAT_SET && resultCode == RESULT_OK) {
			EMChatManager.getInstance().clearConversation(toChatUsername);
			refresh();
		}
	}

	public void btnBarBack_Click(View view) {
		finish();
	}
}
