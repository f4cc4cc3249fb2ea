/*
 * Tests LADTabMain, built once per test through its action after the backend starts and the sample
 * driver logs in. Tab content is checked by resolving the current tab's stored intent to an
 * activity class. Further tests cover the unread badge fed by broadcasts, the dictionary sync into
 * DictInfoDao, the start of the location service, and the "more" popup. The popup's located
 * entries need GPS fixes injected through the shadow LocationManager while the main looper is
 * advanced.
 */
package com.tormevik.android.bumblebee.app.ladmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import apl.compact.db.dao.DictInfoDao;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import java.time.Duration;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TabMainTest {

  /**
   * This action builds the screen and is sent again with an index extra through newIntent.
   */
  static final String ACTION = "action.com.tormevik.android.bumblebee.app.ladmain.LADTabMain";

  private ActivityController<LADTabMain> controller;
  private LADTabMain main;

  @Before
  public void open() {
    TestBackend.start();
    TestBackend.loginSampleDriver();
    // The controller is kept so newIntent can deliver a second intent to the same instance.
    controller = Robolectric.buildActivity(LADTabMain.class, new Intent(ACTION)).setup();
    main = controller.get();
  }

  /** The screen the current tab's intent opens (Robolectric's TabHost keeps the intent, starting nothing). */
  private String shownScreen() throws ClassNotFoundException {
    Intent content = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
    return Class.forName(main.getPackageManager().resolveActivity(content, 0).activityInfo.name).getSimpleName();
  }

  @Test
  public void tabsSwitchByTheirButtonsAndByTheIndexExtra() throws Exception {
    assertEquals(0, main.getTabHost().getCurrentTab());
    assertTrue(main.findViewById(R.id.btn_rb_1).isSelected());
    assertEquals("LADChatAllHistoryFragment", shownScreen());
    main.findViewById(R.id.btn_rb_2).performClick();
    assertEquals("LADTask", shownScreen());
    main.findViewById(R.id.btn_rb_3).performClick();
    assertEquals(2, main.getTabHost().getCurrentTab());
    assertEquals("LADContact", shownScreen());
    assertTrue(main.findViewById(R.id.btn_rb_3).isSelected());
    // Index 3 must switch to the fourth tab and move the selection from btn_rb_3 to btn_rb_4.
    controller.newIntent(new Intent(ACTION).putExtra("index", 3));
    assertEquals(3, main.getTabHost().getCurrentTab());
    assertEquals("LADDynamic", shownScreen());
    assertTrue(main.findViewById(R.id.btn_rb_4).isSelected());
    assertTrue(!main.findViewById(R.id.btn_rb_3).isSelected());
  }

  @Test
  public void theUnreadCountShowsOnTheMessagesTab() {
    TextView badge = main.findViewById(R.id.unread_msg_number);
    // Each broadcast is checked by polling through TestBackend.await. 5 shows as is, 120 shows as
    // 99+, and 0 hides the badge.
    main.sendBroadcast(new Intent("Broad_Unread_Count").putExtra("unreadcount", 5));
    TestBackend.await(() -> badge.getVisibility() == View.VISIBLE);
    assertEquals("5", badge.getText().toString());
    main.sendBroadcast(new Intent("Broad_Unread_Count").putExtra("unreadcount", 120));
    TestBackend.await(() -> "99+".equals(badge.getText().toString()));
    main.sendBroadcast(new Intent("Broad_Unread_Count").putExtra("unreadcount", 0));
    TestBackend.await(() -> badge.getVisibility() == View.GONE);
  }

  @Test
  public void theDictionaryIsSyncedIntoTheLocalTable() {
    DictInfoDao dao = new DictInfoDao(main);
    // The sync finishes after setup, so the test polls until the table holds the backend's 6
    // entries. len-96 is one of them, named 9.6米.
    TestBackend.await(() -> dao.queryAllDictInfo().size() == 6);
    assertEquals("9.6米", dao.queryByDictGUID("len-96").getName());
  }

  @Test
  public void theLocationServiceIsStartedWhenItNeverRan() {
    java.util.List<String> started = new java.util.ArrayList<>();
    // Drains every service start the application shadow recorded, so the failure message lists all
    // of them.
    for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
      started.add(service.getComponent().getClassName());
    }
    assertTrue(started.toString(), started.contains(apl.compact.services.MapLocService.class.getName()));
  }

  /** Taps an entry of the open "more" window and lets its closing animation run out. */
  private void tapMore(int entry) {
    // The more window is opened by calling btnQuickMenu_OnClick with the second tab button.
    main.btnQuickMenu_OnClick(main.findViewById(R.id.btn_rb_2));
    PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(more.isShowing());
    View item = more.getContentView().findViewById(entry);
    // The entry gets a DOWN then UP touch pair. Then 600 ms of main-looper time lets the window's
    // closing run out before it is checked as dismissed.
    item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    assertTrue(!more.isShowing());
  }

  /** GPS fixes until the located screen is started. */
  private static void locateUntil(java.util.function.BooleanSupplier started) {
    LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    TestBackend.await(() -> {
      Location fix = new Location(LocationManager.GPS_PROVIDER);
      fix.setLatitude(31.23);
      fix.setLongitude(121.47);
      fix.setAccuracy(5);
      fix.setTime(System.currentTimeMillis());
      fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
      shadowOf(manager).simulateLocation(fix);
      // Each fix is followed by 2100 ms of main-looper time before the condition is checked, and
      // TestBackend.await repeats the round until it holds.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
      return started.getAsBoolean();
    });
  }

  @Test
  public void theMoreWindowOpensDynamicsAndLocatedFeedbackAndTrip() {
    // Location permissions and an enabled GPS provider are set before any located entry is tapped.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    ShadowActivity screen = shadowOf(main);
    tapMore(R.id.more_window_local);
    // The local entry starts the send-dynamic screen without any fix being fed.
    assertEquals("action.com.tormevik.android.bumblebee.app.ladtask.LADSendDynamic", screen.getNextStartedActivity().getAction());

    tapMore(R.id.more_window_online);
    Intent[] feedback = new Intent[1];
    // The one-element array lets the lambda keep the intent it polled, for the checks after the
    // loop.
    locateUntil(() -> (feedback[0] = screen.getNextStartedActivity()) != null);
    assertEquals("action.com.tormevik.android.bumblebee.app.ladtask.LADTaskFeedback", feedback[0].getAction());
    // the location SDK may hand over its last fix of an earlier test first
    assertTrue(((com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo) feedback[0].getSerializableExtra("gps")).getLng() != 0);

    tapMore(R.id.more_window_submit_trip);
    ShadowActivity.IntentForResult[] trip = new ShadowActivity.IntentForResult[1];
    // plain starts are listed there too, with request code -1
    locateUntil(() -> (trip[0] = screen.getNextStartedActivityForResult()) != null && trip[0].requestCode != -1);
    assertEquals("action.com.tormevik.android.bumblebee.app.ladtask.LADSubmitTrip", trip[0].intent.getAction());
    // The trip screen is started for result with request code 100.
    assertEquals(100, trip[0].requestCode);
  }
}
