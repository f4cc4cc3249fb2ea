/*
 * Exercises LADExecuteTaskActivity against the test backend through open. open starts the screen
 * via TaskActionHelper, waits for the current station to load, then posts a LocationSuccessEvent
 * so the loading view goes away. Each test clicks the screen's buttons and checks both the backend
 * (order status, run-detail events) and the screen's own views once it reloads. The map, feedback,
 * barcode and QR screens it starts are built from the intents it recorded, found with next. The
 * request, status, detail and GPS helpers come from TaskReminderTest, OrderDetailTest and
 * LocationServiceTest.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import apl.compact.app.SendFeedback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tormevik.android.bumblebee.app.bean.event.LAEvent;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import com.tormevik.android.bumblebee.app.IntentActions;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.ladcompanymessage.LADAMapActivity;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.bumblebee.app.prefs.GpsSettings;
import com.tormevik.android.bumblebee.app.services.LocationService;
import com.tormevik.android.bumblebee.app.services.LocationServiceTest;

import apl.compact.msgutil.HttpUtilCommon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The execute screen (the newer generation): a task's stops, its order info and the driver's actions. */
@RunWith(RobolectricTestRunner.class)
public class ExecuteTaskTest {

    @Before
    public void setUp() {
        // Every test starts the backend and logs in the sample driver before open or any other
        // screen is built.
        TestBackend.start();
        TestBackend.loginSampleDriver();
        // the screen's sound (res/raw/execute_task)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Returns the screen only once it is ready: the station text must be non-empty, and after the
     * posted fix lltLoading must be GONE. lat and lng become the car's first fix, stamped with the
     * current time in yyyy-MM-dd HH:mm:ss form.
     */
    static LADExecuteTaskActivity open(String orderCarId, double lat, double lng) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TaskActionHelper.goToExecuteTask(from, orderCarId);
        Intent started = shadowOf(from).getNextStartedActivity();
        LADExecuteTaskActivity screen = Robolectric.buildActivity(LADExecuteTaskActivity.class, started).setup().get();
        TextView station = screen.findViewById(R.id.tvCurrentStation);
        TestBackend.await(() -> station.getText().length() > 0);
        // the car's first fix (the location service's event) ends the loading
        GpsShortInfo gps = new GpsShortInfo();
        gps.setLat(lat);
        gps.setLng(lng);
        gps.setLastGpsTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        EventBus.getDefault().post(new LAEvent.LocationSuccessEvent(gps));
        TestBackend.await(() -> screen.findViewById(R.id.lltLoading).getVisibility() == View.GONE);
        return screen;
    }

    /** The latest screen the activity started of the class (the permission request may come between). */
    static Intent next(Activity from, Class<?> screen) {
        Intent started;
        // Reads the recorded started intents in order until one targets the given class. Intents
        // for other screens are used up along the way, and null comes back when none matches.
        do {
            started = shadowOf(from).getNextStartedActivity();
        } while (started != null && !screen.getName().equals(started.getComponent().getClassName()));
        return started;
    }

    /**
     * Waiting to depart: the start stop and the order info show; confirming the departure puts the order in transit,
     * and the timeline shows it at the place of the app's last fix (the location service's, no map service address).
     */
    @Test
    public void departingFromTheExecuteScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Turns GPS on, runs LocationService, and feeds fixes at 31.21, 121.59 until a
        // GpsShortInfo is saved in GpsSettings, so the app holds a last fix before the screen
        // opens.
        LocationServiceTest.gpsOn(app);
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        LocationServiceTest.feedFixesUntil(app, 31.21, 121.59, () -> GpsSettings.getGpsShortInfo(app) != null);
        LADExecuteTaskActivity screen = open("OC4", 31.2, 121.6);
        assertEquals("上海市上海", ((TextView) screen.findViewById(R.id.tvCurrentStation)).getText().toString());
        TextView ent = screen.findViewById(R.id.tevEntrustEntName);
        // The company name is waited for on its own rather than assumed loaded along with the
        // station.
        TestBackend.await(() -> "顺达物流有限公司".equals(ent.getText().toString()));
        View sendCar = screen.findViewById(R.id.btnSendCar);
        assertEquals(View.VISIBLE, sendCar.getVisibility());

