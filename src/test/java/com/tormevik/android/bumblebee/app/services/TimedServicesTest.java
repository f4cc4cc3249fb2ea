/*
 * Robolectric tests for the timed services. Each test builds one service directly and checks what
 * it leaves in GpsSettings, in the DAOs, among the shadow AlarmManager's alarms or in the queue of
 * started services. An alarm is located by the component of the intent saved in its PendingIntent,
 * and fired by sending that PendingIntent rather than by advancing the clock. Idling the main
 * looper runs the broadcasts and posted work that follow.
 */
package com.tormevik.android.bumblebee.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.tormevik.android.bumblebee.app.IntentActions;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.ReminderAlarmInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskOrdersInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskOrdersUpdateEvent;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskStatus;
import com.tormevik.android.bumblebee.app.db.dao.ReminderAlarmDao;
import com.tormevik.android.bumblebee.app.db.dao.TaskOrdersDao;
import com.tormevik.android.bumblebee.app.prefs.GpsSettings;
import com.tormevik.android.bumblebee.app.util.DateUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The timed services the alarm service starts for a logged-in driver. */
@RunWith(RobolectricTestRunner.class)
public class TimedServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void gpsTimeSettingsAreFetchedAndRecorded() {
        TestBackend.start();
        TestBackend.loginSampleDriver();
        Robolectric.buildService(GpsTimeConfigService.class).create().startCommand(0, 1);

        TestBackend.await(() -> GpsSettings.getGpsTimeConfigRecords(app).size() == 2);
        assertEquals(30, GpsSettings.getGpsTimeConfigRecords(app).get(0).getGpsTimeConfig().getCollectTimeSeconds());
    }

    @Test
    public void unfinishedOrdersAreCachedAndAPastDepartureSpeedsTheGpsUp() {
        TestBackend.start();
        TestBackend.loginSampleDriver();
        // TimeIntervalConfigService is created first, without a start command, so it is in place
        // when the orders arrive and can change the interval type awaited below.
        Robolectric.buildService(TimeIntervalConfigService.class).create();
        Robolectric.buildService(TaskOrdersProviderService.class).create().startCommand(0, 1);

        TestBackend.await(() -> GpsSettings.getTimeIntervalType(app) == 1);
        assertEquals(TaskStatus.HAVE_RUNNING_TASK, GpsSettings.getTaskStatus(app));
        // Two of the cached orders are expected to have status 5 in the DAO.
        assertEquals(2, new TaskOrdersDao(app).queryByStatus(5).size());
        assertNotNull(alarmFor(TaskOrdersProviderService.class.getName()));
        // startedServices() drains the queue, and AlarmClockService has to be among the services
        // started so far.
        assertTrue(startedServices().contains(AlarmClockService.class.getName()));
    }

    @Test
    public void aComingDepartureArmsTheSpeedUpAlarm() throws Exception {
        // No backend or login is used here; the order goes straight into the DAO and is announced
        // with an event.
        Robolectric.buildService(TimeIntervalConfigService.class).create();
        TaskOrdersInfo order = new TaskOrdersInfo();
        order.setOrdersCID("O1");
        order.setOrdersStatus(4);
        // The planned departure is one hour (3600000 ms) ahead, formatted with the app's own
        // DateUtils pattern.
        order.setOrdersInfo("{\"OrdersStatus\":4,\"StartAreaPlanLeavTime\":\""
                + DateUtils.format(new Date(System.currentTimeMillis() + 3600000), DateUtils.DEFAULT_PATTERN) + "\"}");
        new TaskOrdersDao(app).saveAll(Collections.singletonList(order));
        EventBus.getDefault().post(new TaskOrdersUpdateEvent());
        // Idling runs the event's delivery; the type stays 0 because the departure is still an
        // hour away.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, GpsSettings.getTimeIntervalType(app));

        ScheduledAlarm alarm = alarmFor(TaskChangeBroadcastReceiver.class.getName());
        // Sending the PendingIntent stands in for the alarm's time arriving, without moving the
        // clock.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, GpsSettings.getTimeIntervalType(app));
    }

    @Test
    public void aDepartureReminderAlarmOpensTheReminderScreen() throws Exception {
        TestBackend.start();
        TestBackend.loginSampleDriver();
        ReminderAlarmInfo reminder = new ReminderAlarmInfo();
        reminder.setOrderCID("O20240004");
        // The reminder is set ten minutes (600000 ms) ahead; firing its alarm below stands in for
        // that time arriving.
        reminder.setAlarmTime(System.currentTimeMillis() + 600000);
        new ReminderAlarmDao(app).save(reminder);
        Robolectric.buildService(TaskSendCarNotificationService.class).create();

        alarmFor(GoingSendCarBroadcastReceiver.class.getName()).operation.send();
        // peek leaves the activity in the queue, so getNextStartedActivity can still take it.
        TestBackend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(IntentActions.ACTION_GOING_TO_SEND_CAR, screen.getAction());
        // The reminder that fired is expected to be removed from the DAO.
        assertEquals(0, new ReminderAlarmDao(app).queryAllReminders().size());
    }

    @Test
    public void theMinuteTickOfANewDayAnnouncesTheNewDayAndWeek() {
        final List<String> heard = new ArrayList<>();
        IntentFilter filter = new IntentFilter("ACTION_NEW_DAY");
        filter.addAction("ACTION_NEW_WEEK");
        // The receiver is registered on LocalBroadcastManager, so it hears only local broadcasts,
        // not system ones.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, filter);
        Robolectric.buildService(TimeService.class).create();

        // Across both ticks, exactly two announcements are expected, one of them ACTION_NEW_DAY;
        // which tick sent which is not checked.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
        assertTrue(heard.contains("ACTION_NEW_DAY"));
    }

    /**
     * Returns the first alarm whose saved intent targets the component, or null; the callers use
     * its operation directly.
     */
    private ScheduledAlarm alarmFor(String component) {
        for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (component.equals(intent.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * Drains the started-service queue, so a later call sees only services started after this one.
     */
    private List<String> startedServices() {
        List<String> started = new ArrayList<>();
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            started.add(i.getComponent().getClassName());
        }
        return started;
    }
}
