/*
 * Drives the reminder screens with an order or reminder built by hand in the launching intent,
 * then checks the effect. Two helpers read from the backend: request fetches a path and returns
 * the answer, and SubmitTripTest reuses it too. listed says whether an order appears in a task
 * list. The arrival and departure tests confirm on the screen and then wait for the server's lists
 * or order state to change. The send-car test reads the snooze alarm from Robolectric's
 * AlarmManager shadow.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import apl.compact.msgutil.RetMsgInfo;

import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.IntentActions;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.GoingToSendCarReminderInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.ReminderAlarmInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.SimpleOrderInfo;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reminder screens: confirming from a reminder acts on the order; the send-car reminder snoozes. */
@RunWith(RobolectricTestRunner.class)
public class TaskReminderTest {

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.loginSampleDriver();
    }

    /**
     * TestBackend.call turns the callback request into a returned RetMsgInfo, so callers can read
     * the answer directly.
     */
    static RetMsgInfo request(String path) {
        return TestBackend.call(cb -> new ApiRequest(RuntimeEnvironment.getApplication()).request(path, cb));
    }

    /**
     * Matches each element's ordersCID in the answer's data array and stops at the first hit.
     * getAsJsonArray throws if data is not an array.
     */
    static boolean listed(String path, String ordersCID) {
        for (JsonElement o : request(path).getData().getAsJsonArray())
            if (ordersCID.equals(o.getAsJsonObject().get("ordersCID").getAsString())) return true;
        return false;
    }

    /** Confirming the finish on the arrival reminder finishes the order: it leaves the unfinished list for the finished one. */
    @Test
    public void arrivalReminderConfirmFinishesTheOrder() {
        OrdersAreaInfo end = new OrdersAreaInfo();
        end.setGUID("C32");
        end.setAreaName("昆山");
        SimpleOrderInfo order = new SimpleOrderInfo();
        order.setOrdersCID("O20240003");
        order.setEntId("E1");
        // With status 5 and the DriverFinish action, the confirm button is expected to read 确认完成.
        order.setOrdersStatus(5);
        order.setEventAction(EventAction.DriverFinish.getValue());
        order.setCurrentOrdersAreaInfo(end);
        // 4800 seconds is 1 hour plus 1200 seconds, which is 20 minutes, so the text reads 1小时20分钟
        // after 0公里.
        order.setDrivingTimeSecond(4800);
        LADArrivalReminderActivity screen = Robolectric.buildActivity(LADArrivalReminderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LADArrivalReminderActivity.class).putExtra("OBJECT", order))
                .setup().get();
        TextView confirm = screen.findViewById(R.id.btnConfirmArrival);
        assertEquals("确认完成", confirm.getText().toString());
        assertEquals("0公里/1小时20分钟", ((TextView) screen.findViewById(R.id.tvDistance)).getText().toString());

        // The screen closes straight after the tap, while the finish reaches the server later, so
        // the finished list is awaited.
        confirm.performClick();
        assertTrue(screen.isFinishing());
        TestBackend.await(() -> listed("autobots/Driver/Task/api/DriverTask/Finished.htm", "O20240003"));
        // This is checked only once the order is in the finished list, so it cannot pass just
        // because the server has not answered yet.
        assertTrue(!listed("autobots/Driver/Task/api/DriverTask/UnFinished.htm", "O20240003"));
    }

    /** "Remind me later" stores the alarm and sets it off after the reminder's first snooze minutes. */
    @Test
    public void goingToSendCarSnoozes() {
        GoingToSendCarReminderInfo reminder = new GoingToSendCarReminderInfo();
        // The first entry, 10, sets both the button text and the snooze length.
        reminder.setMinutes(new int[]{10, 30});
        reminder.setStartPoint("上海");
        reminder.setEndPoint("杭州");
        reminder.setEntrustEntName("顺达物流有限公司");
        ReminderAlarmInfo alarm = new ReminderAlarmInfo();
        alarm.setOrderCID("O20240001");
        alarm.setExtraVoiceContent("即将发车");
        LADGoingToSendCarActivity screen = Robolectric.buildActivity(LADGoingToSendCarActivity.class,
                new Intent(IntentActions.ACTION_GOING_TO_SEND_CAR).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                        .putExtra("reminder", reminder).putExtra("OBJECT", alarm)).setup().get();
        TextView later = screen.findViewById(R.id.btnLater);
        assertEquals("10分后提醒我", later.getText().toString());

        // The time is taken before the tap, so the trigger time must be at least before + 10 × 60
        // × 1000, that is, 600000 ms later.
        long before = System.currentTimeMillis();
        later.performClick();
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // The snooze is seen as an alarm scheduled on the shadow AlarmManager, not as a started
        // activity.
        assertNotNull(shadowOf(am).peekNextScheduledAlarm());
        assertTrue(shadowOf(am).peekNextScheduledAlarm().getTriggerAtMs() >= before + 10 * 60 * 1000);
        assertTrue(screen.isFinishing());
    }

    /** The departure reminder shows the driving distance to the next stop; confirming departs: the order is in transit with a departure event. */
    @Test
    public void departureReminderConfirmDeparts() {
        OrdersAreaInfo start = new OrdersAreaInfo();
        start.setGUID("E41");
        start.setAreaName("上海");
        start.setLat(31.2);
        start.setLng(121.6);
        // Both stops carry coordinates so the screen can show a driving distance in 公里, which the
        // test waits for.
        OrdersAreaInfo next = new OrdersAreaInfo();
        next.setAreaName("宁波");
        next.setLat(29.82);
        next.setLng(121.55);
        SimpleOrderInfo order = new SimpleOrderInfo();
        order.setOrdersCID("O20240004");
        order.setOrdersStatus(4);
        order.setEventAction(EventAction.DriverDeparting.getValue());
        order.setCurrentOrdersAreaInfo(start);
        order.setNextOrderAreaInfo(next);
        LADDepartureReminderActivity screen = Robolectric.buildActivity(LADDepartureReminderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LADDepartureReminderActivity.class).putExtra("OBJECT", order))
                .setup().get();
        TextView distance = screen.findViewById(R.id.tvDistance);
        TestBackend.await(() -> distance.getText().toString().endsWith("公里"));

        screen.findViewById(R.id.btnConfirmDeparture).performClick();
        // Departing is confirmed by waiting until the order's ordersStatus reads 5. The run detail
        // is then read, and its eventDetailList is expected to begin with the DriverDeparting
        // event.
        TestBackend.await(() -> request("autobots/Driver/Task/api/DriverTask/GetOrdersInfo/O20240004.htm")
                .getData().getAsJsonObject().get("ordersStatus").getAsInt() == 5);
        RetMsgInfo events = TestBackend.call(cb -> new ApiRequest(RuntimeEnvironment.getApplication())
                .request("autobots/Driver/Task/api/DriverTask/RunDetail/O20240004.htm", cb));
        JsonElement last = events.getData().getAsJsonObject().getAsJsonArray("eventDetailList").get(0);
        assertEquals(EventAction.DriverDeparting.getValue(), last.getAsJsonObject().get("eventAction").getAsInt());
    }
}
