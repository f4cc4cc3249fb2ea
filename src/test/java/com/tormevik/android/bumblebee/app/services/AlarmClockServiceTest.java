/*
 * Tests of AlarmClockService and of the GPS upload services. Login state is set either by writing
 * the preference flags directly or through TestBackend. The shadow alarm manager shows whether a
 * restart alarm is scheduled, and the started-service queue shows what each service launched. The
 * upload tests save GpsPackForm rows through GpsPackDao, start an upload service, and check which
 * rows remain and the upload counters that GpsLocationHelper reports. The history test also moves
 * the main looper's clock to reach the retry.
 */
package com.tormevik.android.bumblebee.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.analytics.AnalyticsTracker;
import com.tormevik.android.bumblebee.app.db.dao.GpsPackDao;
import com.tormevik.android.bumblebee.app.ladtask.info.GpsPackForm;
import com.tormevik.android.bumblebee.app.util.DateUtils;

import java.time.Duration;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The GPS job: a logged-in user gets the timers and a delayed restart, and the latest points reach the
 * server; a logged-out user gets neither.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmClockServiceTest {

    /**
     * The application shared by every test and helper in this class.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the alarm manager, read to see whether a restart alarm is pending.
     */
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));

    @Test
    public void loggedInUserCollectsGpsAndKeepsADelayedRestart() throws Exception {
        // Writes the flags the service reads for login; commit writes them synchronously, before
        // the service is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("islogin", true).putString("personID", "p1").commit();
        ServiceController<AlarmClockService> controller =
                Robolectric.buildService(AlarmClockService.class).create().startCommand(0, 1);

        // A logged-in user leaves a pending alarm, the delayed restart.
        assertNotNull(alarms.getNextScheduledAlarm());
        // The collect timer runs at once on its own thread and starts the location service.
        boolean collecting = false;
        // Polls at most 50 times, sleeping 100 ms whenever the queue is empty (about 5 s in all);
        // other started services are consumed and skipped.
        for (int i = 0; i < 50 && !collecting; i++) {
            Intent started = shadowOf(app).getNextStartedService();
            if (started == null) {
                Thread.sleep(100);
            } else {
                collecting = LocationService.class.getName().equals(started.getComponent().getClassName());
            }
        }
        // Destroyed before the assertion, so the timers stop even when the check fails.
        controller.destroy();
        assertEquals(true, collecting);
    }

    @Test
    public void loggedOutUserStopsWithoutRestarting() {
        // No login flags are written, so the service sees a logged-out user.
        Robolectric.buildService(AlarmClockService.class).create().startCommand(0, 1);

        // No restart alarm is scheduled, and the service has stopped itself.
        assertNull(alarms.getNextScheduledAlarm());
        assertEquals(AlarmClockService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void latestPointsAreUploadedToTheServerAndRemoved() {
        TestBackend.start();
        TestBackend.loginSampleDriver();
        final GpsPackDao dao = new GpsPackDao(app);
        GpsPackForm point = new GpsPackForm();
        // Stamped with the current time, so this point counts as recent.
        point.setGpsTime(DateUtils.format(new Date(), DateUtils.DEFAULT_PATTERN));
        point.setLat(30.27);
        point.setLng(120.15);
        point.setPersonId("P1001");
        point.setEquipmentId("e1");
        dao.save(point);
        GpsPackForm stale = new GpsPackForm();
        // Far in the past, so this row is older than six hours.
        stale.setGpsTime("2020-01-05 08:00:00");
        stale.setPersonId("P1001");
        stale.setEquipmentId("e1");
        dao.save(stale);

        // Creating the service is enough to start the upload.
        Robolectric.buildService(UploadLastGpsService.class).create();

        // The counter reaches 1, meaning only the recent point was sent.
        TestBackend.await(() -> GpsLocationHelper.getUploadLatestCount(app) == 1);
        // The recent point is removed after a successful upload.
        assertEquals(0, dao.queryGpsPacks(40L, false, false).size());
        // a point older than six hours is kept for the history upload
        assertEquals(1, dao.queryGpsPacks(40L, true, true).size());
    }

    @Test
    public void historyPointsAreUploadedAfterAFailedTryAndRemoved() {
        // The driver is logged in before any backend is running.
        TestBackend.loginSampleDriver();
        final GpsPackDao dao = new GpsPackDao(app);
        GpsPackForm point = new GpsPackForm();
        // Flagged as history, so only the history upload picks it up.
        point.setGpsTime("2026-01-05 08:00:00");
        point.setLat(30.27);
        point.setLng(120.15);
        point.setPersonId("P1001");
        point.setEquipmentId("e1");
        point.setHistory(true);
        dao.save(point);

        // the server is down at the first try; the upload tries again 5 s later
        TestBackend.start().stop();
        // Starts the history upload service; its intent is taken from the started-service queue
        // below.
        AnalyticsTracker.uploadGps(app, true);
        Intent history = null;
        // Drains all started services and keeps the last one that targets the history upload
        // service.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (UploadGpsPackService.class.getName().equals(i.getComponent().getClassName())) history = i;
        }
        // Built from the captured intent, so the service receives that intent's extras.
        Robolectric.buildService(UploadGpsPackService.class, history).create();
        // the failure arms the retry
        TestBackend.await(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis()
                >= SystemClock.uptimeMillis() + 5000);
        // The failed try leaves the point stored.
        assertEquals(1, dao.queryGpsPacks(40L, true, true).size());

        // The backend is reachable again before the retry runs.
        TestBackend.start();
        // Moving the main looper 5 s forward runs the retry that the failure scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestBackend.await(() -> GpsLocationHelper.getUploadHistoryCount(app) == 1);
        // A successful retry removes the history point.
        assertEquals(0, dao.queryGpsPacks(40L, true, true).size());
    }
}
