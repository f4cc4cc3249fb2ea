/*
 * Robolectric tests of push handling. deliver builds a raw push with a title, an extra carrying
 * MessageId, MessageType and an optional OrderCID, and a display type, then hands it to PushAgent
 * and waits on the test backend. Each test then checks what the app kept or did: the message
 * record store, posted notifications and what firing their content intents starts, started and
 * stopped services, and stores such as the login-conflict info, the new-contact count, the last
 * push messages and the dictionary preferences. Setup restores the driver's default message
 * settings, because the database persists from one test to the next.
 */
package com.tormevik.android.bumblebee.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import apl.compact.db.dao.MessageSetDao;
import apl.compact.push.PushManager;
import apl.compact.util.DictDataStorage;

import com.tormevik.android.bumblebee.app.IntentActions;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.db.dao.MessageRecordStore;
import com.tormevik.android.bumblebee.app.db.dao.TaskReminderLoader;
import com.tormevik.android.bumblebee.app.exception.ErrorInfo;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.NoticeBigType;
import com.tormevik.android.bumblebee.app.ladset.info.MessageSet;
import com.tormevik.android.bumblebee.app.push.util.ContactCacheUpdater;
import com.tormevik.android.bumblebee.app.push.util.LoginConflictNotifier;
import com.tormevik.android.bumblebee.app.push.util.TaskReminderService;
import com.tormevik.android.bumblebee.app.services.TaskSendCarNotificationService;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/** Push messages from the push service to the receiver: stored, notified, and a tapped notification's page. */
@RunWith(RobolectricTestRunner.class)
public class PushMsgReceiverTest {

    /**
     * Shared by every test and helper in this class.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow records started and stopped activities and services in queues; each getNext call
     * removes the head, so helpers that drain a queue leave nothing for later reads.
     */
    private final ShadowApplication shadowApp = shadowOf(app);

    /**
     * Runs before each test.
     */
    @Before
    public void login() {
        TestBackend.start();
        TestBackend.loginSampleDriver();
        // The database helper outlives a test: every test starts with the default settings.
        new MessageSetDao(app).createOrUpdate(new MessageSet("P1001"));
    }

