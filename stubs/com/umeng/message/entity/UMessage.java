/*
 * Stand-in for the Umeng push SDK: one push message (display type, title, text, extras) as its JSON arrived.
 */
package com.umeng.message.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    public String title;
    public String text;
    /** "notification" (shown) or "custom" (handed to the app only). */
    public String display_type;
    public Map<String, String> extra;
    private final JSONObject raw;

    /** A message from its JSON: {"body": {"title", "text"}, "extra": {...}}. */
    public UMessage(JSONObject raw) throws JSONException {
        this.raw = raw;
        display_type = raw.optString("display_type", "notification");
        JSONObject body = raw.getJSONObject("body");
        title = body.optString("title");
        text = body.optString("text");
        JSONObject extras = raw.optJSONObject("extra");
        if (extras != null) {
            extra = new HashMap<String, String>();
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extras.getString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
