/*
 * Robolectric tests of the tasks tab activity that the TAB action starts. Before each test the
 * test backend is started and the sample driver is logged in. Each test builds LADTask and waits
 * until both lists have adapters and the latest dialog is closed. The first test reads rows of the
 * unfinished and finished lists by order id. The second follows a departure from a row's operation
 * button, through the location dialog, into LADTaskEvent. It then hands that screen's result back
 * to the tab and reads the order's run detail from the backend to find the posted event.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersInfo;

import com.google.gson.JsonElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

/** The tasks tab (the old generation): the driver's unfinished and finished tasks, and their actions. */
@RunWith(RobolectricTestRunner.class)
public class TaskTabTest {

    /**
     * Intent action that the manifest has to map to LADTask; the first test resolves it through
     * the package manager before building the activity with it.
     */
    static final String TAB = "android.com.tormevik.android.bumblebee.app.ladtask.LADTask";

    /**
     * Runs before each test, so every test works against a running backend and a logged-in driver,
     * whose orders fill both lists.
     */
    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.loginSampleDriver();
    }

    /** The row of the list that shows the order, or null. */
    static View row(ListView list, String ordersCID) {
        // Linear scan of the adapter, comparing each item's order id. Every item is cast to
        // OrdersInfo. getView gets a null convertView, so the matching row is freshly inflated
        // rather than taken from the screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (ordersCID.equals(((OrdersInfo) list.getAdapter().getItem(i)).getOrdersCID()))
                return list.getAdapter().getView(i, null, list);
        // No row holds that id; callers dereference the result at once, so an absent order shows
        // up as a NullPointerException in the test.
        return null;
    }

    /**
     * Poll condition for TestBackend.await: both list adapters are set and the most recently shown
     * dialog is no longer showing, which relies on the tab having shown at least one dialog.
     */
    static boolean loaded(LADTask tab) {
        ListView finished = tab.findViewById(R.id.xlvFinished);
        return finished.getAdapter() != null && ((ListView) tab.findViewById(R.id.xlvUnFinished)).getAdapter() != null
                && !ShadowDialog.getLatestDialog().isShowing();
    }

    /** The main screen's second tab is the task list: unfinished and finished tasks, with their time left or over. */
    @Test
    public void theTasksTabListsUnfinishedAndFinishedTasks() {
        // the tab's content is started by this action (LADTabMain.initIntent)
        assertEquals(LADTask.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(new Intent(TAB), 0).activityInfo.name);
        // setup() runs create, start and resume, so the tab starts loading as soon as it is built.
        LADTask tab = Robolectric.buildActivity(LADTask.class, new Intent(TAB)).setup().get();
        // Loading finishes asynchronously, so the assertions wait until loaded reports both lists
        // filled and the dialog closed.
        TestBackend.await(() -> loaded(tab));

        assertEquals(View.VISIBLE, tab.findViewById(R.id.lltUnfinished).getVisibility());
        ListView unfinished = tab.findViewById(R.id.xlvUnFinished);
        // The sample driver has four unfinished orders.
        assertEquals(4, unfinished.getAdapter().getCount());
        View transit = row(unfinished, "O20240001");
        assertEquals("在途", ((TextView) transit.findViewById(R.id.tevOrdersStatus)).getText().toString());
        // past its planned arrival: overdue
        View late = row(unfinished, "O20240003");
        // Only the prefix is compared, because the rest of the overdue text is the length of the
        // delay, which depends on the current time.
        assertTrue(((TextView) late.findViewById(R.id.tevTaskSurplusTime)).getText().toString().startsWith("超时"));
        ListView finished = tab.findViewById(R.id.xlvFinished);
        // Finished orders are looked up in the second list with the same row helper.
        View done = row(finished, "O20230009");
        assertEquals("已完成", ((TextView) done.findViewById(R.id.tevOrdersStatus)).getText().toString());
        // arrived 10 minutes before the planned arrival
        assertEquals("提前10分钟", ((TextView) done.findViewById(R.id.tevTaskSurplusTime)).getText().toString());
    }

    /** Confirming the departure from the list: the event screen posts it, the order is then in transit with a departure event. */
    @Test
    public void departingFromTheListPutsTheOrderInTransit() {
        LADTask tab = Robolectric.buildActivity(LADTask.class, new Intent(TAB)).setup().get();
        TestBackend.await(() -> loaded(tab));
        ListView unfinished = tab.findViewById(R.id.xlvUnFinished);
        // Order O20240004 is the row whose operation button offers departure confirmation.
        TextView operation = row(unfinished, "O20240004").findViewById(R.id.tevTaskOperation);
        assertEquals("确认发车", operation.getText().toString());

        // The click starts the departure path, which first shows a location dialog.
        operation.performClick();
        // the location dialog: backing out of it goes on without a fix
        ShadowDialog.getLatestDialog().cancel();
        // Cancelling posts work to the main looper; idling runs it so that the event screen is
        // started for result before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // A start for result, so the tab later receives the event screen's outcome through
        // receiveResult.
        ShadowActivity.IntentForResult started = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(LADTaskEvent.class.getName(), started.intent.getComponent().getClassName());
        // The EventAction extra selects the action on the event screen; 0 is only the fallback for
        // when the extra is absent.
        assertEquals(EventAction.DriverDeparting.getValue(), started.intent.getIntExtra("EventAction", 0));
        // The event screen takes its position from the gps extra, so the test puts a fixed point
        // into a copy of the started intent.
        GpsShortInfo gps = new GpsShortInfo();
        gps.setAddress("上海市浦东新区张江路100号");
        gps.setLat(31.2);
        gps.setLng(121.6);
        LADTaskEvent event = Robolectric.buildActivity(LADTaskEvent.class,
                new Intent(started.intent).putExtra("gps", gps)).setup().get();
        ((TextView) event.findViewById(R.id.tevContent)).setText("装货完毕");
        // Confirming posts the event with the typed text, which the test later reads back as
        // textContent.
        event.findViewById(R.id.btnConfirm).performClick();
        // The screen finishes only after the post completes, so isFinishing marks the end of the
        // request.
        TestBackend.await(event::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(event).getResultCode());

        // Results do not pass between the two separately built activities by themselves, so the
        // test delivers RESULT_OK to the tab, which then reloads its lists.
        shadowOf(tab).receiveResult(started.intent, Activity.RESULT_OK, null);
        // Waits for the reload and for the new status, because the row is read again from the
        // freshly loaded adapter.
        TestBackend.await(() -> loaded(tab) && "在途".equals(((TextView) row((ListView) tab.findViewById(R.id.xlvUnFinished),
                "O20240004").findViewById(R.id.tevOrdersStatus)).getText().toString()));
        // Fetches the order's run detail from the backend and takes element 0 of its event list as
        // the newest event.
        JsonElement last = TaskReminderTest.request("autobots/Driver/Task/api/DriverTask/RunDetail/O20240004.htm")
                .getData().getAsJsonObject().getAsJsonArray("eventDetailList").get(0);
        // The newest event carries the departure action and the text typed on the event screen.
        assertEquals(EventAction.DriverDeparting.getValue(), last.getAsJsonObject().get("eventAction").getAsInt());
        assertEquals("装货完毕", last.getAsJsonObject().get("textContent").getAsString());
    }
}