    @Test
    public void taskPushRemindsAndItsNotificationOpensTheNewTaskReminder() throws Exception {
        // A Task push that names an order.
        deliver("m1", "Task", "O20240004");

        // The delivered message id is kept in the record store.
        assertTrue(new MessageRecordStore(app).contains("m1"));
        // the order is fetched and kept for the reminder screen
        TestBackend.await(() -> new TaskReminderLoader(app).exists("O20240004"));
        // nextStartedService drains the queue up to the reminder service, so any services started
        // before it are discarded.
        assertEquals(TaskReminderService.class.getName(), nextStartedService(TaskReminderService.class));
        Notification notification = lastNotification();
        // Sending the PendingIntent does what a tap on the notification would do.
        notification.contentIntent.send();
        // Awaiting a condition that is already true serves only as a settle step before the
        // started activity is read.
        TestBackend.await(() -> true);

        Intent opened = shadowApp.getNextStartedActivity();
        assertEquals(IntentActions.ACTION_TASK, opened.getAction());
        assertEquals("O20240004", opened.getStringExtra("OrderCID"));
        // After the tap, the reminder service has been stopped.
        assertEquals(TaskReminderService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aNewTaskPushWithoutVoiceTextIsRemindedWithTheDefaultText() throws Exception {
        // The reminder service is created before the pushes so the test can drive each start by
        // hand, with start ids 1 and 2 for the two starts.
        ServiceController<TaskReminderService> reminder = Robolectric.buildService(TaskReminderService.class).create();
        // This push carries its own voice text in extraVoiceContent.
        deliver(new JSONObject().put("MessageId", "m9").put("MessageType", "Task")
                .put("OrderCID", "O20240004").put("extraVoiceContent", "请到三号仓装货"), "notification");
        reminder.startCommand(0, 1);
        // spoken drains the started services and returns the last KEY_TEXT extra it saw.
        assertEquals("请到三号仓装货", spoken());

        // The second push has no extraVoiceContent, so the default sentence is expected.
        deliver("m10", "Task", "O20240004");
        reminder.startCommand(0, 2);
        assertEquals("您有一条新任务，请及时查看", spoken());
    }

    @Test
    public void tappedTaskWayNotificationOpensNoPage() throws Exception {
        // A TaskWay push with no order.
        deliver("m2", "TaskWay", null);

        lastNotification().contentIntent.send();
        TestBackend.await(() -> true);

        // Firing the notification starts no activity, so the queue stays empty.
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void driverWhoTurnedMessagesOffGetsNoNotification() throws Exception {
        // Overwrites the default settings that setup saved, turning receiving off for the sample
        // driver.
        MessageSet off = new MessageSet("P1001");
        off.setIsReceive(false);
        new MessageSetDao(app).createOrUpdate(off);

        deliver("m3", "TaskNotify", null);

        // The message is still recorded even though no notification is posted.
        assertTrue(new MessageRecordStore(app).contains("m3"));
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void departureReminderPushOpensTheReminderOfItsOrder() throws Exception {
        // The departure-reminder service is created before the push; the reminder screen is
        // expected to open with no tap.
        Robolectric.buildService(TaskSendCarNotificationService.class).create();

        deliver("m4", "GoingToTaskSendCar", "O20240004");

        // The screen opens asynchronously; peek polls without consuming, so the following getNext
        // still gets the intent.
        TestBackend.await(() -> shadowApp.peekNextStartedActivity() != null);
        Intent opened = shadowApp.getNextStartedActivity();
        assertEquals(IntentActions.ACTION_GOING_TO_SEND_CAR, opened.getAction());
    }

    @Test
    public void offLinePushKeepsTheConflictAndItsNotificationOpensTheOffLineScreen() throws Exception {
        deliver("m5", "OffLine", null);

        // The conflict store holds the error value for a login from a second device.
        assertEquals(ErrorInfo.SECONDLOGINEQUIPMENT.getValue(), LoginConflictNotifier.getConflictInfo(app));
        lastNotification().contentIntent.send();
        TestBackend.await(() -> true);
        Intent opened = shadowApp.getNextStartedActivity();
        assertEquals(IntentActions.ACTION_OFFLINE, opened.getAction());
    }

    @Test
    public void newFriendPushCountsTheNewContact() throws Exception {
        // The count is read first and the check is relative, because stored counts carry over
        // between tests.
        int before = ContactCacheUpdater.getUnreadNewLinkManCount(app);

        deliver("m6", "New_Friend", null);

        assertEquals(before + 1, ContactCacheUpdater.getUnreadNewLinkManCount(app));
    }

    @Test
    public void aPushHandedOverTwiceShowsOneNotificationAndKeepsItsMessagesTabRow() throws Exception {
        // The same message id handed over twice.
        deliver("m8", "New_Friend", null);
        deliver("m8", "New_Friend", null);

        List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Only the first handover posts a notification.
        assertEquals(1, all.size());
        assertNotNull(all.get(0).contentIntent); // the receiver's, which opens the message's page
        // The first entry of the last push messages is of the friend type, so the messages-tab row
        // is kept.
        assertEquals(NoticeBigType.FRIEND.getValue(), PushManager.getLastPushMessage(app).get(0).getNoticeType());
    }

    @Test
    public void dictionaryUpdateMessageRefreshesTheDictionaryWithoutANotification() throws Exception {
        // The custom display type makes the push a data message, which posts no notification.
        deliver("m7", "UpdateDictInfo", null, "custom");

        // a refresh that brought rows records its time
        TestBackend.await(() -> app.getSharedPreferences("DictDataStorage", 0).contains(DictDataStorage.LAST_REFRESH_TIME));
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    /**
     * Defaults to the notification display type.
     */
    private void deliver(String messageId, String messageType, String orderCid) throws Exception {
        deliver(messageId, messageType, orderCid, "notification");
    }

    /** The push service hands a message to the app (PushInitializer's handler). */
    private void deliver(String messageId, String messageType, String orderCid, String displayType) throws Exception {
        JSONObject extra = new JSONObject().put("MessageId", messageId).put("MessageType", messageType);
        // OrderCID is left out when null, so those pushes carry no order.
        if (orderCid != null) {
            extra.put("OrderCID", orderCid);
        }
        deliver(extra, displayType);
    }

    private void deliver(JSONObject extra, String displayType) throws Exception {
        // The title is fixed and the body text is the message type; getString throws JSONException
        // if MessageType is absent.
        JSONObject raw = new JSONObject().put("body", new JSONObject().put("title", "新消息").put("text", extra.getString("MessageType")))
                .put("extra", extra).put("display_type", displayType);
        // Hands the message to the agent as the push SDK would deliver it, then waits once for the
        // resulting work.
        PushAgent.getInstance(app).deliver(new UMessage(raw));
        TestBackend.await(() -> true);
    }

    /**
     * The most recently posted notification; with none posted, index size − 1 is −1 and get throws
     * IndexOutOfBoundsException.
     */
    private Notification lastNotification() {
        List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        return all.get(all.size() - 1);
    }

    /** The text last handed to the speech service. */
    private String spoken() {
        // Drains the whole started-service queue, and each later KEY_TEXT overwrites the earlier
        // one; null when none carried the extra.
        String text = null;
        for (Intent started = shadowApp.getNextStartedService(); started != null; started = shadowApp.getNextStartedService()) {
            if (started.hasExtra("KEY_TEXT")) {
                text = started.getStringExtra("KEY_TEXT");
            }
        }
        return text;
    }

    /**
     * Returns the class name once a started intent's component matches, having consumed everything
     * up to it; returns null after draining the queue without a match. Intents with no component
     * are skipped.
     */
    private String nextStartedService(Class<?> service) {
        for (Intent started = shadowApp.getNextStartedService(); started != null; started = shadowApp.getNextStartedService()) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(service.getName())) {
                return service.getName();
            }
        }
        return null;
    }
}
