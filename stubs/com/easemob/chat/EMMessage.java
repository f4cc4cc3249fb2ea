// Stand-in for the Easemob chat SDK 2.x (com.easemob.*, not served): EMMessage, one message: chat type, sender, receiver (a user or a group), body and time.
package com.easemob.chat;

public class EMMessage {

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private final ChatType chatType;
    private final String from;
    private final String to;
    private final MessageBody body;
    private long msgTime = System.currentTimeMillis();

    public EMMessage(ChatType chatType, String from, String to, MessageBody body) {
        this.chatType = chatType;
        this.from = from;
        this.to = to;
        this.body = body;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public MessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
