/*
 * Sets up Umeng push. init wraps the handler already on the PushAgent with one that turns each
 * message into a PushMessageData and broadcasts it within the app on ACTION_RECEIVE. Notification
 * messages are also stored as raw JSON and passed to the earlier handler first; custom messages
 * are only broadcast. The getters read the alias, the registration id and the last raw message.
 */
package com.tormevik.android.bumblebee.app.push;

import apl.compact.push.PushManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.tormevik.android.bumblebee.app.bean.message.MessageDisplayType;
import com.tormevik.android.bumblebee.app.bean.message.MessageExtra;
import com.tormevik.android.bumblebee.app.bean.message.PushMessageData;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * 友盟推送初始化：收到的推送交给PushMsgReceiver处理（存储、通知、提醒）
 */
public class PushInitializer {

    public static final String ACTION_RECEIVE = "action.com.tormevik.android.bumblebee.app.push.PushMsgReceiver";

    private static final String PREFS = "PushInitializer";
    private static final String KEY_LAST_MESSAGE_RAW = "lastMessageRaw";

    public static void init(Application application) {
        PushAgent pushAgent = PushAgent.getInstance(application);
        // the older screens' handler (PushManager.initPush) gets each message first
        final UmengMessageHandler older = pushAgent.getMessageHandler();
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // Saved before the other steps, so getLastMessageRaw already holds this message
                // while the earlier handler and the broadcast run.
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putString(KEY_LAST_MESSAGE_RAW, msg.getRaw().toString()).apply();
                older.dealWithNotificationMessage(context, msg);
                send(context, msg, MessageDisplayType.Notification);
            }

            /** a message not to be shown (UpdateDictInfo) */
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                send(context, msg, MessageDisplayType.Message);
            }
        });
        // The handler is replaced before enable is called.
        pushAgent.enable();
    }

    private static void send(Context context, UMessage msg, MessageDisplayType displayType) {
        // Maps the extra key-value pairs onto MessageExtra fields by round-tripping them through a
        // Gson tree. A null extra stays null rather than becoming an empty object.
        MessageExtra extra = msg.extra == null ? null
                : new Gson().fromJson(new Gson().toJsonTree(msg.extra), MessageExtra.class);
        PushMessageData data = new PushMessageData(displayType.getValue(), msg.title, msg.title, msg.text, extra);
        // Limited to this package, so only the app's own receiver gets the message.
        Intent intent = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName());
        intent.putExtra("OBJECT", data);
        context.sendBroadcast(intent);
    }

    public static String getAlias(Context context) {
        return PushManager.getAlias(context);
    }

    public static String getDeviceToken(Context context) {
        return PushAgent.getInstance(context).getRegistrationId();
    }

    /** the last push message as received (JSON), "" before the first one */
    public static String getLastMessageRaw(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LAST_MESSAGE_RAW, "");
    }
}
