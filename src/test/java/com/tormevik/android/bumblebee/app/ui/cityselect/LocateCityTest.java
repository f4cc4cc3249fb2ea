/*
 * Robolectric tests of the SelectCity picker. The first grants location permissions, enables the
 * GPS provider, and keeps simulating a fix at 30.40, 120.30 until the first list row stops showing
 * its locating hint. It then checks the city name, and that clicking the city finishes the picker
 * with code 330100 in the result bundle. The second opens the picker in AREA mode and walks the
 * third row's grid from a province to a city to a district, checking the list sizes and the code
 * returned.
 */
package com.tormevik.android.bumblebee.app.ui.cityselect;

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
import android.os.SystemClock;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The locate-me row: a GPS fix is named by the nearest city of the district table, and picking it returns that city; the picker's grids. */
@RunWith(RobolectricTestRunner.class)
public class LocateCityTest {

  @Test
  public void theRowShowsTheCityOfTheFix() {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    SelectCity select = Robolectric.buildActivity(SelectCity.class).setup().get();
    ListView rows = select.findViewById(R.id.list_view);

    // a fix north of Hangzhou's centre, fed until the row leaves "locating"
    long until = System.currentTimeMillis() + 20000;
    // The row is rebuilt from the adapter with no view to reuse, so each read shows the adapter's
    // current data.
    View row = rows.getAdapter().getView(0, null, rows);
    while (((TextView) row.findViewById(R.id.locateHint)).getText().toString().equals("正在定位")) {
      // The 20-second limit uses wall-clock time, which idleFor does not move, so the loop cannot
      // run forever.
      assertTrue("timed out", System.currentTimeMillis() < until);
      Location fix = new Location(LocationManager.GPS_PROVIDER);
      fix.setLatitude(30.40);
      fix.setLongitude(120.30);
      fix.setAccuracy(5);
      fix.setTime(System.currentTimeMillis());
      // The time and elapsed realtime are set to now in every round, so each fix carries current
      // timestamps.
      fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
      shadowOf(manager).simulateLocation(fix);
      // Each round advances the main looper 2.1 seconds, running the tasks posted or delayed
      // within that span, before the row is read again.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
      row = rows.getAdapter().getView(0, null, rows);
    }
    assertEquals("当前定位城市", ((TextView) row.findViewById(R.id.locateHint)).getText().toString());
    TextView city = row.findViewById(R.id.lng_city);
    assertEquals("杭州市", city.getText().toString());

    city.performClick();
    assertTrue(select.isFinishing());
    // The result carries a bundle under "bundle", whose "city" entry is a serialized City.
    assertEquals("330100", ((City) shadowOf(select).getResultIntent().getBundleExtra("bundle").getSerializable("city")).getCode());
  }

  /** District mode (the web pages' pick): a province lists all its cities, a city all its districts; a district is returned. */
  @Test
  public void districtModeListsTheCitiesAndTheDistricts() {
    SelectCity select = Robolectric.buildActivity(SelectCity.class, new Intent(RuntimeEnvironment.getApplication(), SelectCity.class)
        .putExtra(SelectCity.CITY_TYPE, SelectCity.AREA)).setup().get();
    ListView rows = select.findViewById(R.id.list_view);
    // The grid lives in the list's third row (position 2).
    GridView grid = rows.getAdapter().getView(2, null, rows).findViewById(R.id.recent_city);
    shadowOf(grid).performItemClick(names(grid).indexOf("江苏省"));
    // The row's grid is fetched again after each click, because its contents change.
    grid = rows.getAdapter().getView(2, null, rows).findViewById(R.id.recent_city);
    assertEquals(14, names(grid).size()); // 返回省级 and Jiangsu's 13 cities
    assertTrue(names(grid).contains("无锡市"));

    // Below province level a cell is clicked on its own view; the item-click path is used only for
    // the province.
    grid.getAdapter().getView(names(grid).indexOf("无锡市"), null, grid).performClick();
    grid = rows.getAdapter().getView(2, null, rows).findViewById(R.id.recent_city);
    assertEquals(8, names(grid).size()); // 返回市级 and Wuxi's 7 districts
    grid.getAdapter().getView(names(grid).indexOf("江阴市"), null, grid).performClick();
    assertTrue(select.isFinishing());
    assertEquals("320281", ((City) shadowOf(select).getResultIntent().getBundleExtra("bundle").getSerializable("city")).getCode());
  }

  /**
   * Each cell view is built and its R.id.city text is read, so an index in this list matches the
   * adapter position used for clicks.
   */
  private static List<String> names(GridView grid) {
    List<String> names = new ArrayList<>();
    for (int i = 0; i < grid.getAdapter().getCount(); i++) {
      names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.city)).getText().toString());
    }
    return names;
  }
}
