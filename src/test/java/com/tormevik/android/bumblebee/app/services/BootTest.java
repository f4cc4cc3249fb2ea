/*
 * Checks that a boot-completed broadcast sent to the app's package, once the main looper has been
 * run, starts AlarmClockService when the sample driver is logged in.
 */
package com.tormevik.android.bumblebee.app.services;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tormevik.android.bumblebee.app.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The system's boot broadcast reaches the manifest's receiver, which starts the GPS alarms of a logged-in driver. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootStartsTheAlarmServiceForALoggedInDriver() {
        // Only login state is needed, because the test checks just which service is started.
        TestBackend.loginSampleDriver();
        // setPackage limits delivery to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        // Idling the main looper delivers the broadcast and runs the receiver.
        shadowOf(Looper.getMainLooper()).idle();

        boolean started = false;
        // Drains every started service; with |= any single match is enough.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            started |= AlarmClockService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(started);
    }
}
