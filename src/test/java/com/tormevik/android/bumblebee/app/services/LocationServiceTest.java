/*
 * Tests that GPS fixes injected through the shadow location manager end up as stored GPS packs.
 * Setup grants the location permissions and turns the GPS provider on. Each test starts a location
 * service and calls feedFixesUntil, which moves the clocks and injects a fix every 6 s until its
 * condition holds or 40 fixes have been sent. LocationServiceTest checks the stored pack, and
 * OnceLocationUploadService must also start the latest-point upload. Both helpers are static and
 * public.
 */
package com.tormevik.android.bumblebee.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.db.dao.GpsPackDao;
import com.tormevik.android.bumblebee.app.ladtask.info.GpsPackForm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * System GPS fixes reach AMap's location client, and the location services pack them for upload. The
 * shadow location manager drops fixes closer than the requested interval, hence the clock moved between them.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created from the application once per test instance and used to read back the stored packs.
     */
    private final GpsPackDao dao = new GpsPackDao(app);

    /**
     * Runs before each test; without the permissions and the enabled provider no fix reaches the
     * app.
     */
    @Before
    public void loginAndGpsOn() {
        TestBackend.loginSampleDriver();
        gpsOn(app);
    }

    @Test
    public void continuousFixesArePacked() throws Exception {
        // Started rather than only created, so continuous locating begins.
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);

        feedFixesUntil(app, 30.27, 120.15, () -> !dao.queryGpsPacks(40L, false, false).isEmpty());
        // Latitude is compared within 0.01, because fixes drift north by 0.0001 per step, at most
        // 0.0039 after 40 steps.
        GpsPackForm pack = dao.queryGpsPacks(40L, false, false).get(0);
        assertEquals(30.27, pack.getLat(), 0.01);
        assertEquals("P1001", pack.getPersonId());
    }

    @Test
    public void aSingleFixIsPackedAndSentUp() throws Exception {
        // Creating this service is enough for it to request a fix.
        Robolectric.buildService(OnceLocationUploadService.class).create();

        final List<String> started = new ArrayList<>();
        // The condition drains the queue into the list on every check, because each read consumes
        // the started services it sees.
        feedFixesUntil(app, 30.27, 120.15, () -> {
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
                started.add(i.getComponent().getClassName());
            }
            return started.contains(UploadLastGpsService.class.getName());
        });
        // Asserted again after feeding, because the loop also ends after 40 fixes without the
        // condition being met.
        assertTrue(started.contains(UploadLastGpsService.class.getName()));
        assertEquals(30.27, dao.queryGpsPacks(40L, false, false).get(0).getLat(), 0.01);
    }

    /** The app may locate, and the GPS is on. */
    public static void gpsOn(Application app) {
        // Grants both fine and coarse location permissions.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Turns the GPS provider on in the shadow location manager.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Gives the app a GPS fix at lat, lng (moving north a little) every 6 s (moving the clock) until done. */
    public static void feedFixesUntil(Application app, double lat, double lng, BooleanSupplier done) throws InterruptedException {
        ShadowLocationManager locations = shadowOf(app.getSystemService(LocationManager.class));
        // At most 40 fixes, which is 240 s of clock time.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            // Moves the clock 6 s before each fix, so successive fixes are spaced by more than the
            // requested interval.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // Each step moves 0.0001 degrees north of the start, so for example step 10 is at lat
            // + 0.001.
            fix.setLatitude(lat + i * 0.0001);
            fix.setLongitude(lng);
            fix.setAccuracy(5);
            fix.setSpeed(10);
            // Wall time and elapsed time are both read after the clock moved, so the fix carries
            // current timestamps.
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            locations.simulateLocation(fix);
            // Gives the listeners and backend work time to handle each fix before the condition is
            // checked again.
            TestBackend.await(() -> true);
            Thread.sleep(200);
        }
    }
}
