/*
 * Test screen for speech playback: the play button reads the text, a repeat count and a join-queue
 * checkbox and passes them to VoiceSpeaker.speak.
 */
package com.tormevik.android.xunfeisdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tormevik.android.xunfeisdk.R;
import com.tormevik.android.xunfeisdk.VoiceSpeaker;

public class XunfeiTestActivity extends Activity {
    private static final String TAG = XunfeiTestActivity.class.getSimpleName();

    private EditText inputText;
    private EditText playCountEdit;
    private CheckBox joinQueueBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xunfei_test);
        inputText = (EditText) this.findViewById(R.id.edt);
        playCountEdit = (EditText) this.findViewById(R.id.edtPlayCount);
        joinQueueBox = (CheckBox) this.findViewById(R.id.cbJoinQueue);
    }

    /**
     * Public with a View parameter so the layout's button can call it directly.
     */
    public void play(View v) {
        Log.d(TAG, "play");
        // A blank or non-numeric count field logs the parse error and leaves 0; "3" becomes 3 and
        // "abc" stays 0.
        int playCount = 0;
        try {
            playCount = Integer.parseInt(playCountEdit.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        VoiceSpeaker.speak(this, inputText.getText().toString(), playCount, joinQueueBox.isChecked());
    }


}
