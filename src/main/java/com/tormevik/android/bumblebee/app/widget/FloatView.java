/*
 * A launcher-icon view added to the window manager as an overlay on the right edge of the screen;
 * tapping it starts the app's launch intent. show adds the window once and makes it visible. hide
 * only makes the view gone while the window stays attached. destroy removes the window, so a later
 * show adds it again.
 */
package com.tormevik.android.bumblebee.app.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.common.resource.utils.ActivityIntents;

/**
 * 悬浮窗：显示在其他应用上层的应用图标，点击回到应用
 */
public class FloatView extends ImageView {

    private final WindowManager windowManager;
    /**
     * Whether this view is currently attached to the window manager. Adding it twice would fail.
     */
    private boolean added;

    public FloatView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        setImageResource(R.drawable.ic_launcher);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(ActivityIntents.getLaunchIntent(getContext()));
            }
        });
    }

    public void show() {
        if (!added) {
            // Android 8 and later accept only TYPE_APPLICATION_OVERLAY for app overlay windows,
            // and older versions use TYPE_PHONE. FLAG_NOT_FOCUSABLE leaves key input with the app
            // underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            windowManager.addView(this, params);
            added = true;
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void destroy() {
        if (added) {
            windowManager.removeView(this);
            added = false;
        }
    }
}
