// Stand-in for the RongCloud IM SDK (io.rong.*, not served): RongIM, the kit over RongIMClient. It
// keeps the current user's profile and the app's listeners: a message that arrives (receiveMessage,
// what the server's push does) is stored and handed to the receive listener; taps on a message or a
// conversation (what the kit's screens report) go to the behavior listeners first.
package io.rong.imkit;

import android.content.Context;
import android.view.View;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    public interface OnReceiveMessageListener {
        /** @param left messages still to come in the same batch */
        boolean onReceived(Message message, int left);
    }

    public interface ConversationBehaviorListener {
        /** @return true when the app handled the tap */
        boolean onMessageClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        /** @return true when the app handled the tap */
        boolean onConversationClick(Context context, View view, Conversation conversation);
    }

    private static final RongIM instance = new RongIM();
    private static Context appContext;
    private static OnReceiveMessageListener receiveMessageListener;
    private static ConversationBehaviorListener conversationBehaviorListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;

    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (appContext == null) {
            callback.onError(RongIMClient.ErrorCode.PARAMETER_ERROR);
            return;
        }
        RongIMClient.connect(token, callback);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public RongIMClient.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.getInstance().getCurrentConnectionStatus();
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public boolean isMessageAttachedUserInfo() {
        return messageAttachedUserInfo;
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, callback);
    }

    public void getTotalUnreadCount(RongIMClient.ResultCallback<Integer> callback) {
        RongIMClient.getInstance().getTotalUnreadCount(callback);
    }

    public void logout() {
        RongIMClient.getInstance().logout();
        currentUserInfo = null;
    }

    /** A message for the current user arrives; ignored while disconnected. */
    public void receiveMessage(Message message) {
        if (getCurrentConnectionStatus() != RongIMClient.ConnectionStatus.CONNECTED) {
            return;
        }
        RongIMClient.getInstance().receive(message);
        if (receiveMessageListener != null) {
            receiveMessageListener.onReceived(message, 0);
        }
    }

    public boolean onMessageClick(Context context, View view, Message message) {
        return conversationBehaviorListener != null && conversationBehaviorListener.onMessageClick(context, view, message);
    }

    public boolean onConversationClick(Context context, View view, Conversation conversation) {
        return conversationListBehaviorListener != null && conversationListBehaviorListener.onConversationClick(context, view, conversation);
    }
}