        sendCar.performClick();
        // Polls GetOrdersInfo until ordersStatus reads 5 after the departure click.
        TestBackend.await(() -> TaskReminderTest.request("autobots/Driver/Task/api/DriverTask/GetOrdersInfo/O20240004.htm")
                .getData().getAsJsonObject().get("ordersStatus").getAsInt() == 5);
        // Element 0 of eventDetailList is taken as the newest event, and it must be the departure
        // recorded against order car OC4.
        JsonElement last = TaskReminderTest.request("autobots/Driver/Task/api/DriverTask/RunDetail/O20240004.htm")
                .getData().getAsJsonObject().getAsJsonArray("eventDetailList").get(0);
        assertEquals(EventAction.DriverDeparting.getValue(), last.getAsJsonObject().get("eventAction").getAsInt());
        assertEquals("OC4", last.getAsJsonObject().get("carID").getAsString());
        // the screen reloads the task: now in transit, heading for the end stop
        TestBackend.await(() -> screen.findViewById(R.id.btnSendCar).getVisibility() == View.GONE
                && screen.findViewById(R.id.btnFinishTask).getVisibility() == View.VISIBLE);
        // Exactly one timeline row is expected, the departure, and its address is checked as the
        // screen shows it.
        ListView timeline = screen.findViewById(R.id.lvDynamic);
        TestBackend.await(() -> timeline.getAdapter().getCount() == 1);
        View departed = timeline.getAdapter().getView(0, null, timeline);
        assertEquals("中国,上海市,上海市,浦东新区", ((TextView) departed.findViewById(R.id.tvAddress)).getText().toString());
        // Tapping the row's location opens LADAMapActivity with the event's latitude; next skips
        // any other screen started before it.
        departed.findViewById(R.id.lltLocation).performClick();
        assertEquals(31.21, next(screen, LADAMapActivity.class).getDoubleExtra("latitude", 0), 0.01);
    }

    /** Arrived at a stop on the way (the three-stop order, received): still in transit there, with the arrival, the end
     *  stop next and departing; departing and finishing then go through. */
    @Test
    public void aStopOnTheWayThenDepartAndFinish() {
        // Receives order O20240002 through its old detail screen first, so OC2 is already received
        // when the execute screen opens.
        OrderDetailTest.receive(OrderDetailTest.openDetail());
        LADExecuteTaskActivity screen = open("OC2", 31.2, 121.6);
        View sendCar = screen.findViewById(R.id.btnSendCar), arrive = screen.findViewById(R.id.btnArriveTask);
        sendCar.performClick();
        // After departing from the first stop, the arrive button shows once the screen reloads for
        // the stop on the way.
        TestBackend.await(() -> arrive.getVisibility() == View.VISIBLE);

        arrive.performClick();
        // Arriving brings the depart button back for the onward leg.
        TestBackend.await(() -> sendCar.getVisibility() == View.VISIBLE);
        TextView title = screen.findViewById(R.id.tevtitle);
        assertEquals("在途", title.getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.tvCurrentStation)).getText().toString().endsWith("苏州"));
        assertTrue(((TextView) screen.findViewById(R.id.tvCurrentDescribe)).getText().toString().endsWith("到达"));
        assertTrue(((TextView) screen.findViewById(R.id.tvNextStation)).getText().toString().endsWith("南京"));

        sendCar.performClick();
        View finish = screen.findViewById(R.id.btnFinishTask);
        // After the second departure only finishing is left: the finish button shows and the
        // depart button hides.
        TestBackend.await(() -> finish.getVisibility() == View.VISIBLE && sendCar.getVisibility() == View.GONE);
        // the car at the end stop
        GpsShortInfo gps = new GpsShortInfo();
        gps.setLat(31.95);
        gps.setLng(118.84);
        // Posted without a time, this fix places the car at the end stop's coordinates before
        // finish is clicked.
        EventBus.getDefault().post(new LAEvent.LocationSuccessEvent(gps));
        finish.performClick();
        TestBackend.await(() -> "已完成".equals(title.getText().toString()));
    }

    /** Feedback sent from the execute screen shows in the screen's events when the feedback screen closes. */
    @Test
    public void feedbackSentFromTheExecuteScreenShowsInItsEvents() {
        LADExecuteTaskActivity screen = open("OC4", 31.2, 121.6);
        screen.findViewById(R.id.btnFeedback).performClick();
        ShadowDialog.getLatestDialog().cancel(); // goes on without waiting for a fix
        // A one-element array lets the lambda keep the intent it finds; each poll uses up one
        // recorded intent until the feedback action turns up.
        Intent[] started = new Intent[1];
        TestBackend.await(() -> (started[0] = shadowOf(screen).getNextStartedActivity()) != null
                && SendFeedback.INTENT_STRING_ACTION.equals(started[0].getAction()));
        GpsShortInfo gps = new GpsShortInfo();
        gps.setAddress("宁波市北仑区港口路8号");
        gps.setLat(29.9);
        gps.setLng(121.8);
        // The test adds the gps extra itself, so the feedback's address and position are fixed
        // rather than read from a device.
        LADTaskFeedback feedback = Robolectric.buildActivity(LADTaskFeedback.class,
                new Intent(started[0]).putExtra("gps", gps)).setup().get();
        ((TextView) feedback.findViewById(R.id.tevContent)).setText("码头排队，预计晚到一小时");
        feedback.findViewById(R.id.btnConfirm).performClick();
        TestBackend.await(feedback::isFinishing);

        ListView events = screen.findViewById(R.id.lvDynamic);
        // Waits until the execute screen's list has a first row whose text equals what was typed
        // into the feedback.
        TestBackend.await(() -> events.getAdapter().getCount() > 0 && "码头排队，预计晚到一小时".equals(((TextView) events.getAdapter()
                .getView(0, null, events).findViewById(R.id.tvTextContent)).getText().toString()));
    }

    /** An order between cities other than the sample's (Qingdao to Zibo): the old order detail and the execute screen name both. */
    @Test
    public void anOrderBetweenOtherCitiesNamesThem() {
        // A two-stop route with region codes and coordinates, posted to createRoute through the
        // app's own HttpUtilCommon.
        String route = "{\"entId\": \"E1\", \"areaList\": ["
                + "{\"guid\": \"Q1\", \"name\": \"青岛\", \"regionCode\": \"370200\", \"lat\": 36.07, \"lng\": 120.38},"
                + "{\"guid\": \"Z1\", \"name\": \"淄博\", \"regionCode\": \"370300\", \"lat\": 36.81, \"lng\": 118.05}]}";
        TestBackend.call(cb -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
                .post("autobots/Driver/Task/api/DriverTask/createRoute.htm", route, cb));
        JsonObject order = null;
        // Keeps the last unfinished order whose orderType is 1; if none matches, order stays null
        // and the next line throws NullPointerException.
        for (JsonElement o : TaskReminderTest.request("autobots/Driver/Task/api/DriverTask/UnFinished.htm").getData().getAsJsonArray())
            if (o.getAsJsonObject().get("orderType").getAsInt() == 1) order = o.getAsJsonObject();
        String orderCarId = order.get("orderCarId").getAsString();

        // Opens the old detail screen by its action string with the same extras openDetail uses,
        // ordersCID and orderCarId.
        LADTOrdersInfo detail = Robolectric.buildActivity(LADTOrdersInfo.class,
                new Intent("action.com.tormevik.android.bumblebee.app.ladtask.LADTOrdersInfo")
                        .putExtra("ordersCID", order.get("ordersCID").getAsString()).putExtra("orderCarId", orderCarId)).setup().get();
        TextView ent = detail.findViewById(R.id.tevEntrustEntName);
        TestBackend.await(() -> "顺达物流有限公司".equals(ent.getText().toString()));
        assertEquals("青岛市", ((TextView) detail.findViewById(R.id.tevStartAreaCity)).getText().toString());
        assertEquals("淄博市", ((TextView) detail.findViewById(R.id.tevEndAreaCity)).getText().toString());

        // The first fix is placed at the route's start coordinates.
        LADExecuteTaskActivity screen = open(orderCarId, 36.07, 120.38);
        TextView station = screen.findViewById(R.id.tvCurrentStation);
        assertEquals("青岛市青岛", station.getText().toString());
        // departed: heading for the end stop
        screen.findViewById(R.id.btnSendCar).performClick();
        // After departing, the current station becomes the end city.
        TestBackend.await(() -> "淄博市淄博".equals(station.getText().toString()));
    }

    /** The order's barcode and QR code show in its info; a tap opens each full screen. */
    @Test
    public void barcodeAndQrCodeOpenFullScreen() {
        LADExecuteTaskActivity screen = open("OC4", 31.2, 121.6);
        View barcode = screen.findViewById(R.id.imvBarcode);
        // The barcode row shows only once the order info has loaded, so its drawable is checked
        // after the wait.
        TestBackend.await(() -> screen.findViewById(R.id.lltBarcode).getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) barcode).getDrawable());

        barcode.performClick();
        // next skips any intent started before the barcode screen, such as a permission request.
        Intent started = next(screen, LADTaskBarcodeActivity.class);
        LADTaskBarcodeActivity full = Robolectric.buildActivity(LADTaskBarcodeActivity.class, started).setup().get();
        // The full screen shows the code's digits as text as well as the image.
        assertEquals("6901234567892", ((TextView) full.findViewById(R.id.tvBarCode)).getText().toString());
        assertNotNull(((ImageView) full.findViewById(R.id.imvBarcode)).getDrawable());

        screen.findViewById(R.id.imvQrCode).performClick();
        started = next(screen, LADTaskQrCodeActivity.class);
        LADTaskQrCodeActivity qr = Robolectric.buildActivity(LADTaskQrCodeActivity.class, started).setup().get();
        assertNotNull(((ImageView) qr.findViewById(R.id.imvQrCode)).getDrawable());
        qr.findViewById(R.id.lltQrCode).performClick();
        // A tap on the QR area finishes the full-screen QR activity.
        assertTrue(qr.isFinishing());
    }

    /** A new task's reminder (the push's action) shows the route and opens the task at its order info. */
    @Test
    public void newTaskReminderOpensTheTask() {
        // Built as a push would open it: IntentActions.ACTION_TASK with the order id under
        // OrderCID.
        LADNewTaskRemindActivity remind = Robolectric.buildActivity(LADNewTaskRemindActivity.class,
                new Intent(IntentActions.ACTION_TASK).putExtra("OrderCID", "O20240004")).setup().get();
        TextView start = remind.findViewById(R.id.tvStartAddress);
        TestBackend.await(() -> "上海".equals(start.getText().toString()));
        assertEquals("宁波", ((TextView) remind.findViewById(R.id.tvEndAddress)).getText().toString());
        assertEquals("顺达物流有限公司", ((TextView) remind.findViewById(R.id.tvEntName)).getText().toString());

        remind.findViewById(R.id.btnTask).performClick();
        Intent task = shadowOf(remind).getNextStartedActivity();
        assertEquals(LADExecuteTaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("OC4", task.getStringExtra("orderCarId"));
        // The started intent carries orderCarId OC4 and an int extra action of 2, and the reminder
        // finishes itself afterwards.
        assertEquals(2, task.getIntExtra("action", 0));
        assertTrue(remind.isFinishing());
    }
}
