/*
 * Builds the map activity with or without a point in its intent, then calls onLocationChanged
 * directly with a fix at 31.23, 121.47. With a point, the send button stays hidden even after the
 * fix. Without one, the button shows, and clicking it finishes with RESULT_OK and the fix's
 * latitude, longitude and address as result extras.
 */
package com.tormevik.android.bumblebee.app.laddynamic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.tormevik.android.bumblebee.app.ladcompanymessage.LADAMapActivity;
import com.tormevik.android.bumblebee.app.ladcompanymessage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The map screen: a given point is only shown; without one it locates and returns the fix. */
@RunWith(RobolectricTestRunner.class)
public class MapPointTest {

  @Test
  public void aGivenPointIsOnlyShown() {
    Intent point = new Intent().putExtra("latitude", 30.28).putExtra("longitude", 120.14).putExtra("address", "文三路");
    LADAMapActivity map = Robolectric.buildActivity(LADAMapActivity.class, point).setup().get();
    map.onLocationChanged(fix());
    assertEquals(View.GONE, map.findViewById(R.id.btn_location_send).getVisibility());
  }

  @Test
  public void withoutAPointTheFixIsReturned() {
    LADAMapActivity map = Robolectric.buildActivity(LADAMapActivity.class, new Intent()).setup().get();
    map.onLocationChanged(fix());
    assertEquals(View.VISIBLE, map.findViewById(R.id.btn_location_send).getVisibility());

    map.findViewById(R.id.btn_location_send).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
    Intent result = shadowOf(map).getResultIntent();
    // The 1e-9 tolerance means the extras must carry the fix's coordinates unchanged.
    assertEquals(31.23, result.getDoubleExtra("latitude", 0), 1e-9);
    assertEquals(121.47, result.getDoubleExtra("longitude", 0), 1e-9);
    assertEquals("上海市黄浦区人民广场", result.getStringExtra("address"));
  }

  /** A fix as the location SDK hands it to its listener. */
  private static AMapLocation fix() {
    // The fix is handed in by the test, not produced by the SDK's locating, so it carries only the
    // coordinates and the address set here.
    AMapLocation fix = new AMapLocation("gps");
    fix.setLatitude(31.23);
    fix.setLongitude(121.47);
    fix.setAddress("上海市黄浦区人民广场");
    return fix;
  }
}
