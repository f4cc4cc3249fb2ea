/*
 * Application entry point that installs LeakCanary and exposes its RefWatcher. It registers four
 * activity classes and the Walle channel name with ResourceInitializer, and installs Tinker
 * through Bugly Beta.
 */
package com.tormevik.android.bumblebee.app;

import android.content.Context;

import cn.rongcloud.im.ui.activity.MessageActivity;

import com.tormevik.android.bumblebee.app.content.LogisAPPDriverApplication;
import com.tormevik.android.bumblebee.app.ladcontact.LADIndexActivity;
import com.tormevik.android.bumblebee.app.ladset.LADSet;
import com.tormevik.android.bumblebee.app.ladtask.LADTask;
import com.tormevik.android.bumblebee.app.util.AppInfoUtil;
import com.tormevik.android.common.resource.util.ResourceInitializer;
import com.meituan.android.walle.WalleChannelReader;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

public class LeakCanaryApplication extends LogisAPPDriverApplication {

    private RefWatcher refWatcher;

    /**
     * Casts the application context, so this works only when this class is the app's Application;
     * refWatcher is null if onCreate returned early.
     */
    public static RefWatcher getRefWatcher(Context context) {
        LeakCanaryApplication application = (LeakCanaryApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    @Override
    public void onCreate() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        // LeakCanary is installed before super.onCreate, so the watcher exists before the parent
        // application's setup runs.
        refWatcher = LeakCanary.install(this);
        super.onCreate();

        List list = new ArrayList<>();
        list.add(LADIndexActivity.class);
        list.add(LADTask.class);
        list.add(MessageActivity.class);
        list.add(LADSet.class);

        // Walle reads the distribution channel name that was written into the APK.
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        ResourceInitializer.init(this, AppInfoUtil.getAppInfo(),R.drawable.ic_launcher,list,channel);
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so Tinker is installed before any other
        // application setup runs.
        Beta.installTinker();
    }
}
