/*
 * Background service that speaks text with the iFlytek synthesizer, one request at a time. Each
 * start command carries text, a repeat count and a join-queue flag; when idle the text plays at
 * once, and when busy it is either appended to a FIFO queue or dropped. SpeakListener counts
 * completed plays, replays the same text after a one-second pause until the count is reached, then
 * starts the next queued request. When the queue is empty or a start fails, stopSelfIfFree stops
 * the service after two seconds if nothing has started since. isBusy covers the pause between
 * repeats, when the synthesizer is silent but the request is not finished.
 */
package com.tormevik.android.xunfeisdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.util.LinkedList;

/**
 * 语音播放服务
 */
public class XunfeiService extends Service {
    private static String TAG = XunfeiService.class.getSimpleName();
    private SpeechSynthesizer synthesizer;
    /**
     * Created with the service on the main thread, so it runs the repeat delay and the delayed
     * self-stop on the main looper.
     */
    private Handler handler = new Handler();
    /**
     * Requests waiting their turn, added at the end and taken from the front.
     */
    private LinkedList<PlayTextEntity> playQueue;
    /**
     * True only between one repeat finishing and the next beginning; together with isSpeaking it
     * decides whether the service is idle.
     */
    private boolean isBusy;

    /**
     * Parameters are applied only on successful initialization; on failure the code only logs the
     * error code.
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "InitListener init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                Log.e(TAG,"初始化失败,错误码："+code);
            } else {
                Log.d(TAG, "初始化成功");
                setSynthesizerParams();
            }
        }
    };

    private SpeakListener speakListener = new SpeakListener();


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        // Initialization is reported asynchronously through initListener, which then sets the
        // voice parameters.
        synthesizer = SpeechSynthesizer.createSynthesizer(this, initListener);
        playQueue = new LinkedList<>();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, is ignored.
        if (intent != null) {
            String text = intent.getStringExtra("KEY_TEXT");
            boolean joinQueue = intent.getBooleanExtra("KEY_JOIN_QUEUE", false);
            // Missing or empty text is logged and nothing is queued or played.
            if (!TextUtils.isEmpty(text)) {
                PlayTextEntity entity = new PlayTextEntity();
                entity.text = text;
                entity.playCount = intent.getIntExtra("KEY_PLAY_COUNT", 1);
                // A missing count defaults to 1 and 0 is raised to 1; a count of 3 speaks the text
                // three times.
                if (entity.playCount == 0) entity.playCount = 1;
                Log.d(TAG, "onStartCommand: joinQueue:" + joinQueue + "\n" +
                        entity);
                // Idle means the synthesizer is not speaking and no repeat is pending.
                if (!synthesizer.isSpeaking() && !isBusy) {
                    play(entity);
                } else {
                    // While busy, a request without the join flag is discarded rather than
                    // interrupting the current one.
                    if (joinQueue) {
                        playQueue.addLast(entity);
                        Log.d(TAG, "onStartCommand: 加入队列中等待：" + entity.text);
                    } else {
                        Log.w(TAG, "onStartCommand:正在播放，被废弃：" + text);
                    }
                }
            } else {
                Log.e(TAG, "onStartCommand: text is empty");
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Records the entity on the shared listener before starting so onCompleted knows what it is
     * counting; if the start fails, the remaining repeats are dropped and the next queued request
     * is tried, or a stop is scheduled.
     */
    private void play(PlayTextEntity entity) {
        speakListener.setCurrentEntity(entity);
        int code = synthesizer.startSpeaking(entity.text, speakListener);
        if (code != ErrorCode.SUCCESS) {
            Log.e(TAG, "语音合成失败,错误码: " + code);
            isBusy = false;
            speakListener.completedCount = 0;
            if (playQueue.size() != 0) {
                // Each failed start moves on to the next entry, so a run of failures walks through
                // the queue.
                play(playQueue.removeFirst());
            } else {
                stopSelfIfFree();
            }
        }
    }

