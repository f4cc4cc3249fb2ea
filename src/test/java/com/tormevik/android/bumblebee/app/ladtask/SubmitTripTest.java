/*
 * Drives the trip-posting screen LADSubmitTrip under Robolectric against TestBackend, which setUp
 * starts and signs a sample driver into before each test. The first test passes a GPS position in
 * the launching intent and then plays out both network pickers by hand. For each picker, the
 * picker is built from the intent the trip screen started for a result, a row is tapped through
 * pick, and the picker's result intent is handed back with receiveResult. After confirming, the
 * test checks the server's unfinished tasks and the recent-route screen. The second test starts
 * without a position and feeds a location fix straight into the screen's location task.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonElement;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.Network;

import apl.compact.amap.AMapLocationTask;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Posting a trip (the main screen's "发行程"): the enterprise, the start and end networks picked, the route created. */
@RunWith(RobolectricTestRunner.class)
public class SubmitTripTest {

    /**
     * Each test gets the backend started and the sample driver signed in before any screen is
     * built, because the screens load the driver's enterprise and networks as soon as they are set
     * up.
     */
    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.loginSampleDriver();
    }

    /** The row of the named network in the list (header rows counted), or -1. */
    static int rowOf(ListView list, String name) {
        // The adapter is read again on each pass and checked for null, so a list with no adapter
        // yet gives -1 instead of failing. Only Network items can match, but header rows still
        // count in the index, which is the position performItemClick expects.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Network && name.equals(((Network) item).getName())) return i;
        }
        return -1;
    }

    /** Taps the named network once the list shows it. */
    static void pick(ListView list, String name) {
        // The wait comes first because the list fills asynchronously, and rowOf is called again
        // because the wait keeps no result. The row index is passed as both position and id. The
        // row view is built fresh from the adapter, so this works even when the row is not laid
        // out on screen.
        TestBackend.await(() -> rowOf(list, name) >= 0);
        int i = rowOf(list, name);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    /**
     * Searches the view tree depth-first and returns the first ListView that already holds the
     * 杭州西网点 row, or null. It matches on content rather than on position, so it finds the right
     * page among the pager's children.
     */
    static ListView listWithNetworks(View v) {
        if (v instanceof ListView && rowOf((ListView) v, "杭州西网点") >= 0) return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = listWithNetworks(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** The driving distance between the picked networks shows; the submitted trip is a new task and a recent route. */
    @Test
    public void aSubmittedTripIsANewTaskAndARecentRoute() {
        // This position is passed as the gps extra, and the start picker lists the networks near
        // it.
        GpsShortInfo gps = new GpsShortInfo();
        gps.setAddress("上海市浦东新区张江路100号");
        gps.setLat(31.2);
        gps.setLng(121.6);
        LADSubmitTrip trip = Robolectric.buildActivity(LADSubmitTrip.class,
                new Intent("action.com.tormevik.android.bumblebee.app.ladtask.LADSubmitTrip").putExtra("gps", gps)).setup().get();
        TextView ent = trip.findViewById(R.id.tevEntName);
        // The enterprise name arrives after setup, so the pickers are opened only once it is
        // shown.
        TestBackend.await(() -> "顺达物流有限公司".equals(ent.getText().toString()));

        // start: the networks near the driver
        ((View) trip.findViewById(R.id.tevStartArea).getParent()).performClick();
        // Robolectric records the started activity instead of launching it. The picker is
        // therefore built from the recorded intent, and its result is passed back with the same
        // request intent.
        ShadowActivity.IntentForResult start = shadowOf(trip).getNextStartedActivityForResult();
        LADSelectStartArea starts = Robolectric.buildActivity(LADSelectStartArea.class, start.intent).setup().get();
        ListView startList = starts.findViewById(R.id.listView);
        pick(startList, "张江网点");
        shadowOf(trip).receiveResult(start.intent, Activity.RESULT_OK, shadowOf(starts).getResultIntent());

        // end: the enterprise's networks (second tab)
        ((View) trip.findViewById(R.id.tevEndArea).getParent()).performClick();
        ShadowActivity.IntentForResult end = shadowOf(trip).getNextStartedActivityForResult();
        LADSelectEndArea ends = Robolectric.buildActivity(LADSelectEndArea.class, end.intent).setup().get();
        // Switches the end picker to its network-list tab. The pager only has its pages after idle
        // main-looper time, hence the idle second and the wait that follow.
        ends.findViewById(R.id.btnNetworkList).performClick();
        // the pager lays its pages out on the next frames
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // listWithNetworks runs once inside the wait and again for the pick, because the wait does
        // not return what it found.
        TestBackend.await(() -> listWithNetworks(ends.findViewById(R.id.viewPager)) != null);
        pick(listWithNetworks(ends.findViewById(R.id.viewPager)), "杭州西网点");
        // Tapping a network closes the end picker by itself, so its result intent is ready to be
        // passed back.
        assertTrue(ends.isFinishing());
        shadowOf(trip).receiveResult(end.intent, Activity.RESULT_OK, shadowOf(ends).getResultIntent());

        TextView distance = trip.findViewById(R.id.tevDistance);
        // The test waits until the distance text ends in km before confirming.
        TestBackend.await(() -> distance.getText().toString().endsWith("km"));

        trip.findViewById(R.id.btnConfirm).performClick();
        // The test waits for the screen to finish before it asks the server for the new task.
        TestBackend.await(trip::isFinishing);

        // ORs over every unfinished task, so a single entry with orderType 1 is enough. The
        // request helper is borrowed from TaskReminderTest.
        boolean listed = false;
        for (JsonElement o : TaskReminderTest.request("autobots/Driver/Task/api/DriverTask/UnFinished.htm").getData().getAsJsonArray())
            listed |= o.getAsJsonObject().get("orderType").getAsInt() == 1;
        assertTrue(listed);
        // The recent-route screen is opened for enterprise E1 through the STRING extra. Exactly
        // one row means the submitted route was stored.
        LADRecentRoute recent = Robolectric.buildActivity(LADRecentRoute.class,
                new Intent(trip, LADRecentRoute.class).putExtra("STRING", "E1")).setup().get();
        ListView routes = recent.findViewById(R.id.listView);
        assertEquals(1, routes.getAdapter().getCount());
    }

    /** Without a position passed in, the fix that comes after the enterprise is chosen fills the nearest start network. */
    @Test
    public void aFixAfterTheEnterpriseFillsTheNearestStart() {
        // There is no gps extra here, so the start network is left empty until a fix arrives.
        LADSubmitTrip trip = Robolectric.buildActivity(LADSubmitTrip.class,
                new Intent("action.com.tormevik.android.bumblebee.app.ladtask.LADSubmitTrip")).setup().get();
        TextView ent = trip.findViewById(R.id.tevEntName);
        TestBackend.await(() -> "顺达物流有限公司".equals(ent.getText().toString()));

        // The fix is at the same point as the first test's gps extra, and error code 0 marks it as
        // a successful AMap fix.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2);
        fix.setLongitude(121.6);
        fix.setAddress("上海市浦东新区张江路100号");
        fix.setErrorCode(0);
        ((AMapLocationTask) ReflectionHelpers.getField(trip, "aMapLocationTask")).onLocationChanged(fix);
        // The fix is delivered through the listener of the private aMapLocationTask field, after
        // the enterprise has shown. The start text changing to 张江网点 shows the nearest network was
        // found from the fix.
        TextView start = trip.findViewById(R.id.tevStartArea);
        TestBackend.await(() -> "张江网点".equals(start.getText().toString()));
    }
}
