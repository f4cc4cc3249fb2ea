/*
 * Covers four screens that hand a choice back to their caller, each checked through its result
 * code and result intent. The link-task and car pickers wait for server data, then a row is tapped
 * and the returned Serializable extra is read. The recent-route screen lists a route from the
 * local RecentRouteDao store and fetches the route's networks before returning. The traffic
 * counters are checked before and after a refresh.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import apl.compact.db.dao.RecentRouteDao;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.CarInfo;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.LinkTaskVo;
import com.tormevik.android.bumblebee.app.ladtask.info.RecentRoute;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Screens that pick something for the caller: a linked task, a car, a recent route; and the traffic counters. */
@RunWith(RobolectricTestRunner.class)
public class TaskPickersTest {

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.loginSampleDriver();
    }

    /**
     * Builds and sets up the activity from an explicit intent with no extras.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The driver's unfinished tasks are listed; the one tapped goes back as linkTaskVo. */
    @Test
    public void linkTaskListsTheDriversTasksAndReturnsThePick() {
        LADLinkTaskActivity screen = open(LADLinkTaskActivity.class);
        ListView list = screen.findViewById(R.id.lvLinkTask);
        TestBackend.await(() -> list.getAdapter().getCount() > 0);
        int at = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if ("OC1".equals(((LinkTaskVo) list.getAdapter().getItem(i)).getOrderCarId())) at = i;
        View row = list.getAdapter().getView(at, null, list);
        assertEquals("上海 → 杭州", ((TextView) row.findViewById(R.id.tvRoute)).getText().toString());

        // The tap alone completes the pick: with no confirm step, the result is RESULT_OK with the
        // task under linkTaskVo.
        list.performItemClick(row, at, at);
        ShadowActivity shadow = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("OC1", ((LinkTaskVo) shadow.getResultIntent().getSerializableExtra("linkTaskVo")).getOrderCarId());
    }

    /** The driver's own cars and the cooperating enterprises' cars are listed; a picked car is confirmed back. */
    @Test
    public void selectEntPicksACooperatingCar() {
        LADSelectEntActivity screen = open(LADSelectEntActivity.class);
        RecyclerView mine = screen.findViewById(R.id.lvMyEnt);
        RecyclerView coop = screen.findViewById(R.id.lvCoopEnt);
        TestBackend.await(() -> mine.getAdapter().getItemCount() > 0 && coop.getAdapter().getItemCount() > 0);
        // Confirming while no car is chosen is checked not to return RESULT_OK.
        screen.findViewById(R.id.btnConfirm).performClick();
        assertNotEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // RecyclerView creates row views only on layout, so it is measured and laid out by hand at
        // 1000 by 2000 before row 0 can be found.
        coop.measure(0, 0);
        coop.layout(0, 0, 1000, 2000);
        View ent = coop.getLayoutManager().findViewByPosition(0);
        assertEquals("远航货运", ((TextView) ent.findViewById(R.id.tvEntName)).getText().toString());
        ((android.view.ViewGroup) ent.findViewById(R.id.lltCars)).getChildAt(0).performClick();
        // The first car of the first cooperating enterprise was tapped, and it comes back under
        // OBJECT after confirming.
        screen.findViewById(R.id.btnConfirm).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("浙A67890", ((CarInfo) shadowOf(screen).getResultIntent().getSerializableExtra("OBJECT")).getPlateNumber());
    }

    /** A stored recent route is listed; tapping it fetches both networks from the server and returns them. */
    @Test
    public void recentRouteReturnsTheRoutesNetworks() {
        // The route is written straight into the local DAO for E1. The screen's row count is then
        // asserted right after setup, with no wait.
        RecentRoute stored = new RecentRoute();
        stored.setEntId("E1");
        stored.setStartAreaGuid("N1");
        stored.setStartAreaName("张江网点");
        stored.setEndAreaGuid("N2");
        stored.setEndAreaName("杭州西网点");
        stored.setTime(System.currentTimeMillis());
        new RecentRouteDao(RuntimeEnvironment.getApplication()).createOrUpdate(stored);

        LADRecentRoute screen = Robolectric.buildActivity(LADRecentRoute.class,
                new Intent(RuntimeEnvironment.getApplication(), LADRecentRoute.class).putExtra("STRING", "E1")).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The result appears only after the networks are fetched, so the test waits for a result
        // intent rather than reading it right after the tap.
        TestBackend.await(() -> shadowOf(screen).getResultIntent() != null);

        RecentRoute picked = (RecentRoute) shadowOf(screen).getResultIntent().getSerializableExtra("OBJECT");
        assertEquals("张江网点", picked.getStartArea().getName());
        assertEquals("杭州西网点", picked.getEndArea().getName());
        // The stored route had no enterprise name set, so this name must come from the fetch.
        assertEquals("顺达物流有限公司", picked.getEntName());
    }

    /** The counters screen shows the totals, and a refresh the change since it opened. */
    @Test
    public void trafficStatsRefreshShowsTheChange() {
        LADTrafficStats screen = open(LADTrafficStats.class);
        // Before a refresh the compare text is empty. After one, it shows the change in both
        // counters, here 0 for each.
        assertEquals("", ((TextView) screen.findViewById(R.id.tevCompare)).getText().toString());
        screen.onRefresh_Click(null);
        assertEquals("上传0/定位0", ((TextView) screen.findViewById(R.id.tevCompare)).getText().toString());
    }
}
