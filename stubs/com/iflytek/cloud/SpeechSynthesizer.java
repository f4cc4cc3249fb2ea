/*
 * Stand-in for the iFlytek speech SDK (text to speech is done by iFlytek's cloud, which can't be
 * reached here): it takes the parameters and "speaks" a text by calling the listener as the SDK
 * does: begin, then completed after a time that grows with the text's length. No sound is made.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private static final long MILLIS_PER_CHAR = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<String, String>();
    private Runnable completion;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        synthesizer.handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInit(ErrorCode.SUCCESS);
            }
        });
        return synthesizer;
    }

    /** A null value removes the key; the key PARAMS with null clears them all. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        stopSpeaking();
        listener.onSpeakBegin();
        completion = new Runnable() {
            @Override
            public void run() {
                completion = null;
                listener.onCompleted(null);
            }
        };
        handler.postDelayed(completion, text.length() * MILLIS_PER_CHAR);
        return ErrorCode.SUCCESS;
    }

    public boolean isSpeaking() {
        return completion != null;
    }

    public void stopSpeaking() {
        if (completion != null) {
            handler.removeCallbacks(completion);
            completion = null;
        }
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }
}
