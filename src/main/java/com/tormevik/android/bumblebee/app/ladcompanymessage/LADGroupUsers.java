/*
 * Shows the members of a chat group and lets the group owner add more. initViews reads the member
 * IDs and group ID from the launching intent, puts the owner first in memberNames, and shows the
 * add button only when the current user is the owner. The add button opens a member picker with
 * the current members. When the picker returns result 1313, addMembersToGroup sends the chosen IDs
 * to the group manager on a background thread. It then rebuilds the list on the UI thread and
 * marks isadduser, so leaving the screen sets result 1414.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tormevik.android.bumblebee.app.MainActivity;
import apl.compact.info.SelectChatInfo;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.tormevik.android.bumblebee.app.ladcompanymessageroom.adapter.GroupsUserAdapter;
import com.tormevik.android.bumblebee.app.ladcontact.info.FriendInfo;

import java.util.ArrayList;

public class LADGroupUsers extends MainActivity {
    private Button btnBarBack;
    private Button btnRight;
    private TextView tevtitle;
    private ListView liv;
    private ProgressDialog progressDialog;
    private EMGroup group;
    private String groupId;
    private ArrayList<FriendInfo> listdata = new ArrayList<FriendInfo>();
    /**
     * One entry per ID from the intent, including the owner. It is sent to the picker as the
     * current selection and replaced by whatever selection the picker returns.
     */
    private ArrayList<SelectChatInfo> eotoUserListdata = new ArrayList<SelectChatInfo>();
    /**
     * Rows shown by GroupsUserAdapter; initViews and refreshMembers both clear or fill it, then
     * the adapter is notified.
     */
    ArrayList<String> memberNames = new ArrayList<String>();
    private GroupsUserAdapter guadapter;
    /**
     * Set only after a successful add; back then reports 1414 to the caller.
     */
    private boolean isadduser = false;// 是否新加过群组成员

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ladgroup_users);
        findViews();
        initViews();
        bindListener();
    }

    private void findViews() {
        tevtitle = (TextView) findViewById(R.id.tevtitle);
        tevtitle.setText("群成员");
        btnBarBack = (Button) findViewById(R.id.btnBarBack);
        btnRight = (Button) findViewById(R.id.titlerightbtn);
        Drawable drawable2 = getResources().getDrawable(R.drawable.btn_right_create);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to its minimum
        // size first.
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        btnRight.setCompoundDrawables(null, null, drawable2, null);
        liv = (ListView) findViewById(R.id.groupusers_liv);
    }

    private void initViews() {
        if (getIntent() != null) {
            // The intent must carry both "groupusers" and "groupid"; the array is iterated and the
            // group's owner read with no null checks.
            String[] users = getIntent().getStringArrayExtra("groupusers");
            groupId = getIntent().getStringExtra("groupid");
            group = EMGroupManager.getInstance().getGroup(groupId);
            memberNames.add(0, group.getOwner());
            // The comparison ignores case, so owner "ABC" matches GUID "abc".
            if (group.getOwner().equalsIgnoreCase(getUserinfo().getGUID()))
                btnRight.setVisibility(View.VISIBLE);
            else
                btnRight.setVisibility(View.GONE);
            for (String s : users) {
                // Skips the owner, who is already at index 0, but still adds every ID to the
                // picker selection. Owner a with users [b,a,c] gives memberNames [a,b,c] and
                // selection [b,a,c].
                if (!s.equalsIgnoreCase(group.getOwner())) {
                    memberNames.add(s);
                }
                SelectChatInfo scinfo = new SelectChatInfo();
                scinfo.setIMGuid(s);
                eotoUserListdata.add(scinfo);
            }
            guadapter = new GroupsUserAdapter(this, memberNames, group.getOwner());
            liv.setAdapter(guadapter);
        }
    }

    private void bindListener() {
        btnBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isadduser) {
                    setResult(1414);
                }
                finish();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("action.com.tormevik.android.bumblebee.app.ladcontact.LADGroupChat");
                // the picker sends its choice back (result 1313) only in its add-members mode
                intent.putExtra("isaddgroupuser", true);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectUserlistdata", eotoUserListdata);
                intent.putExtra("bundle", bundle);
                // onActivityResult checks only the result code 1313, not this request code.
                startActivityForResult(intent, 1313);
            }
        });
    }

    /**
     * Reloads the group from the manager and rebuilds the rows. The current user's GUID goes
     * first, followed by every member whose ID differs from it, ignoring case.
     */
    public void refreshMembers() {
        memberNames.clear();
        group = EMGroupManager.getInstance().getGroup(groupId);
        memberNames.add(0, getUserinfo().getGUID());
        for (String s : group.getMembers()) {
            if (!s.equalsIgnoreCase(getUserinfo().getGUID())) {
                memberNames.add(s);
            }
        }
        guadapter.notifyDataSetChanged();
    }
    private void addMembersToGroup(final String[] newmembers) {
        // Read on the UI thread before the worker starts, so the failure handler only
        // concatenates.
        final String addFailPrefix = getResources().getString(R.string.Add_group_members_fail);
        new Thread(new Runnable() {

            public void run() {
                try {
                    // 创建者调用add方法
                    if (EMChatManager.getInstance().getCurrentUser().equals(group.getOwner())) {
                        EMGroupManager.getInstance().addUsersToGroup(groupId, newmembers);
                    }
                    // 一般成员调用invite方法
                    else {
                        EMGroupManager.getInstance().inviteUser(groupId, newmembers, null);
                    }
                    // View and field updates are posted back to the UI thread; only the
                    // group-manager calls run on the worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isadduser = true;
                            refreshMembers();
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }
                    });

                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            // The message is the resource prefix followed by the exception's
                            // message, which may be null.
                            Toast.makeText(getApplicationContext(), addFailPrefix + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isadduser) {
                // Tells the caller the group membership changed; without an add, the activity
                // finishes with no result set.
                setResult(1414);
            }
            finish();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1313) {
            Bundle bundle = data.getBundleExtra("bundle");
            // Replaces the stored selection, so the next time the picker opens it starts from this
            // choice.
            eotoUserListdata = (ArrayList<SelectChatInfo>) bundle.getSerializable("selectUserlistdata");
            if (eotoUserListdata != null) {
                int iint = eotoUserListdata.size();
                String[] newmembers = new String[iint];
                if (eotoUserListdata.size() > 0) {
                    for (int i = 0; i < iint; i++) {
                        // Copies each picked IM GUID into the array; an empty selection still
                        // passes an empty array to addMembersToGroup.
                        newmembers[i] = String.valueOf(eotoUserListdata.get(i).getIMGuid());
                    }
                }
                addMembersToGroup(newmembers);
            }
        }
    }
}
