// Stand-in for the Easemob chat SDK 2.x (com.easemob.*, not served): EMGroupManager, the groups kept in memory.
// The owner adds members; any other member invites them (taken as accepted at once).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();
    private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private int lastId;

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** The current user creates a group and is its owner. */
    public synchronized EMGroup createPrivateGroup(String groupName, String[] members) throws EaseMobException {
        String owner = EMChatManager.getInstance().getCurrentUser();
        if (owner == null) {
            throw new EaseMobException("not logged in");
        }
        EMGroup group = new EMGroup(String.valueOf(++lastId), groupName, owner);
        for (String member : members) {
            group.addMember(member);
        }
        groups.put(group.getGroupId(), group);
        return group;
    }

    public synchronized EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }

    public synchronized List<EMGroup> getAllGroups() {
        return new ArrayList<EMGroup>(groups.values());
    }

    /** The groups are held in memory, so there is nothing to read in. */
    public void loadAllGroups() {
    }

    public void addUsersToGroup(String groupId, String[] newMembers) throws EaseMobException {
        EMGroup group = require(groupId);
        if (!group.getOwner().equals(EMChatManager.getInstance().getCurrentUser())) {
            throw new EaseMobException("only the owner adds members");
        }
        for (String member : newMembers) {
            group.addMember(member);
        }
    }

    public void inviteUser(String groupId, String[] newMembers, String reason) throws EaseMobException {
        EMGroup group = require(groupId);
        if (!group.getMembers().contains(EMChatManager.getInstance().getCurrentUser())) {
            throw new EaseMobException("not a member of the group");
        }
        for (String member : newMembers) {
            group.addMember(member);
        }
    }

    private EMGroup require(String groupId) throws EaseMobException {
        EMGroup group = getGroup(groupId);
        if (group == null) {
            throw new EaseMobException("no such group: " + groupId);
        }
        return group;
    }
}
