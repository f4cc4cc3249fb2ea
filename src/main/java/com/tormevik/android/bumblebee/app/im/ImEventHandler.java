/*
 * Handles RongIM callbacks. After incoming messages it broadcasts the unread count. A click on an
 * ImgTextMsg message opens the task map screen by class name, with the message content as the
 * extra imgTextMsg. Other clicks return false, so RongIM applies its default handling.
 */
package com.tormevik.android.bumblebee.app.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.rongcloud.im.ImTool;
import cn.rongcloud.im.message.ImgTextMsg;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * IM事件：收到消息后更新未读数；点击图文位置消息打开任务地图；会话列表点击按默认处理
 */
public class ImEventHandler implements RongIM.OnReceiveMessageListener, RongIM.ConversationBehaviorListener,
        RongIM.ConversationListBehaviorListener {

    private static final String TASK_MAP = "com.tormevik.android.bumblebee.app.ladtask.LADTaskMap";

    @Override
    public boolean onReceived(Message message, int left) {
        // left is the number of messages still to come in the current batch, so the broadcast is
        // sent once after the last message instead of once per message.
        if (left == 0) {
            ImTool.sendUnreadCountBroadcast(ImTool.getContext());
        }
        // Returning false leaves the message to RongIM's own processing.
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        if (message.getContent() instanceof ImgTextMsg) {
            Intent intent = new Intent();
            intent.setClassName(context, TASK_MAP);
            intent.putExtra("imgTextMsg", message.getContent());
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
            // Android throws on startActivity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            // Returning true marks the click as handled, so RongIM does not run its own action for
            // it.
            return true;
        }
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, Conversation conversation) {
        return false;
    }
}
