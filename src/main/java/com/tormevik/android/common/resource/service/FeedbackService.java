/*
 * Shows a small floating screenshot panel in the top-right corner of the foreground activity, and
 * stops itself after three seconds or when the panel is tapped. Each start command carries an
 * "imagePath" extra, and showFeedbackWindow replaces any panel already shown. It then attaches a
 * new panel using the top activity's window token and schedules HideTask, which posts stopSelf
 * back to the main thread. onDestroy does the teardown: it cancels the timer, removes the panel
 * and unregisters the activity callbacks.
 */
package com.tormevik.android.common.resource.service;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.ui.ForegroundCallbacks;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class FeedbackService extends CommonService {
    public static final String TAG = FeedbackService.class.getSimpleName();
    private WindowManager windowManager;
    private View feedbackView;
    private boolean isFeedbackShown;
    private Timer timer = new Timer();
    /**
     * Created on the thread that builds the service, so posts to it run on the main thread, where
     * window views can be removed.
     */
    private Handler handler = new Handler();
    private HideTask hideTask;
    /**
     * Holds the last activity seen in onActivityPaused, weakly, so the service does not keep that
     * activity alive.
     */
    private WeakReference<Activity> pausedActivity;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts a sticky service; there is then no
        // image to show, so this start id is stopped.
        if (intent == null) {
            stopSelf(startId);
            return super.onStartCommand(intent, flags, startId);
        }
        String imagePath = intent.getStringExtra("imagePath");
        showFeedbackWindow(imagePath);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Can be called when nothing is shown: removal is skipped unless a view exists and is
     * attached, and the fields are reset either way.
     */
    private void hideFeedbackWindow() {
        if (windowManager != null && feedbackView != null && isWindowAttached()) {
            Log.d(TAG, "removeFeedbackWindow: remove window");
            windowManager.removeViewImmediate(feedbackView);
        }
        feedbackView = null;
        isFeedbackShown = false;
    }

    /**
     * Before KitKat, isAttachedToWindow is unavailable, so the view is assumed attached;
     * feedbackView must be non-null when this is called.
     */
    private boolean isWindowAttached() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return feedbackView.isAttachedToWindow();
        }else {
            return true;
        }
    }

    /**
     * Builds a non-focusable, translucent panel window pinned to the top-right.
     * TYPE_APPLICATION_PANEL needs the host activity's window token, and key input stays with that
     * activity.
     */
    private WindowManager.LayoutParams createLayoutParams(IBinder token) {
        WindowManager.LayoutParams attr = new WindowManager.LayoutParams();
        attr.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        attr.format = PixelFormat.TRANSLUCENT;
        attr.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        attr.gravity = Gravity.TOP | Gravity.RIGHT;
        attr.x = 0;
        attr.y = 0;
        attr.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.token = token;
        return attr;
    }

    /**
     * The old panel and its pending hide task are removed first, then the top activity is checked.
     * The new view is inflated, wired and added, and only then gets a fresh three-second hide
     * task. If no activity is on top, the method returns with nothing shown and no hide task, so
     * the service keeps running.
     */
    private void showFeedbackWindow(final String imagePath) {
        if (isFeedbackShown) {
            hideFeedbackWindow();
            if (hideTask != null) {
                hideTask.cancel();
            }
        }
        Activity currentActivity = ForegroundCallbacks.get().getTopActivity();
        if (currentActivity == null) {
            Log.e(TAG, "showFloatDialog: topActivity is null");
            return;
        }
        if (windowManager == null) {
            windowManager = (WindowManager) getApplication().getSystemService(Service.WINDOW_SERVICE);
        }
        feedbackView = LayoutInflater.from(getApplication()).inflate(R.layout.window_screenshot, null);
        final ImageView imvScreenshot = (ImageView) feedbackView.findViewById(R.id.imvScreenshot);
        LinearLayout lltFeedback = (LinearLayout) feedbackView.findViewById(R.id.lltFeedback);
        // A tap sends the image path to local receivers of ACTION_FEEDBACK_CLICK and stops the
        // service, whose onDestroy removes the panel.
        lltFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("ACTION_FEEDBACK_CLICK");
                intent.putExtra("imagePath", imagePath);
                LocalBroadcastManager.getInstance(service).sendBroadcast(intent);
                if (hideTask != null) {
                    hideTask.cancel();
                }
                stopSelf();
            }
        });
        //延迟加载图片
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The image loads 400 ms after the panel is shown; the loading drawable covers the
                // wait, an empty path and a failed load.
                ImageLoader.getInstance().displayImage("file://" + imagePath, imvScreenshot,
                        new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_feedback_loading)
                                .showImageForEmptyUri(R.drawable.image_feedback_loading)
                                .showImageOnFail(R.drawable.image_feedback_loading).build());
            }
        }, 400);
        windowManager.addView(feedbackView, createLayoutParams(currentActivity.getWindow().getDecorView().getWindowToken()));
        isFeedbackShown = true;
        hideTask = new HideTask();
        timer.schedule(hideTask, 3000);
    }

    /**
     * TimerTask runs on the timer's own thread, so it only posts hideRunnable and leaves the view
     * work to the handler's thread.
     */
    private class HideTask extends TimerTask {
        @Override
        public void run() {
            handler.post(hideRunnable);
        }
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        hideFeedbackWindow();
        this.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {
            pausedActivity = new WeakReference<>(activity);
        }

        // Hides the panel when the activity that was last paused stops, before that activity's
        // window token goes away. For example, going from activity A to B pauses A, and when A
        // then stops, a panel shown over A is removed.
        @Override
        public void onActivityStopped(Activity activity) {
            if (isFeedbackShown && pausedActivity != null && pausedActivity.get() != null
                    && pausedActivity.get() == activity) {
                hideFeedbackWindow();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

}
