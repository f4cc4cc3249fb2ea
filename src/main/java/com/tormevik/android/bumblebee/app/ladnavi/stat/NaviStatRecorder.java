/*
 * Reports navigation duration to analytics, tagged by where the navigation started. It also opens
 * navigation to a task-map point with no task attached.
 */
package com.tormevik.android.bumblebee.app.ladnavi.stat;

import android.content.Context;

import com.tormevik.android.bumblebee.app.bean.ladtask.NaviSource;
import com.tormevik.android.bumblebee.app.ladnavi.util.NaviLauncher;
import com.tormevik.android.common.resource.ui.BaseUI;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 导航统计：导航时长按来源上报；从任务地图打开导航
 */
public class NaviStatRecorder {

    public static void record(Context context, NaviSource source, String value) {
        Map<String, String> map = new HashMap<String, String>();
        // One entry per event: the source's value is the key and the caller's value is the
        // duration, e.g. a key for the source mapped to "300".
        map.put(source.getValue(), value);
        MobclickAgent.onEvent(context, "navi_duration", map);
    }

    /** Navigation to a point of the task map, with no task. */
    public static void openGpsPath(BaseUI ui, String carNumber, double lat, double lng) {
        // The three null task arguments make NaviLauncher skip the route parameter.
        NaviLauncher.launch(ui, carNumber, lat, lng, null, null, null);
    }
}
