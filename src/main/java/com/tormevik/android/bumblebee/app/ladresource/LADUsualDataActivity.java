/*
 * Displays values useful for debugging: the user agent, the push alias and device token, and the
 * last raw push message pretty-printed as JSON. Tapping a text view wired to onCopyClick copies
 * its text to the clipboard.
 */
package com.tormevik.android.bumblebee.app.ladresource;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.CommonActivity;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.push.PushInitializer;
import com.tormevik.android.common.resource.util.UserAgentManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用数据Activity
 *
 */
public class LADUsualDataActivity extends CommonActivity {

    private TextView userAgentView;
    private TextView aliasView;
    private TextView deviceTokenView;
    private TextView lastMsgRawView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lad_usual_data);
        userAgentView = (TextView) findViewById(R.id.tvUserAgent);
        aliasView = (TextView) findViewById(R.id.tvAlias);
        deviceTokenView = (TextView) findViewById(R.id.tvDeviceToken);
        lastMsgRawView = (TextView) findViewById(R.id.tvLastMsgRaw);

        userAgentView.setText(UserAgentManager.getInstance().getUserAgent());
        aliasView.setText(PushInitializer.getAlias(this));
        deviceTokenView.setText(PushInitializer.getDeviceToken(this));
        // formatJson returns null for text that is neither an object nor an array, or that fails
        // to parse, and the view is then left blank.
        lastMsgRawView.setText(formatJson(PushInitializer.getLastMessageRaw(this)));
    }

    /**
     * 文本点击复制按钮点击事件
     *
     * @param view 视图
     */
    public void onCopyClick(View view) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clicked view must be a TextView; its current text replaces the clipboard contents.
        cm.setText(((TextView) view).getText().toString());
        showMessage("已复制");
    }

    /**
     * 格式化Json文本
     *
     * @param json json文本
     * @return 格式化后的json文本
     */
    public String formatJson(String json) {
        // The trimmed text's first character picks object or array parsing; valid input is
        // re-serialized with four-space indentation, e.g. {"a":1} becomes a multi-line block with
        // "a" indented by four spaces. A JSONException is printed and falls through to return
        // null.
        json = json.trim();
        if (json.startsWith("{")) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                return jsonObject.toString(4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (json.startsWith("[")) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                return jsonArray.toString(4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
