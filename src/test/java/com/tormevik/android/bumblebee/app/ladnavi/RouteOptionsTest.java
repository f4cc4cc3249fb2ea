/*
 * Drives the route search screen through the car-info form and then the route preferences screen,
 * checking that each result is kept and that the routes are fetched again with it. The search
 * screen is built with a destination, then fed start fixes until its first route label fills. Each
 * sub-screen is built by hand from the intent the search screen started, and its result intent is
 * handed back with receiveResult, since Robolectric opens no screen on its own. The second test
 * builds the form alone to check its empty-value messages before anything is sent.
 */
package com.tormevik.android.bumblebee.app.ladnavi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.ladtask.LADTaskMapPreferenceSActivitye;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The truck's height and load, then the route preferences: each is kept and the routes are searched again with it. */
@RunWith(RobolectricTestRunner.class)
public class RouteOptionsTest {

  @Test
  public void carInfoAndPreferencesAreKeptAndSearchedWith() {
    // The backend must be running with a driver logged in before the screen is built, and location
    // must be granted with GPS on; without a fix the search screen has no start to search from.
    Application app = RuntimeEnvironment.getApplication();
    TestBackend.start();
    TestBackend.loginSampleDriver();
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    // Only the destination travels as extras; the start comes from the fixes fed below.
    Intent search = new Intent(app, LADSearchNaviRouteActivity.class)
        .putExtra("latitude", NavigationTest.END_LAT).putExtra("longitude", NavigationTest.END_LNG);
    LADSearchNaviRouteActivity searchScreen = Robolectric.buildActivity(LADSearchNaviRouteActivity.class, search).setup().get();
    TextView carInfo = searchScreen.findViewById(R.id.tvCarInfo);
    TextView firstRoute = searchScreen.findViewById(R.id.tvStrategyOne);
    // Before any car data is given, the car label shows its incomplete-info text.
    assertEquals("车辆信息不完善", carInfo.getText().toString());
    // feedGps keeps feeding the start fix until the condition holds, here until the first route
    // label has text, so the assertions after it see a finished search.
    NavigationTest.feedGps(NavigationTest.START_LAT, NavigationTest.START_LNG, () -> firstRoute.getText().length() > 0);
    assertEquals("高速优先", firstRoute.getText().toString());

    // the car's form: a height over 5 m is refused, then the limits go back to the route search
    searchScreen.findViewById(R.id.lltCarInfo).performClick();
    // The click only records the started intent; getIntExtra's default of 0 makes a missing action
    // extra fail the check against 1.
    Intent formIntent = shadowOf(searchScreen).getNextStartedActivity();
    assertEquals(1, formIntent.getIntExtra("action", 0));
    LADNaviCarInfoActivity form = Robolectric.buildActivity(LADNaviCarInfoActivity.class, formIntent).setup().get();
    ((EditText) form.findViewById(R.id.etHeight)).setText("6");
    ((EditText) form.findViewById(R.id.etLoad)).setText("20");
    // The load switch is turned on so that the load counts, which is why the label checked later
    // includes 20 tonnes.
    form.findViewById(R.id.sbVehicleLoadSwitch).performClick();
    form.findViewById(R.id.btnSave).performClick();
    // A height of 6 is over the 5 m limit, so save shows the toast and the form stays open.
    assertEquals("最大高度为5米", ShadowToast.getTextOfLatestToast());
    assertFalse(form.isFinishing());
    ((EditText) form.findViewById(R.id.etHeight)).setText("4.2");
    form.findViewById(R.id.btnSave).performClick();
    // With 4.2 the checks pass and save sets RESULT_OK.
    assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    // The result is handed back against formIntent, the intent the search screen itself started,
    // so the request it answers matches.
    shadowOf(searchScreen).receiveResult(formIntent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
    // The label joins both limits: height 4.2 and load 20.
    assertEquals("已避开限高4.2米，限重20吨路段", carInfo.getText().toString());

    // the preferences: avoiding congestion is saved and the routes come back avoiding it
    searchScreen.findViewById(R.id.btnBarPreferenceSetting).performClick();
    // The preferences screen is built from the intent the preference button started.
    Intent prefsIntent = shadowOf(searchScreen).getNextStartedActivity();
    LADTaskMapPreferenceSActivitye prefs = Robolectric.buildActivity(LADTaskMapPreferenceSActivitye.class, prefsIntent).setup().get();
    prefs.findViewById(R.id.avoidCongestion).performClick();
    // Going back from the preferences screen is what sets the result intent read on the next line.
    prefs.findViewById(R.id.btnBarBack).performClick();
    shadowOf(searchScreen).receiveResult(prefsIntent, Activity.RESULT_OK, shadowOf(prefs).getResultIntent());
    // The routes are searched again; feeding stops once the first label shows the
    // congestion-avoiding strategy.
    NavigationTest.feedGps(NavigationTest.START_LAT, NavigationTest.START_LNG, () -> "躲避拥堵".equals(firstRoute.getText().toString()));

    // A fresh preferences screen reads the stored choice, so a checked box means the setting was
    // persisted, not just held by the first instance.
    LADTaskMapPreferenceSActivitye again = Robolectric.buildActivity(LADTaskMapPreferenceSActivitye.class, prefsIntent).setup().get();
    assertTrue(((Checkable) again.findViewById(R.id.avoidCongestion)).isChecked());
    // Runs the main looper's pending tasks so none are left over at the end of the test.
    shadowOf(android.os.Looper.getMainLooper()).idle();
  }

  /** A field left holding only the dot (its auto-inserted "0" deleted) asks for the value again. */
  @Test
  public void aLoneDotAsksForTheValue() {
    // Built without the backend: the form checks its fields before sending anything.
    LADNaviCarInfoActivity form = Robolectric.buildActivity(LADNaviCarInfoActivity.class, new Intent().putExtra("action", 1)).setup().get();
    EditText height = form.findViewById(R.id.etHeight);
    EditText load = form.findViewById(R.id.etLoad);
    height.setText("4");
    // Setting "." makes the field insert a leading "0", giving "0."; deleting the first character
    // leaves the lone dot.
    load.setText(".");
    load.getText().delete(0, 1);
    form.findViewById(R.id.btnSave).performClick();
    // Height is valid and load is the lone dot, so the load message shows.
    assertEquals("请输入货车总重", ShadowToast.getTextOfLatestToast());
    height.setText(".");
    height.getText().delete(0, 1);
    form.findViewById(R.id.btnSave).performClick();
    // Both fields now hold a lone dot and the height message shows, so height is checked before
    // load.
    assertEquals("请输入最大高度", ShadowToast.getTextOfLatestToast());
    assertFalse(form.isFinishing());
  }
}
