/*
 * Stand-in for the Umeng push SDK (com.umeng.message, the 2.x API the app calls): no push service
 * can be reached here. It keeps the device's registration, its aliases and the app's handlers in
 * memory; deliver() hands a message to the handlers as the push service would.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;
import com.umeng.message.proguard.k;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private final String registrationId = UUID.randomUUID().toString();
    private final Map<String, String> aliases = new HashMap<String, String>();
    private boolean enabled;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One agent per application (a new Application, as each test has, gets a new one). */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void enable() {
        enabled = true;
    }

    public void setDebugMode(boolean debug) {
    }

    public String getRegistrationId() {
        return registrationId;
    }

    /** Binds the alias of this type to this device alone; true when bound. */
    public boolean addExclusiveAlias(String alias, String aliasType) throws k.e, JSONException {
        if (alias == null || aliasType == null) {
            throw new k.e("alias and type are required");
        }
        aliases.put(aliasType, alias);
        return true;
    }

    /** Unbinds the alias; true when it was bound to this device. */
    public boolean removeAlias(String alias, String aliasType) throws k.e, JSONException {
        if (alias == null || aliasType == null) {
            throw new k.e("alias and type are required");
        }
        return alias.equals(aliases.get(aliasType)) && aliases.remove(aliasType) != null;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** A message the push service sends to this device: handed to the app's handler (a notification one is shown). */
    public void deliver(UMessage message) {
        if (enabled && "custom".equals(message.display_type)) {
            messageHandler.dealWithCustomMessage(context, message);
        } else if (enabled) {
            messageHandler.dealWithNotificationMessage(context, message);
        }
    }

    /** The user taps the notification of a message. */
    public void click(UMessage message) {
        clickHandler.dealWithCustomAction(context, message);
    }
}
