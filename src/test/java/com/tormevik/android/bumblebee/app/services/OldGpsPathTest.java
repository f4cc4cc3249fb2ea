package com.tormevik.android.bumblebee.app.services;

import static org.junit.Assert.assertEquals;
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
import com.tormevik.android.bumblebee.app.ladtask.info.GpsPackForm;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The older GPS path: the location and upload alarms, and a packed point reaching GpsPack.htm. */
@RunWith(RobolectricTestRunner.class)
public class OldGpsPathTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void alarmsAreArmedAndThePackedPointIsUploaded() {
        TestBackend.start();
        TestBackend.loginSampleDriver();
        ServiceUtil.openServiceIfStop(app);

        List<String> alarmed = new ArrayList<>();
        Intent uploadAlarm = null;
        for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            alarmed.add(intent.getComponent().getClassName());
            if (intent.getComponent().getClassName().equals(UploadGpsPackService.class.getName())) {
                uploadAlarm = intent;
            }
        }
        assertTrue(alarmed.contains(MapLocService.class.getName()));
        assertTrue(alarmed.contains(UploadGpsPackService.class.getName()));

        // A fix as MapLocService packs it, then the upload alarm goes off.
        GpsPackForm point = new GpsPackForm();
        point.setLat(30.27);
        point.setLng(120.15);
        point.setGpsTime("2026-01-05 08:00:00");
        GpsPackAcc.saveGpsPack(point, app);
        Robolectric.buildService(UploadGpsPackService.class, uploadAlarm).create();

        TestBackend.await(() -> ServiceRecord.getUploadGpsCount(app) == 1);
        assertEquals(0, GpsPackAcc.getGpsPackList(app).size());
    }

    @Test
    public void aLostLoginCancelsBothAlarmsAndKeepsThePoints() {
        TestBackend.start();
        // logged in on the device, unknown to the server (5002)
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("islogin", true).putString("personID", "P9999").commit();
        ServiceUtil.openServiceIfStop(app);
        GpsPackForm point = new GpsPackForm();
        point.setLat(30.27);
        point.setLng(120.15);
        point.setGpsTime("2026-01-05 08:00:00");
        GpsPackAcc.saveGpsPack(point, app);

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertEquals(2, alarms.getScheduledAlarms().size());

        Robolectric.buildService(UploadGpsPackService.class).create();
        TestBackend.await(() -> alarms.getScheduledAlarms().isEmpty());
        boolean kept = false;
        for (GpsPackForm form : GpsPackAcc.getGpsPackList(app)) {
            kept |= "2026-01-05 08:00:00".equals(form.getGpsTime());
        }
        assertTrue(kept);
    }
}
