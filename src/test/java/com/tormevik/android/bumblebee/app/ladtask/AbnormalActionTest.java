/*
 * Drives the two abnormal-action screens end to end against the test backend. Each test starts a
 * screen through TaskActionHelper from a bare activity, feeds it a location fix through
 * reflection, picks a reason, takes a photo through a faked camera round trip and confirms. The
 * result is checked three ways: the order status polled from the backend, the TaskEvent this
 * instance receives on the default EventBus, and the newest entry of the order's run detail. The
 * subscriber is registered in setUp and unregistered in tearDown, so posted only sees events from
 * the running test.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.AreaVo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.TaskEvent;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.bumblebee.app.location.LocationHelper;
import com.yanzhenjie.permission.Permission;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Abnormal departure and finish (from the execute screen): a reason, a photo uploaded, the place; the event moves the order. */
@RunWith(RobolectricTestRunner.class)
public class AbnormalActionTest {

    /**
     * Holds only the most recent TaskEvent handed to onEvent; each post overwrites the one before,
     * so a test sees just the last event posted.
     */
    private final AtomicReference<TaskEvent> posted = new AtomicReference<>();

    /**
     * EventBus finds this method on register(this) through the annotation, and the TaskEvent
     * parameter type decides which posts reach it.
     */
    @Subscribe
    public void onEvent(TaskEvent event) {
        posted.set(event);
    }

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.loginSampleDriver();
        // Each Permission constant is a string array naming a group, and each group is granted on
        // the shadow application before any screen is built.
        for (String[] group : new String[][]{Permission.CAMERA, Permission.STORAGE, Permission.LOCATION})
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(group);
        // Must stay paired with the unregister in tearDown, because the default bus is shared and
        // a registration left behind keeps this instance receiving later tests' events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only guid, name and coordinates are set; every other AreaVo property keeps its default.
     */
    static AreaVo area(String guid, String name, double lat, double lng) {
        AreaVo area = new AreaVo();
        area.setAreaGuid(guid);
        area.setAreaName(name);
        area.setLat(lat);
        area.setLng(lng);
        return area;
    }

    /** The device's fix, as the location client hands it to the screen's helper. */
    static void locate(Activity screen, double lat, double lng, String address) {
        // Error code 0 marks the fix as successful. The fix then goes straight to the screen's
        // private locationHelper field by reflection, so that field name must match the screen's
        // field or getField fails.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAddress(address);
        fix.setErrorCode(0);
        ((LocationHelper) ReflectionHelpers.getField(screen, "locationHelper")).onLocationChanged(fix);
    }

    /** A photo's bytes: not text (no UTF-8, blanks at the end). */
    static final byte[] PHOTO = {'p', (byte) 0xFF, 0, (byte) 0xC3, (byte) 0x80, ' ', '\n'};

    /** The add tile opens the camera; its photo, written where the screen asked, is uploaded and shown in the grid. */
    static void takePhoto(Activity screen) throws Exception {
        // The grid is the first child of lltPhotos, and its last cell is clicked as the add tile;
        // before is read ahead of the click so the wait below can spot the added cell.
        ViewGroup grid = (ViewGroup) ((LinearLayout) screen.findViewById(R.id.lltPhotos)).getChildAt(0);
        int before = grid.getChildCount();
        grid.getChildAt(before - 1).findViewById(R.id.imgWireWayType).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // EXTRA_OUTPUT carries the file Uri the screen picked, and the test writes PHOTO to that
        // path itself, as a camera app would.
        File out = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream o = new FileOutputStream(out)) {
            o.write(PHOTO);
        }
        // Answers the same intent with RESULT_OK and null data, so the screen has only the file at
        // its own output path to go on.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Polls until the grid has more cells than before, which only happens once the photo has
        // been handled and added.
        TestBackend.await(() -> grid.getChildCount() > before);
    }

    /**
     * Fetches the order's run detail and returns element 0 of eventDetailList, which these tests
     * treat as the newest event.
     */
    static JsonObject lastEvent(String ordersCID) {
        return TaskReminderTest.request("autobots/Driver/Task/api/DriverTask/RunDetail/" + ordersCID + ".htm")
                .getData().getAsJsonObject().getAsJsonArray("eventDetailList").get(0).getAsJsonObject();
    }

    /** Departing away from the start stop: the order is in transit and the event holds the reason and the photo. */
    @Test
    public void abnormalDeparture() throws Exception {
        // A plain activity used only as the launcher; errorDepart starts from it, and its shadow
        // hands back the started intent so the real screen can be built.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TaskActionHelper.errorDepart(from, area("E41", "上海", 31.2, 121.6), "OC4");
        LADTaskErrorDepartureActivity screen = Robolectric.buildActivity(LADTaskErrorDepartureActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // The fix at 31.0, 121.3 lies away from the stop at 31.2, 121.6, matching a departure away
        // from the start stop.
        locate(screen, 31.0, 121.3, "上海市松江区");
        screen.findViewById(R.id.rBtn0).performClick();
        takePhoto(screen);

        screen.findViewById(R.id.btnAffirm).performClick();
        // Waits on the backend status, not on the screen, because the screen closes only later.
        TestBackend.await(() -> OrderDetailTest.status("O20240004") == 5);
        // the screen closes 300 ms after the answer
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        // Shows the screen also posted a TaskEvent with the departure action on the default bus,
        // apart from what the backend stored.
        assertEquals(EventAction.DriverErrorDeparting.getValue(), posted.get().getEventAction());
        JsonObject event = lastEvent("O20240004");
        assertEquals(EventAction.DriverErrorDeparting.getValue(), event.get("eventAction").getAsInt());
        // The reason chosen with rBtn0 is what the backend keeps as the event's textContent.
        assertEquals("车辆故障", event.get("textContent").getAsString());
        // the photo's link (the timeline and the car track open it) fetches the photo
        try (java.io.InputStream photo = new java.net.URL(event.get("pics").getAsString()).openStream()) {
            // The pics value is a URL; reading it back and comparing every byte checks that the
            // upload kept PHOTO unchanged.
            assertArrayEquals(PHOTO, photo.readAllBytes());
        }
    }

    /** Finishing away from the end stop: the order is finished and the screens hear of a finish, not a departure. */
    @Test
    public void abnormalFinish() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A different stop and order car than in the departure test, and rBtn1 picks a different
        // reason.
        TaskActionHelper.errorFinish(from, area("C32", "昆山", 31.38, 120.98), "OC3");
        LADTaskErrorFinishActivity screen = Robolectric.buildActivity(LADTaskErrorFinishActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        locate(screen, 31.3, 120.9, "昆山市花桥镇");
        screen.findViewById(R.id.rBtn1).performClick();
        takePhoto(screen);

        screen.findViewById(R.id.btnAffirm).performClick();
        TestBackend.await(() -> OrderDetailTest.status("O20240003") == 7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());
        // Checks the finish screen posts DriverErrorFinish, not the departure action.
        assertEquals(EventAction.DriverErrorFinish.getValue(), posted.get().getEventAction());
        assertEquals(EventAction.DriverErrorFinish.getValue(), lastEvent("O20240003").get("eventAction").getAsInt());
    }
}
