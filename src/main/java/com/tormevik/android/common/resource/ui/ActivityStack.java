package com.tormevik.android.common.resource.ui;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The app's open activities, newest on top: each screen adds itself in onCreate and is removed in
 * onDestroy.
 */
public class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private final Stack<Activity> activities = new Stack<Activity>();

    private ActivityStack() {
    }

    public static ActivityStack create() {
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Removes the activity from the stack and finishes it unless it is finishing already. */
    public synchronized void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public synchronized Activity topActivity() {
        return activities.isEmpty() ? null : activities.lastElement();
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            finishActivity(activity);
        }
    }

    public void exitApp(Context context) {
        finishAllActivity();
    }
}
