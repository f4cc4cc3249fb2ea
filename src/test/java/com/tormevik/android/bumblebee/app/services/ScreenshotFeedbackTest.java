/*
 * Robolectric test of the path from screenshot to feedback. A fake media store answers every query
 * with one screenshot row, and the ScreenshotService start that the app issues is picked out of
 * the started services and created. A change on the external images URI is then expected to start
 * FeedbackService with the screenshot's path. The panel view that service adds to the
 * WindowManager is clicked, and LADFeedbackActivity must start with the same path. Polling loops
 * with sleeps wait for work done on other threads.
 */
package com.tormevik.android.bumblebee.app.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Images;
import android.view.View;
import android.view.WindowManager;

import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.ladset.LADFeedbackActivity;
import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.service.FeedbackService;
import com.tormevik.android.common.resource.service.ScreenshotService;
import com.tormevik.android.keepalive.accountsync.StubProvider;
import com.tormevik.android.keepalive.onepixel.OnePixelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A screenshot taken in the app offers the feedback panel; tapping it opens the feedback screen with the screenshot. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotFeedbackTest {

    /**
     * The fake media store returns this path; both the feedback service and the feedback screen
     * must receive exactly this string as imagePath.
     */
    private static final String SHOT = "/sdcard/Pictures/Screenshots/Screenshot_20260101.png";

    private final Application app = RuntimeEnvironment.getApplication();

    /** The system's media store, holding the one new screenshot (the keep-alive stub provider answers the rest). */
    public static class MediaStoreProvider extends StubProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The columns follow whatever projection the caller asks for, but the row always holds
            // four values, and MatrixCursor.addRow throws when the projection's length is not
            // four.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{SHOT, System.currentTimeMillis(), 100, 200});
            return cursor;
        }
    }

    @Test
    public void aScreenshotOffersFeedbackAndTheTapOpensTheFeedbackScreen() throws Exception {
        TestBackend.loginSampleDriver();
        // MediaStore URIs use the authority "media", so the app's queries on Images.Media reach
        // this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Robolectric.buildActivity(OnePixelActivity.class).setup();
        // the application's start-up (on its own thread) starts the screenshot watcher
        Intent watcher = null;
        // This runs up to 300 rounds of 50 ms, about 15 seconds. Each round drains every started
        // service, so a ScreenshotService start queued behind other starts is still found.
        for (int i = 0; i < 300 && watcher == null; i++) {
            for (Intent s = shadowOf(app).getNextStartedService(); s != null; s = shadowOf(app).getNextStartedService()) {
                if (ScreenshotService.class.getName().equals(s.getComponent().getClassName())) watcher = s;
            }
            Thread.sleep(50);
        }
        Robolectric.buildService(ScreenshotService.class, watcher).create();

        // The watcher is expected to react to this change notification on the external images URI.
        app.getContentResolver().notifyChange(Images.Media.EXTERNAL_CONTENT_URI, null);
        Intent feedback = null;
        // Each round sleeps, then idles the main looper so work posted back to it runs. The first
        // service started after that is taken as the feedback start, because the earlier starts
        // were already drained.
        for (int i = 0; i < 300 && feedback == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            feedback = shadowOf(app).getNextStartedService();
        }
        assertEquals(SHOT, feedback.getStringExtra("imagePath"));
        ServiceController<FeedbackService> panel = Robolectric.buildService(FeedbackService.class, feedback).create().startCommand(0, 1);

        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(WindowManager.class));
        // The panel is taken to be the most recently added window view.
        View shown = windows.getViews().get(windows.getViews().size() - 1);
        shown.findViewById(R.id.lltFeedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LADFeedbackActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(SHOT, opened.getStringExtra("imagePath"));
        panel.destroy();
    }
}
