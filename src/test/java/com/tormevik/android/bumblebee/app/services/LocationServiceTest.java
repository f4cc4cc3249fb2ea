package com.tormevik.android.bumblebee.app.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.db.dao.GpsPackDao;
import com.tormevik.android.bumblebee.app.ladtask.info.GpsPackForm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSystemClock;
import java.time.Duration;

/** System GPS fixes reach the location service, which packs them for upload. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** AMap's client takes the system's GPS fixes; the shadow drops fixes closer than the requested interval, hence the clock. */
    @Test
    public void gpsFixesArePacked() throws Exception {
        TestBackend.loginSampleDriver();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = app.getSystemService(LocationManager.class);
        ShadowLocationManager slm = shadowOf(lm);
        slm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);

        GpsPackDao dao = new GpsPackDao(app);
        for (int i = 0; i < 20 && dao.queryGpsPacks(40L, false, false).isEmpty(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(30.27 + i * 0.0001);
            fix.setLongitude(120.15);
            fix.setAccuracy(5);
            fix.setSpeed(10);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            slm.simulateLocation(fix);
            TestBackend.await(() -> true);
            Thread.sleep(200);
        }
        GpsPackForm pack = dao.queryGpsPacks(40L, false, false).get(0);
        assertEquals(30.27, pack.getLat(), 0.01);
        assertEquals("P1001", pack.getPersonId());
    }
}
