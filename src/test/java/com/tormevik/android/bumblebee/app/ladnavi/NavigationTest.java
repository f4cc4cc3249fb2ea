/*
 * Routes a truck from a GPS fix to a fixed destination, then drives the navigation screen until
 * arrival. setUp grants location permissions and enables the GPS provider. feedGps keeps injecting
 * fixes at one point, advancing the main looper each time, until a condition holds or 20 seconds
 * pass. The search screen is built with destination and car-info extras. Its started intent builds
 * the navigation activity, which must show the remaining distance at the halfway point and finish
 * once fixes reach the destination.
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

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Truck navigation: routes from the current fix to a destination, then turn by turn to arrival. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

  // outside China, where fixes and the map share coordinates
  static final double START_LAT = 1.3000, START_LNG = 103.8000, END_LAT = 1.3100, END_LNG = 103.8100;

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

  /** Feeds GPS fixes at a point until the condition holds. */
  static void feedGps(double lat, double lng, java.util.function.BooleanSupplier until) {
    LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    // This is a wall-clock deadline of 20 s, and the assertion inside the loop fails the test once
    // it has passed.
    long end = System.currentTimeMillis() + 20000;
    while (!until.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Location fix = new Location(LocationManager.GPS_PROVIDER);
      fix.setLatitude(lat);
      fix.setLongitude(lng);
      fix.setAccuracy(5);
      fix.setTime(System.currentTimeMillis());
      fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
      shadowOf(manager).simulateLocation(fix);
      // Between checks come 2100 ms of looper time and a real 50 ms sleep, so work off the main
      // thread can progress as well.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  @Test
  public void routesToTheDestinationThenNavigatesToArrival() {
    // The carInfo JSON gives height 3.5, load 10 and the load switch on, which the screen sums up
    // in tvCarInfo.
    Intent search = new Intent(app, LADSearchNaviRouteActivity.class)
        .putExtra("latitude", END_LAT).putExtra("longitude", END_LNG)
        .putExtra("carInfo", "{\"carNumber\":\"沪A12345\",\"vehicleHeight\":\"3.5\",\"vehicleLoad\":\"10\",\"vehicleLoadSwitch\":true}");
    LADSearchNaviRouteActivity searchScreen = Robolectric.buildActivity(LADSearchNaviRouteActivity.class, search).setup().get();
    assertEquals("已避开限高3.5米，限重10吨路段", ((TextView) searchScreen.findViewById(R.id.tvCarInfo)).getText().toString());

    View navigate = searchScreen.findViewById(R.id.btNavigate);
    // Fixes at the start point are fed until the navigate button becomes enabled, and only then
    // are the offered routes read.
    feedGps(START_LAT, START_LNG, navigate::isEnabled);
    // with no saved preferences three routes are offered; the first (highways preferred, as the two highway options are set opposite) is the straight one (~1.57 km)
    assertEquals(View.VISIBLE, searchScreen.findViewById(R.id.lltStrategy).getVisibility());
    assertEquals("高速优先", ((TextView) searchScreen.findViewById(R.id.tvStrategyOne)).getText().toString());
    assertEquals("1公里", ((TextView) searchScreen.findViewById(R.id.tvDistanceOne)).getText().toString());
    assertEquals("方案3", ((TextView) searchScreen.findViewById(R.id.tvStrategyThree)).getText().toString());

    navigate.performClick();
    // The started intent must target LADRouteNaviActivity with the gps extra true. The same intent
    // then builds that activity.
    Intent naviIntent = shadowOf(searchScreen).getNextStartedActivity();
    assertEquals(LADRouteNaviActivity.class.getName(), naviIntent.getComponent().getClassName());
    assertTrue(naviIntent.getBooleanExtra("gps", false));
    ActivityController<LADRouteNaviActivity> navi = Robolectric.buildActivity(LADRouteNaviActivity.class, naviIntent).setup();
    TextView remaining = navi.get().findViewById(R.id.tvPathRetainDistance);

    // halfway along the route
    feedGps((START_LAT + END_LAT) / 2, (START_LNG + END_LNG) / 2, () -> remaining.getText().length() > 0);
    assertEquals("目的地", ((TextView) navi.get().findViewById(R.id.tvNextRoadName)).getText().toString());
    assertEquals("剩余785米", remaining.getText().toString());

    // Fixes at the destination are fed until the navigation screen finishes itself, and feedGps's
    // timeout fails the test if it never does.
    feedGps(END_LAT, END_LNG, () -> navi.get().isFinishing());
  }
}
