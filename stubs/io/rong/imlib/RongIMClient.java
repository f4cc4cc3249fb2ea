// Stand-in for the RongCloud IM SDK (io.rong.*, not served): RongIMClient, the connection and the
// conversations, kept in memory. There is no token server: a non-empty token is accepted and names
// the connected user; an empty one is rejected. Callbacks run on the main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.LinkedHashMap;
import java.util.Map;

public class RongIMClient {

    public enum ErrorCode {
        UNKNOWN(-1), PARAMETER_ERROR(1), NOT_CONNECTED(2);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ConnectionStatus {
        /**
         * Only two states exist here, unlike the SDK, which also reports states such as
         * connecting, network unavailable and kicked offline.
         */
        CONNECTED, DISCONNECTED
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    private static final RongIMClient instance = new RongIMClient();

    private final Map<String, Conversation> conversations = new LinkedHashMap<String, Conversation>();
    private ConnectionStatus status = ConnectionStatus.DISCONNECTED;
    private String currentUserId;
    private Handler handler;

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        instance.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    instance.status = ConnectionStatus.DISCONNECTED;
                    callback.onTokenIncorrect();
                } else {
                    instance.status = ConnectionStatus.CONNECTED;
                    instance.currentUserId = token;
                    callback.onSuccess(token);
                }
            }
        });
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Also drops every stored conversation, unlike the SDK, whose local message history outlives a
     * logout.
     */
    public synchronized void logout() {
        status = ConnectionStatus.DISCONNECTED;
        currentUserId = null;
        conversations.clear();
    }

    /** Stores a message that arrived for the current user and counts it as unread. */
    public synchronized Conversation receive(Message message) {
        String key = key(message.getConversationType(), message.getTargetId());
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId());
            conversations.put(key, conversation);
        }
        if (message.getReceivedTime() == 0) {
            message.setReceivedTime(System.currentTimeMillis());
        }
        conversation.getMessages().add(message);
        conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        return conversation;
    }

    public synchronized Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return conversations.get(key(type, targetId));
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, final ResultCallback<Boolean> callback) {
        synchronized (this) {
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation != null) {
                conversation.getMessages().clear();
                conversation.setUnreadMessageCount(0);
            }
        }
        succeed(callback, true);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            removed = conversations.remove(key(type, targetId)) != null;
        }
        succeed(callback, removed);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        int count = 0;
        synchronized (this) {
            for (Conversation conversation : conversations.values()) {
                count += conversation.getUnreadMessageCount();
            }
        }
        succeed(callback, count);
    }

    private <T> void succeed(final ResultCallback<T> callback, final T value) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    private synchronized void post(Runnable runnable) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(runnable);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }
}
