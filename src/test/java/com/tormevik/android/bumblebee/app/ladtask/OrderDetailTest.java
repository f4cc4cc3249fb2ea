/*
 * Drives the older order-detail (LADTOrdersInfo), task feedback and run-detail screens against the
 * test backend. The package-visible helpers are shared with the abnormal-action and execute-screen
 * tests: status reads ordersStatus from GetOrdersInfo, openDetail loads order O20240002 and waits
 * for its company name, and receive confirms the receipt dialog and waits for the detail to
 * finish. Dialogs are reached through ShadowDialog.getLatestDialog, so each one must be the latest
 * shown when it is touched.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The old generation's order detail, task feedback and run detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.loginSampleDriver();
    }

    /**
     * Asks the backend on every call with nothing cached, so it can be polled inside await.
     */
    static int status(String ordersCID) {
        return TaskReminderTest.request("autobots/Driver/Task/api/DriverTask/GetOrdersInfo/" + ordersCID + ".htm")
                .getData().getAsJsonObject().get("ordersStatus").getAsInt();
    }

    /** The detail of the three-stop order to receive, loaded. */
    static LADTOrdersInfo openDetail() {
        LADTOrdersInfo detail = Robolectric.buildActivity(LADTOrdersInfo.class,
                new Intent("action.com.tormevik.android.bumblebee.app.ladtask.LADTOrdersInfo")
                        .putExtra("ordersCID", "O20240002").putExtra("orderCarId", "OC2")).setup().get();
        TextView ent = detail.findViewById(R.id.tevEntrustEntName);
        // The company name appearing marks the order data as loaded.
        TestBackend.await(() -> "顺达物流有限公司".equals(ent.getText().toString()));
        return detail;
    }

    /** Confirms the receipt on the detail, which then closes. */
    static void receive(LADTOrdersInfo detail) {
        // btnWaitingSend only opens a confirmation dialog; the receipt is sent by its dialog_ok
        // click.
        detail.findViewById(R.id.btnWaitingSend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        TestBackend.await(detail::isFinishing);
    }

    /** An order to receive (the message room's action): confirming the receipt closes the detail, the order is received
     *  and the reopened detail ticks "已接收". */
    @Test
    public void receivingAnOrderFromItsDetail() {
        LADTOrdersInfo detail = openDetail();
        // replace removes that suffix character from the label before comparing, so only the city
        // name itself is checked.
        assertEquals("南京", ((TextView) detail.findViewById(R.id.tevEndAreaCity)).getText().toString().replace("市", ""));

        receive(detail);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(4, status("O20240002"));
        // A fresh detail instance is opened, so the ticked box reflects the backend's state, not
        // the closed screen's views.
        assertTrue(((CheckBox) openDetail().findViewById(R.id.cbReceive)).isChecked());
    }

    /** Task feedback from the tasks tab carries the carrier's id; the run detail lists it and deletes it. */
    @Test
    public void taskFeedbackIsListedInTheRunDetailAndDeleted() {
        LADTask tab = Robolectric.buildActivity(LADTask.class, new Intent(TaskTabTest.TAB)).setup().get();
        TestBackend.await(() -> TaskTabTest.loaded(tab));
        TaskTabTest.row(tab.findViewById(R.id.xlvUnFinished), "O20240001").findViewById(R.id.tevFeedBack).performClick();
        // Cancelling the dialog and draining the main looper lets the tab go on to start the
        // feedback screen for a result.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(tab).getNextStartedActivityForResult();

        GpsShortInfo gps = new GpsShortInfo();
        gps.setAddress("沪杭高速嘉兴段");
        gps.setLat(30.75);
        gps.setLng(120.75);
        // The test supplies the gps extra, so the event's address and position are fixed.
        LADTaskFeedback feedback = Robolectric.buildActivity(LADTaskFeedback.class,
                new Intent(started.intent).putExtra("gps", gps)).setup().get();
        feedback.findViewById(R.id.rbRoadAccident).performClick();
        ((TextView) feedback.findViewById(R.id.tevContent)).setText("前方事故，绕行");
        feedback.findViewById(R.id.btnConfirm).performClick();
        TestBackend.await(feedback::isFinishing);

        JsonObject event = TaskReminderTest.request("autobots/Driver/Task/api/DriverTask/RunDetail/O20240001.htm")
                .getData().getAsJsonObject().getAsJsonArray("eventDetailList").get(0).getAsJsonObject();
        assertEquals(EventAction.RoadAccident.getValue(), event.get("eventAction").getAsInt());
        // The stored event has the RoadAccident action picked with rbRoadAccident and carID P1001.
        assertEquals("P1001", event.get("carID").getAsString());

        // The run-detail screen is opened by class with only ordersCID.
        LADTaskFeedbackView run = Robolectric.buildActivity(LADTaskFeedbackView.class,
                new Intent(tab, LADTaskFeedbackView.class).putExtra("ordersCID", "O20240001")).setup().get();
        ListView list = run.findViewById(R.id.lvTaskTrack);
        TestBackend.await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("前方事故，绕行", ((TextView) row.findViewById(R.id.tvContent)).getText().toString());
        row.findViewById(R.id.imvDel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Deleting needs the dialog's confirmation. The list must then empty, and the backend's
        // eventDetailList must be empty too, which shows the delete reached the server.
        TestBackend.await(() -> list.getAdapter().getCount() == 0);
        assertTrue(TaskReminderTest.request("autobots/Driver/Task/api/DriverTask/RunDetail/O20240001.htm")
                .getData().getAsJsonObject().getAsJsonArray("eventDetailList").size() == 0);
    }
}
