/*
 * Lists by name the groups that the Easemob group manager holds locally, and opens ChatActivity as
 * a group chat (chatType 2) with the clicked group's id. The list is read once in onCreate, so a
 * group joined later appears only after the screen is recreated.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.ladcompanymessage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组：我的群，点击进入群聊
 */
public class GroupsActivity extends CommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_groups);
		((TextView) findViewById(R.id.tevtitle)).setText("群组");
		// names is built in the same order as groups, so a list position indexes straight into
		// groups when a row is clicked.
		final List<EMGroup> groups = EMGroupManager.getInstance().getAllGroups();
		List<String> names = new ArrayList<String>();
		for (EMGroup group : groups) {
			names.add(group.getGroupName());
		}
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// groupId is the extra that ChatActivity reads for every chatType other than 1.
				startActivity(new Intent(GroupsActivity.this, ChatActivity.class).putExtra("chatType", 2)
						.putExtra("groupId", groups.get(position).getGroupId()));
			}
		});
	}

	public void btnBarBack_Click(View view) {
		finish();
	}
}
