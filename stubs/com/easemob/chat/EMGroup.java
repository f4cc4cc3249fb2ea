// Stand-in for the Easemob chat SDK 2.x (com.easemob.*, not served): EMGroup, a group: id, name, owner and members (the owner among them).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private final String groupName;
    private final String owner;
    private final List<String> members = new ArrayList<String>();

    public EMGroup(String groupId, String groupName, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.owner = owner;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public synchronized List<String> getMembers() {
        return new ArrayList<String>(members);
    }

    synchronized void addMember(String username) {
        if (!members.contains(username)) {
            members.add(username);
        }
    }
}
