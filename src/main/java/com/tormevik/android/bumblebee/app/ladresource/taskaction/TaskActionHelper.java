package com.tormevik.android.bumblebee.app.ladresource.taskaction;

import android.app.Activity;

import com.tormevik.android.bumblebee.app.ui.cityselect.SelectCity;
import com.tormevik.android.common.resource.ui.ActivityResultCallback;
import com.tormevik.android.common.resource.ui.BaseUI;

/**
 * Actions the screens share (the task actions are the tasks area's).
 */
public class TaskActionHelper {

    /** Picks a city with SelectCity; its result (bundle "bundle" holding the City "city") goes to the callback. */
    public static void startSelectCity(Activity activity, ActivityResultCallback callback) {
        ((BaseUI) activity).startActivityForResult(SelectCity.class, callback);
    }
}
