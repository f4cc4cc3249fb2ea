package com.tormevik.android.common.resource.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.tormevik.android.common.resource.service.FeedbackService;
import com.tormevik.android.common.resource.service.ScreenshotService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The shared SDK's own parts: crash reports (init) and screenshot feedback (start).
 */
public class SdkManager {

    private static final SdkManager instance = new SdkManager();

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return instance;
    }

    /** Writes each uncaught exception to a file in the external "Crash" folder, then lets it crash as before. */
    public void init(Context context) {
        final File dir = context.getApplicationContext().getExternalFilesDir("Crash");
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                if (dir != null && (dir.exists() || dir.mkdirs())) {
                    String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".txt";
                    try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, name)))) {
                        e.printStackTrace(writer);
                    } catch (IOException ignored) {
                        // the report is lost; the crash goes on below
                    }
                }
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }

    /** Watches for screenshots and offers each one as feedback in a floating window. */
    public void start(Context context) {
        final Context appContext = context.getApplicationContext();
        LocalBroadcastManager.getInstance(appContext).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                appContext.startService(new Intent(appContext, FeedbackService.class)
                        .putExtra("imagePath", intent.getStringExtra("imagePath")));
            }
        }, new IntentFilter("ACTION_NEW_SCREENSHOT"));
        appContext.startService(new Intent(appContext, ScreenshotService.class));
    }
}
