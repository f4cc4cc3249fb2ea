/*
 * Checks the finished-task history. TaskActionHelper is asked to open it from a bare activity, and
 * the intent it starts is used to build LADHistoryTask. The test waits for a list with rows, finds
 * order O20230009 and taps its row to check the detail intent. The activity controller is kept so
 * the screen can be taken through its teardown at the end.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The task lists: the finished tasks (history), opened from the task helper. */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.loginSampleDriver();
    }

    /** The first ListView under the view that has rows, or null. */
    static ListView listWithRows(View v) {
        // Searches the view tree depth-first and passes over a ListView with no adapter or zero
        // rows. The result stays null until data has arrived, which is what the wait depends on.
        if (v instanceof ListView && ((ListView) v).getAdapter() != null && ((ListView) v).getAdapter().getCount() > 0) return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = listWithRows(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** The history lists the driver's finished orders; a row opens that task's detail. */
    @Test
    public void historyListsFinishedTasksAndOpensOne() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric records the intent instead of launching it, so the history screen is built
        // from that recorded intent.
        TaskActionHelper.goToFinishedTaskList(from);
        Intent started = shadowOf(from).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<LADHistoryTask> controller =
                Robolectric.buildActivity(LADHistoryTask.class, started).setup();
        LADHistoryTask screen = controller.get();
        View root = screen.getWindow().getDecorView();
        TestBackend.await(() -> listWithRows(root) != null);

        ListView list = listWithRows(root);
        int at = -1;
        // The last row carrying O20230009 wins. Null items are skipped before the cast to
        // OrdersInfo.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row != null && "O20230009".equals(((com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersInfo) row).getOrdersCID())) at = i;
        }
        View row = list.getAdapter().getView(at, null, list);
        assertEquals("上海 → 嘉兴", ((TextView) row.findViewById(R.id.tvRoute)).getText().toString());
        // Clicking the row itself starts the detail screen. Its intent is expected to carry
        // orderCarId OC9 and action 2.
        row.performClick();

        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.tormevik.android.bumblebee.app.ladtask.LADExecuteTaskActivity", detail.getComponent().getClassName());
        assertEquals("OC9", detail.getStringExtra("orderCarId"));
        assertEquals(2, detail.getIntExtra("action", 0));
        // closed, the list no longer answers the task events of later tests (EventBus outlives a test)
        controller.pause().stop().destroy();
    }
}
