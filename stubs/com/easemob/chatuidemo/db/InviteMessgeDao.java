// Stand-in for the Easemob chat SDK 2.x demo-app layer (com.easemob.applib / chatuidemo, not served): InviteMessgeDao, the friend and group invitations
// received, by sender (in memory, shared by all instances).
package com.easemob.chatuidemo.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InviteMessgeDao {
    private static final Map<String, String> messages = new LinkedHashMap<String, String>();

    public InviteMessgeDao(Context context) {
    }

    public void saveMessage(String from, String reason) {
        synchronized (messages) {
            messages.put(from, reason);
        }
    }

    public List<String> getMessagesList() {
        synchronized (messages) {
            return new ArrayList<String>(messages.keySet());
        }
    }

    public void deleteMessage(String from) {
        synchronized (messages) {
            messages.remove(from);
        }
    }
}
