// Stand-in for the Easemob chat SDK 2.x (com.easemob.*, not served): EMContactManager, the blacklist kept in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();
    private final List<String> blackList = new ArrayList<String>();

    public static EMContactManager getInstance() {
        return instance;
    }

    public synchronized void saveBlackList(List<String> usernames) {
        blackList.clear();
        if (usernames != null) {
            blackList.addAll(usernames);
        }
    }

    public synchronized List<String> getBlackListUsernames() {
        return new ArrayList<String>(blackList);
    }
}