    /**
     * Waits 2000 ms and stops only if nothing is speaking or pending then, so a request arriving
     * in that window keeps the service alive.
     */
    private void stopSelfIfFree() {
        Log.d(TAG, "stopSelfIfFree");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!synthesizer.isSpeaking() && !isBusy) {
                    stopSelf();
                }
            }
        }, 2000);
    }

    /**
     * 参数设置
     */
    private void setSynthesizerParams() {
        //清空参数
        synthesizer.setParameter(SpeechConstant.PARAMS, null);
        //设置合成
        synthesizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // Selects cloud synthesis, so playback needs a network connection.
        synthesizer.setParameter(SpeechConstant.ENGINE_MODE, SpeechConstant.MODE_MSC);
        //设置发音人
        synthesizer.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
        //设置语速
        synthesizer.setParameter(SpeechConstant.SPEED, "50");

        //设置音调
        synthesizer.setParameter(SpeechConstant.PITCH, "50");

        //设置音量
        synthesizer.setParameter(SpeechConstant.VOLUME, "50");

        //设置播放器音频流类型
        synthesizer.setParameter(SpeechConstant.STREAM_TYPE, "3");
        synthesizer.setParameter("request_audio_focus", "true");

        //设置合成音频保存路径
        if (AndPermission.hasPermission(this, Permission.STORAGE) && isExternalStorageMounted()) {
            synthesizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
            Log.d(TAG, getAudioPath("tts.wav"));
            synthesizer.setParameter(SpeechConstant.TTS_AUDIO_PATH, getAudioPath("tts.wav"));
        }
    }

    /**
     * Builds the app-specific external "msc" directory plus separator plus fileName, creating the
     * directory if needed; returns null when that directory is unavailable.
     */
    private String getAudioPath(String fileName) {
        //获取语音合成音频保存路径
        String filePath = null;
        File documents = getExternalFilesDir("msc");
        if (documents == null) {
            filePath = null;
        } else {
            if (!documents.exists()) {
                documents.mkdir();
            }
            filePath = documents.toString() + File.separator + fileName;
        }
        return filePath;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Playback is stopped before the synthesizer is destroyed when the service ends.
        synthesizer.stopSpeaking();
        // 退出时释放连接
        synthesizer.destroy();
    }

    /**
     * One instance serves every play, holding the current entity and how many times it has
     * finished.
     */
    private class SpeakListener implements SynthesizerListener {
        PlayTextEntity currentEntity;
        private int completedCount;

        public void setCurrentEntity(PlayTextEntity currentEntity) {
            this.currentEntity = currentEntity;
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        @Override
        public void onSpeakBegin() {
            // Once speech has begun, isSpeaking reflects the busy state, so the pause flag is
            // cleared.
            isBusy = false;
            Log.d(TAG, "开始播放");
        }


        @Override
        public void onSpeakPaused() {
            Log.d(TAG, "暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            Log.d(TAG, "继续播放");
        }


        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            Log.d(TAG, "onCompleted");
            if (error == null) {
                Log.d(TAG, "播放完成");
            } else if (error != null) {
                Log.e(TAG, error.getPlainDescription(true));
            }

            // Both successful and failed plays count toward the repeat total.
            completedCount++;

            Log.d(TAG, "onCompleted: " + currentEntity.text + "已播放次数：" + completedCount);
            // With playCount 2, the first completion gives 1, which is below 2, so it replays
            // after 1000 ms; the second gives 2, which resets the state and moves on.
            if (completedCount >= currentEntity.playCount) {
                currentEntity = null;
                completedCount = 0;
                if (playQueue.size() != 0) {
                    PlayTextEntity entity = playQueue.removeFirst();
                    play(entity);
                } else {
                    stopSelfIfFree();
                }
            } else {
                // Marks the service busy during the pause, so new requests are queued or dropped
                // instead of played.
                isBusy = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads currentEntity when the delay ends; only play and the completion
                        // branch change it.
                        play(currentEntity);
                    }
                }, 1000);
            }

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    }


    /**
     * One playback request: the text and how many times to speak it, with toString used in logs.
     */
    private class PlayTextEntity {
        String text;
        int playCount;

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("PlayTextEntity{");
            sb.append("text='").append(text).append('\'');
            sb.append(", playCount=").append(playCount);
            sb.append('}');
            return sb.toString();
        }
    }


    /**
     * 检查SD卡是否存在
     */
    public static boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts; read-only or removed storage returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
