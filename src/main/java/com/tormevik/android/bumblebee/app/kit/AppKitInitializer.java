/*
 * In debug run mode only, registers one dynamic launcher shortcut labelled 开发者 that opens the
 * developer screen by class name. In every other mode it returns before touching the
 * ShortcutManager.
 */
package com.tormevik.android.bumblebee.app.kit;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import com.tormevik.android.bumblebee.app.content.LogisAPPDriverApplication;

import java.util.Collections;

/**
 * Developer kit: in the debug run mode, a launcher shortcut opens the developer screen (hosts,
 * crash reports, GPS records).
 */
public class AppKitInitializer {

    private static final String DEVELOP_SCREEN = "com.tormevik.android.bumblebee.app.ladresource.LADDevelop";

    public static void init(Application application) {
        if (!LogisAPPDriverApplication.getInstance().isDebugAppRunMode()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName(application, DEVELOP_SCREEN);
        // The fixed id "develop" means repeated calls describe the same shortcut, and the shortcut
        // uses the app's own launcher icon.
        ShortcutInfo shortcut = new ShortcutInfo.Builder(application, "develop")
                .setShortLabel("开发者")
                .setIcon(Icon.createWithResource(application, application.getApplicationInfo().icon))
                .setIntent(intent)
                .build();
        // setDynamicShortcuts replaces every dynamic shortcut the app has published with this
        // single-item list.
        application.getSystemService(ShortcutManager.class).setDynamicShortcuts(Collections.singletonList(shortcut));
    }
}
