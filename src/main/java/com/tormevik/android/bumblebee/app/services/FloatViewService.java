/*
 * Keeps a floating view shown or hidden to match whether the app holds the float permission. A
 * start command creates, once, a timer that posts a check to the handler every 500 ms.
 * refreshFloatView then runs on the main thread, creates the view if needed, and calls show or
 * hide only when visibility must change. onDestroy sets the destroyed flag, drops posted checks,
 * destroys the view and cancels the timer.
 */
package com.tormevik.android.bumblebee.app.services;

import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;

import com.tormevik.android.bumblebee.app.util.FloatPermissionChecker;
import com.tormevik.android.bumblebee.app.util.UserUtils;
import com.tormevik.android.bumblebee.app.widget.FloatView;
import com.tormevik.android.common.resource.service.CommonService;

import java.util.Timer;
import java.util.TimerTask;

public class FloatViewService extends CommonService {

    /**
     * Created in the constructor, so it posts to the looper of the thread that builds the service,
     * which is the main thread for a service the framework creates.
     */
    private Handler handler;

    private FloatView floatView;
    private Timer refreshTimer;
    /**
     * Set in onDestroy. Checks already posted, or posted before the timer is cancelled, see the
     * flag and do nothing.
     */
    private boolean destroyed;

    public FloatViewService() {
        handler = new Handler();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!UserUtils.isLoggedIn(this)) {
            stopSelf();
        }
        floatView = new FloatView(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!UserUtils.isLoggedIn(this)) {
            stopSelf();
        }
        // Repeated start commands keep the one timer instead of adding more.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.scheduleAtFixedRate(new FloatCheckTask(), 0,
                    500);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    //刷新浮窗
    public void refreshFloatView(){
        if (floatView == null) {
            floatView = new FloatView(this);
        }
        if(canShowFloat()){
            // The visibility checks avoid calling show or hide again on every 500 ms tick.
            if(floatView.getVisibility() != View.VISIBLE){
                floatView.show();
            }
        } else {
            if(floatView.getVisibility() == View.VISIBLE){
                floatView.hide();
            }
        }
    }

    //销毁浮窗
    public void destroyFloatView(){
        if(floatView != null){
            floatView.destroy();
        }
        // Setting null lets a later refreshFloatView build a new view.
        floatView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        destroyFloatView();
        // The timer exists only after a start command; a bound-only service has none.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    private boolean canShowFloat(){
        return FloatPermissionChecker.hasPermission(this);
    }

    class FloatCheckTask extends TimerTask {
        @Override
        public void run() {
            // The timer thread only posts the work; all view calls run on the handler's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        refreshFloatView();
                    }
                }
            });
        }
    }

    public class LocalBinder extends Binder {

    }

}
