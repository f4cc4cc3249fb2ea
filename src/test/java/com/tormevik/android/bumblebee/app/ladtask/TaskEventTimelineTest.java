/*
 * Tests the event timeline fragment LADTaskEventFragment against TestBackend. The roadReport
 * helper posts traffic events for order O20240001 to the AddTraffic endpoint, so the server holds
 * them before the fragment loads. The fragment is hosted in a bare FragmentActivity and driven
 * through its adapter: row views are built with getView, clicks go to their child views, and each
 * confirm dialog is reached through ShadowDialog.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import apl.compact.msgutil.RetMsgInfo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.RequestParams;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The task's event timeline (the execute screen's fragment): its rows, the place of an event, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class TaskEventTimelineTest {

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.loginSampleDriver();
    }

    /**
     * Builds the event as JSON with a nested Gps object serialized by Gson and sends it as the
     * single traffic form field. TestBackend.call turns the callback request into a returned
     * answer, and if that answer is not a success the test fails with the server's message.
     */
    private static void roadReport(int action, String text) {
        JsonObject event = new JsonObject();
        event.addProperty("OrdersCID", "O20240001");
        event.addProperty("EventAction", action);
        event.addProperty("TxtContent", text);
        GpsShortInfo gps = new GpsShortInfo();
        gps.setLat(30.9);
        gps.setLng(121.1);
        gps.setAddress("沪杭高速");
        event.add("Gps", new Gson().toJsonTree(gps)); // as LADTaskFeedback sends it
        RequestParams params = new RequestParams();
        params.put("traffic", event.toString());
        RetMsgInfo answer = TestBackend.call(cb -> new ApiRequest(RuntimeEnvironment.getApplication())
                .request("autobots/Driver/Im/api/PerDynamic/AddTraffic.htm", params, cb));
        assertTrue(answer.getMessage(), answer.isSuc());
    }

    /** Newest first; the place opens on the map; a confirmed delete removes the event from the server and the list. */
    @Test
    public void timelineShowsOpensAndDeletesEvents() {
        // The accident is posted second, so with newest first it is expected at row 0.
        roadReport(EventAction.RoadJam.getValue(), "拥堵两公里");
        roadReport(EventAction.RoadAccident.getValue(), "前方事故");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LADTaskEventFragment fragment = new LADTaskEventFragment();
        Bundle args = new Bundle();
        args.putString("orderCarId", "OC1");
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next line. OC1 is the only argument the fragment receives.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.lvDynamic);
        TestBackend.await(() -> list.getAdapter().getCount() == 2);

        // The row view is built fresh from the adapter rather than found on screen, so clicks on
        // its children run the adapter's listeners.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("前方事故", ((TextView) newest.findViewById(R.id.tvTextContent)).getText().toString());
        newest.findViewById(R.id.lltLocation).performClick();
        // The started activity's latitude and address extras must match what roadReport sent, 30.9
        // and 沪杭高速.
        Intent map = shadowOf(host).getNextStartedActivity();
        assertEquals(30.9, map.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals("沪杭高速", map.getStringExtra("address"));

        newest.findViewById(R.id.imvDel).performClick();
        // Delete goes through a confirm dialog whose OK button is pressed here. The count dropping
        // to 1 is awaited because the removal goes through the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("拥堵两公里", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvTextContent)).getText().toString());

        // deleting the last event empties the list
        list.getAdapter().getView(0, null, list).findViewById(R.id.imvDel).performClick();
        // A new row view is built for the remaining event, since the earlier view belonged to the
        // deleted one.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        TestBackend.await(() -> list.getAdapter().getCount() == 0);
    }
}
