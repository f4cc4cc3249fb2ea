/*
 * Checks navigation to a task's stop: a route search opened with a task's route parameters, then
 * the navigation screen it starts, whose buttons come from the backend and whose finish button
 * ends the task on the server. Before each test, setUp starts the backend, logs in the sample
 * driver and grants location with GPS on. The test then feeds fixes, follows the started intents
 * by hand, and asks the backend for the task's track to read the final status.
 */
package com.tormevik.android.bumblebee.app.ladnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.bean.ladtask.NaviRouteParam;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import apl.compact.msgutil.RetMsgInfo;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Navigation for a task's stop, in a JVM of its own: the map SDK keeps the last fix of a test for the next, and this
 * test's fixes are far from NavigationTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskNavigationTest {

  /**
   * Set in setUp for each test.
   */
  Application app;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    TestBackend.start();
    TestBackend.loginSampleDriver();
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
        .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
  }

  /** Navigation for a task's last stop: the server's buttons show; finishing there finishes the task. */
  @Test
  public void taskNavigationShowsTheStopsButtonsAndFinishesTheTask() {
    // The task's identifiers reach the search screen as the naviRoute extra.
    NaviRouteParam task = new NaviRouteParam();
    task.setOrderCarId("OC3");
    task.setOrderCid("O20240003");
    task.setAreaGuid("C32");
    Intent search = new Intent(app, LADSearchNaviRouteActivity.class)
        .putExtra("latitude", 31.38).putExtra("longitude", 120.98).putExtra("naviRoute", task);
    LADSearchNaviRouteActivity searchScreen = Robolectric.buildActivity(LADSearchNaviRouteActivity.class, search).setup().get();
    View navigate = searchScreen.findViewById(R.id.btNavigate);
    // The navigate button stays disabled until a route is found, so fixes are fed until it
    // enables.
    NavigationTest.feedGps(31.2, 121.6, navigate::isEnabled);
    navigate.performClick();
    Intent naviIntent = shadowOf(searchScreen).getNextStartedActivity();
    // The controller is kept so the screen can be destroyed at the end.
    ActivityController<LADRouteNaviActivity> controller = Robolectric.buildActivity(LADRouteNaviActivity.class, naviIntent).setup();
    LADRouteNaviActivity navi = controller.get();
    View finish = navi.findViewById(R.id.btnFinishTask), arrive = navi.findViewById(R.id.btnArriveTask);
    // The task buttons appear only after the backend answers, so the test waits; for the last stop
    // finish shows and arrive stays gone.
    TestBackend.await(() -> finish.getVisibility() == View.VISIBLE);
    assertEquals(View.GONE, arrive.getVisibility());

    finish.performClick();
    // Finishing hides the button again once the server call has returned.
    TestBackend.await(() -> finish.getVisibility() == View.GONE);
    // TestBackend.call runs the request and returns the answer, so the status is read from the
    // server rather than from the screen.
    RetMsgInfo track = TestBackend.call(callback -> {
      com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
      params.put("orderCarId", "OC3");
      new ApiRequest(navi).request("autobots/common/Bs/api/TaskTrack/getTaskTrack.htm", params, callback);
    });
    // After the finish, the order status the server reports is expected to be 7.
    assertEquals(7, track.getData().getAsJsonObject().get("ordersStatus").getAsInt());
    // Ends the navigation screen's lifecycle within the test.
    controller.destroy();
  }
}
