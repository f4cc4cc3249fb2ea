/*
 * Robolectric tests of the older GPS path, run against the test backend. The main screen, or
 * ServiceUtil.openServiceIfStop, is expected to schedule two alarms, one whose saved intent
 * targets MapLocService and one that targets UploadGpsPackService. The tests then drive those
 * services by hand and inspect the points GpsPackAcc holds. Each alarm is found by reading the
 * intent saved in its PendingIntent, because the shadow AlarmManager records alarms without firing
 * them. Results are polled with TestBackend.await, watching ServiceRecord's counters or the alarm
 * list, rather than asserted at once.
 */
package com.tormevik.android.bumblebee.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import apl.compact.services.GpsPackAcc;
import apl.compact.services.MapLocService;
import apl.compact.services.ServiceRecord;
import apl.compact.services.ServiceUtil;
import apl.compact.services.UploadGpsPackService;

import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.ladmain.LADTabMain;
import com.tormevik.android.bumblebee.app.ladtask.info.GpsPackForm;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The older GPS path: the location and upload alarms, and a located point reaching GpsPack.htm. */
@RunWith(RobolectricTestRunner.class)
public class OldGpsPathTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The main screen arms both alarms; a GPS fix without the map service's address is packed with the nearest region and uploaded. */
    @Test
    public void alarmsAreArmedAndTheLocatedPointIsUploaded() throws Exception {
        TestBackend.start();
        TestBackend.loginSampleDriver();
        LocationServiceTest.gpsOn(app);
        // setup() takes the main screen from create through resume, and the alarms are expected to
        // be scheduled by then.
        Robolectric.buildActivity(LADTabMain.class, new Intent("action.com.tormevik.android.bumblebee.app.ladmain.LADTabMain")).setup();

        // Both start as null, so the asserts below fail if either alarm is missing; alarms for any
        // other component are ignored.
        Intent locationAlarm = null, uploadAlarm = null;
        for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // The saved intent inside each alarm's PendingIntent is the only way to tell which
            // service the alarm would start.
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent().getClassName().equals(MapLocService.class.getName())) {
                locationAlarm = intent;
            } else if (intent.getComponent().getClassName().equals(UploadGpsPackService.class.getName())) {
                uploadAlarm = intent;
            }
        }
        assertNotNull(locationAlarm);
        assertNotNull(uploadAlarm);

        // the location alarm goes off, fixes near Suzhou arrive, then the upload alarm
        Robolectric.buildService(MapLocService.class, locationAlarm).create().startCommand(0, 1);
        // Fixes at 31.31, 120.60 are fed until ServiceRecord counts one map location, so at least
        // one point is packed before the list is read.
        LocationServiceTest.feedFixesUntil(app, 31.31, 120.60, () -> ServiceRecord.getMapLocationCount(app) == 1);
        List<GpsPackForm> packed = GpsPackAcc.getGpsPackList(app);
        // Only the last entry of the packed list is checked; any earlier entries are not looked
        // at.
        GpsPackForm point = packed.get(packed.size() - 1);
        assertEquals(320508, point.getRegionCode());
        assertEquals("中国,江苏省,苏州市,姑苏区", point.getAddress());
        // Only create() is called, with no start command, so the upload has to begin from the
        // service's creation.
        Robolectric.buildService(UploadGpsPackService.class, uploadAlarm).create();

        TestBackend.await(() -> ServiceRecord.getUploadGpsCount(app) == 1);
        // Once the upload is counted, the list is expected to be empty, meaning the uploaded
        // points were removed.
        assertEquals(0, GpsPackAcc.getGpsPackList(app).size());
    }

    /**
     * The device believes it is logged in as P9999, but the backend does not know that person.
     * After the upload is refused, both alarms are expected to be cancelled and the saved point
     * kept.
     */
    @Test
    public void aLostLoginCancelsBothAlarmsAndKeepsThePoints() {
        TestBackend.start();
        // logged in on the device, unknown to the server (5002)
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("islogin", true).putString("personID", "P9999").commit();
        // No screen is built here, so openServiceIfStop is what schedules the two alarms; the
        // count of 2 below confirms this before the upload runs.
        ServiceUtil.openServiceIfStop(app);
        GpsPackForm point = new GpsPackForm();
        point.setLat(30.27);
        point.setLng(120.15);
        point.setGpsTime("2026-01-05 08:00:00");
        GpsPackAcc.saveGpsPack(point, app);

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertEquals(2, alarms.getScheduledAlarms().size());

        // The upload service is built without an intent, unlike the alarm-driven start in the
        // first test.
        Robolectric.buildService(UploadGpsPackService.class).create();
        TestBackend.await(() -> alarms.getScheduledAlarms().isEmpty());
        // kept is OR-ed over every stored point, so the order and any other points do not matter;
        // it becomes true only if the point with this GPS time survived.
        boolean kept = false;
        for (GpsPackForm form : GpsPackAcc.getGpsPackList(app)) {
            kept |= "2026-01-05 08:00:00".equals(form.getGpsTime());
        }
        assertTrue(kept);
    }

    /** A point packed while an upload is out is not among the uploaded ones and stays for the next upload. */
    @Test
    public void aPointPackedDuringTheUploadIsKept() {
        TestBackend.start();
        TestBackend.loginSampleDriver();
        GpsPackAcc.saveGpsPack(point("2026-01-05 08:00:00"), app);
        Robolectric.buildService(UploadGpsPackService.class).create();
        // This point is saved after create() returns, so only it is expected to remain once the
        // first upload is counted.
        GpsPackAcc.saveGpsPack(point("2026-01-05 08:05:00"), app);

        TestBackend.await(() -> ServiceRecord.getUploadGpsCount(app) == 1);
        List<GpsPackForm> left = GpsPackAcc.getGpsPackList(app);
        assertEquals(1, left.size());
        assertEquals("2026-01-05 08:05:00", left.get(0).getGpsTime());
    }

    /**
     * Every point gets the same coordinates, so only the GPS time tells two points apart in the
     * assertions.
     */
    private static GpsPackForm point(String gpsTime) {
        GpsPackForm point = new GpsPackForm();
        point.setLat(30.27);
        point.setLng(120.15);
        point.setGpsTime(gpsTime);
        return point;
    }

    /** A reboot clears the alarms of a driver who has located before: the main screen's check arms them again. */
    @Test
    public void alarmsLostInARebootAreArmedAgain() {
        // One recorded map location stands for a driver who has located before; with no login,
        // backend or screen set up, openServiceIfStop alone is expected to schedule both alarms.
        ServiceRecord.addMapLocationCount(app);
        ServiceUtil.openServiceIfStop(app);
        assertEquals(2, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
    }
}
