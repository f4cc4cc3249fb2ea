// Stand-in for the Easemob chat SDK 2.x demo-app layer (com.easemob.applib / chatuidemo, not served): UserDao, the stored contacts (in memory, shared by all
// instances). saveFriend takes the app's friend record: its chat id (getImGUID) is the user name,
// its remark, nickname or name the nick, its head picture the avatar; the record's class is the
// app's, so its getters are looked up by name.
package com.easemob.chatuidemo.db;

import android.content.Context;
import android.text.TextUtils;

import com.easemob.chatuidemo.domain.User;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDao {
    private static final Map<String, User> users = new HashMap<String, User>();

    public UserDao(Context context) {
    }

    public void saveContactList(List<User> contactList) {
        synchronized (users) {
            users.clear();
            for (User user : contactList) {
                users.put(user.getUsername(), user);
            }
        }
    }

    public void saveFriend(Object friendInfo) {
        String username = read(friendInfo, "getImGUID");
        if (TextUtils.isEmpty(username)) {
            return;
        }
        User user = new User();
        user.setUsername(username);
        String nick = read(friendInfo, "getNameRemark");
        if (TextUtils.isEmpty(nick)) {
            nick = read(friendInfo, "getNiChen");
        }
        if (TextUtils.isEmpty(nick)) {
            nick = read(friendInfo, "getPersonName");
        }
        user.setNick(nick);
        user.setAvatar(read(friendInfo, "getHdpic"));
        synchronized (users) {
            users.put(username, user);
        }
    }

    public Map<String, User> getContactList() {
        synchronized (users) {
            return new HashMap<String, User>(users);
        }
    }

    private static String read(Object bean, String getter) {
        try {
            Method method = bean.getClass().getMethod(getter);
            Object value = method.invoke(bean);
            return value == null ? null : value.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
