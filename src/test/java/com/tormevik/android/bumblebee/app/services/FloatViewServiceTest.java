/*
 * Starts FloatViewService with overlay permission granted, waits until it adds a view to the
 * window manager, taps that view, and expects the app's launch activity to be started.
 */
package com.tormevik.android.bumblebee.app.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.common.resource.utils.ActivityIntents;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** With the overlay permission the floating icon shows over other apps, and a tap brings the app back. */
@RunWith(RobolectricTestRunner.class)
public class FloatViewServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void thePermittedFloatViewShowsAndOpensTheApp() throws Exception {
        TestBackend.loginSampleDriver();
        // Grants the overlay permission in the shadow settings, so the service may add its view.
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<FloatViewService> controller = Robolectric.buildService(FloatViewService.class).create().startCommand(0, 1);

        // Extracting the window manager's shadow gives access to the list of added views.
        ShadowWindowManagerImpl windows = Shadow.extract(controller.get().getSystemService(WindowManager.class));
        List<View> shown = windows.getViews();
        // Polls at most 300 times at 50 ms (about 15 s), idling the main looper each time so
        // posted work that adds the view can run.
        for (int i = 0; i < 300 && shown.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = windows.getViews();
        }
        // The first added view is the icon; if none appeared, get(0) throws.
        View floatView = shown.get(0);
        assertEquals(View.VISIBLE, floatView.getVisibility());
        floatView.performClick();
        // The tap starts the same component as the app's launch intent.
        assertEquals(ActivityIntents.getLaunchIntent(app).getComponent(), shadowOf(app).getNextStartedActivity().getComponent());
        controller.destroy();
    }
}
