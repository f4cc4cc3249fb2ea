/*
 * Pretty-prints a JSON string passed in the "JSON" extra and shows it in a TextView. onCreate only
 * stores the text, and onStart formats it each time the screen becomes visible.
 */
package com.tormevik.android.common.resource.develop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tormevik.android.common.resource.R;
import com.orhanobut.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonViewActivity extends Activity {
    private TextView jsonView;
    private String jsonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_json_view);
        Logger.d(this.getClass().getSimpleName());
        jsonView = (TextView) findViewById(R.id.tvJson);
        Intent intent = this.getIntent();
        jsonText = intent.getStringExtra("JSON");
    }

    @Override
    protected void onStart() {
        super.onStart();
        jsonView.setText(formatJson(jsonText));
    }

    /**
     * Chooses object or array parsing by the first non-space character and indents with four
     * spaces, so " {\"a\":1}" becomes a two-level block. Text that starts with neither bracket, or
     * fails to parse, yields null, and the TextView then shows nothing.
     */
    public String formatJson(String jsonStr) {
        String jsonStrTrim = jsonStr.trim();
        if (jsonStrTrim.startsWith("{")) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStrTrim);
                return jsonObject.toString(4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (jsonStrTrim.startsWith("[")) {
            try {
                JSONArray jsonArray = new JSONArray(jsonStrTrim);
                return jsonArray.toString(4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
