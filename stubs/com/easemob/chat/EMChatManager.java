// Stand-in for the Easemob chat SDK 2.x (com.easemob.*, not served): EMChatManager, the login and the
// conversations, kept in memory. There is no account server: a non-empty user name and password log
// in (else error -1005, the code the app shows as a wrong account). Callbacks and events run on one
// worker thread, as a network SDK's do. A message that arrives (receiveMessage, what the server's
// push does) goes into its conversation; listeners hear of it once the app is ready for events
// (setAppInited), earlier ones then as offline messages.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMChatManager {
    public static final int ERROR_INVALID_USER = -1005;

    private static final EMChatManager instance = new EMChatManager();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();
    /** Conversations removed from the list with their messages kept; a new message brings one back. */
    private final Map<String, EMConversation> hidden = new Hashtable<String, EMConversation>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final Map<EMEventListener, List<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
    private final List<EMMessage> offlineMessages = new ArrayList<EMMessage>();
    private EMChatOptions chatOptions = new EMChatOptions();
    private volatile String currentUser;
    private String currentUserNick;
    private boolean appInited;

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
                    callback.onError(ERROR_INVALID_USER, "invalid user name or password");
                    return;
                }
                currentUser = username;
                callback.onSuccess();
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
            }
        });
    }

    public synchronized void logout() {
        currentUser = null;
        currentUserNick = null;
        appInited = false;
        offlineMessages.clear();
        conversations.clear();
        hidden.clear();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean updateCurrentUserNick(String nick) {
        if (currentUser == null) {
            return false;
        }
        currentUserNick = nick;
        return true;
    }

    public synchronized String getCurrentUserNick() {
        return currentUserNick;
    }

    /** The conversations are held in memory, so there is nothing to read in. */
    public void loadAllConversations() {
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** The conversation with a user or group, made (empty, not listed until it has messages) when new. */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = hidden.remove(username);
        }
        if (conversation == null) {
            EMGroup group = EMGroupManager.getInstance().getGroup(username);
            conversation = new EMConversation(username, group == null ? EMConversation.EMConversationType.Chat
                    : EMConversation.EMConversationType.GroupChat);
        }
        conversations.put(username, conversation);
        return conversation;
    }

    /** Sends a message of the current user: stored in the receiver's conversation; the callback runs on the worker. */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        synchronized (this) {
            if (currentUser != null) {
                getConversation(message.getTo()).addMessage(message);
            }
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (currentUser == null) {
                    callback.onError(ERROR_INVALID_USER, "not logged in");
                } else {
                    callback.onSuccess();
                }
            }
        });
    }

    /** Empties the conversation's messages; true when it existed. */
    public synchronized boolean clearConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation != null) {
            conversation.clear();
        }
        return conversation != null;
    }

    public synchronized boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
        EMConversation conversation = conversations.remove(username);
        if (conversation != null && !deleteMessages) {
            hidden.put(username, conversation);
        } else {
            hidden.remove(username);
        }
        return conversation != null;
    }

    public void setChatOptions(EMChatOptions options) {
        chatOptions = options;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        eventListeners.put(listener, Arrays.asList(events));
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    /** The app has its groups and contacts and takes events from now on. */
    public void setAppInited() {
        List<EMMessage> queued;
        synchronized (this) {
            appInited = true;
            queued = new ArrayList<EMMessage>(offlineMessages);
            offlineMessages.clear();
        }
        for (EMMessage message : queued) {
            post(EMNotifierEvent.Event.EventOfflineMessage, message);
        }
    }

    /** A message for the current user arrives; ignored while logged out. */
    public void receiveMessage(EMMessage message) {
        boolean ready;
        synchronized (this) {
            if (currentUser == null) {
                return;
            }
            boolean single = message.getChatType() == EMMessage.ChatType.Chat;
            String key = single ? message.getFrom() : message.getTo();
            EMConversation conversation = conversations.get(key);
            if (conversation == null) {
                conversation = hidden.remove(key);
            }
            if (conversation == null) {
                conversation = new EMConversation(key, single ? EMConversation.EMConversationType.Chat
                        : message.getChatType() == EMMessage.ChatType.GroupChat
                        ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.ChatRoom);
            }
            conversations.put(key, conversation);
            conversation.addReceivedMessage(message);
            ready = appInited;
            if (!ready) {
                offlineMessages.add(message);
            }
        }
        if (ready) {
            post(EMNotifierEvent.Event.EventNewMessage, message);
        }
    }

    private void post(final EMNotifierEvent.Event event, final Object data) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                List<EMEventListener> targets = new ArrayList<EMEventListener>();
                synchronized (EMChatManager.this) {
                    for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> entry : eventListeners.entrySet()) {
                        if (entry.getValue().contains(event)) {
                            targets.add(entry.getKey());
                        }
                    }
                }
                for (EMEventListener listener : targets) {
                    listener.onEvent(new EMNotifierEvent(event, data));
                }
            }
        });
    }
}
