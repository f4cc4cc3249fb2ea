package com.tormevik.android.xunfeisdk;

import android.content.Context;
import android.content.Intent;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechUtility;
import com.tormevik.android.common.resource.util.AppUtils;
import com.tormevik.android.xunfeisdk.service.XunfeiService;

/**
 * 语音播报：由XunfeiService朗读文字
 */
public class VoiceSpeaker {

    /** Sets up the speech SDK with the app id from the manifest meta-data IFLYTEK_APPID. */
    public static void init(Context context) {
        SpeechUtility.createUtility(context, SpeechConstant.APPID + "=" + AppUtils.getMetaData(context, "IFLYTEK_APPID"));
    }

    /** Speaks the text once, dropped if another text is being spoken. */
    public static void speak(Context context, String text) {
        speak(context, text, 1, false);
    }

    /** Speaks the text playCount times; joinQueue waits for the text being spoken instead of dropping it. */
    public static void speak(Context context, String text, int playCount, boolean joinQueue) {
        Intent intent = new Intent(context, XunfeiService.class);
        intent.putExtra("KEY_TEXT", text);
        intent.putExtra("KEY_PLAY_COUNT", playCount);
        intent.putExtra("KEY_JOIN_QUEUE", joinQueue);
        context.startService(intent);
    }
}
