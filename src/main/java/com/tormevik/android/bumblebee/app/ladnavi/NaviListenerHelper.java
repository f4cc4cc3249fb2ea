/*
 * Turns navigation prompt text into speech. A single process-wide instance receives the navigation
 * texts and speaks them only between init and destroy.
 */
package com.tormevik.android.bumblebee.app.ladnavi;

import android.content.Context;

import com.amap.api.navi.AMapNaviListener;
import com.tormevik.android.xunfeisdk.VoiceSpeaker;

/**
 * 导航语音播报：导航时收到的提示文字交给语音朗读
 */
public class NaviListenerHelper implements AMapNaviListener {
    private static NaviListenerHelper instance;

    private final Context context;
    private boolean active;

    private NaviListenerHelper(Context context) {
        this.context = context;
    }

    public static synchronized NaviListenerHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton never holds on to the activity that
            // first asked for it.
            instance = new NaviListenerHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void init() {
        active = true;
    }

    public void destroy() {
        active = false;
    }

    @Override
    public void onGetNavigationText(int type, String text) {
        // Texts arriving before init or after destroy are dropped, not spoken.
        if (active) {
            VoiceSpeaker.speak(context, text, 1, true);
        }
    }
}
