/*
 * Opens the near-network search screen with STRING set to E1 and a fixed point as OBJECT, types a
 * city name, and checks the two kinds of rows and what a picked row returns. The adapter counts
 * header and footer views as well, so rows are read from offset first, past the headers.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import apl.compact.widget.SimpleSearchView;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.Network;
import com.tormevik.android.bumblebee.app.ladgarage.info.GpsShortInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Networks near a point and map tips for the typed name; a picked tip goes back with its city's region code. */
@RunWith(RobolectricTestRunner.class)
public class NearNetworkSearchTest {

  @Test
  public void listsNetworksThenTipsAndReturnsATipWithItsRegion() {
    TestBackend.start();
    TestBackend.loginSampleDriver();
    GpsShortInfo here = new GpsShortInfo();
    here.setLat(31.2);
    here.setLng(121.6);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LADSearchNearNetworkActivity.class)
        .putExtra("STRING", "E1").putExtra("OBJECT", here);
    LADSearchNearNetworkActivity screen = Robolectric.buildActivity(LADSearchNearNetworkActivity.class, intent).setup().get();
    ListView list = screen.findViewById(R.id.listView);

    ((SimpleSearchView) screen.findViewById(R.id.edtSearch)).setText("杭州");
    // first is the adapter position of the first result row; the wait subtracts headers and
    // footers so it counts results only, a network followed by a tip.
    int first = list.getHeaderViewsCount();
    TestBackend.await(() -> list.getAdapter().getCount() - first - list.getFooterViewsCount() == 2);
    Network network = (Network) list.getAdapter().getItem(first);
    Network tip = (Network) list.getAdapter().getItem(first + 1);
    assertEquals("杭州西网点", network.getName());
    assertEquals("182.4公里", network.getNearDesc());
    assertEquals("杭州市", tip.getName());
    assertEquals("浙江省杭州市", tip.getAddress());
    assertEquals("171km", tip.getNearDesc());

    // performItemClick takes the adapter position, headers included, so first + 1 is the tip.
    // Picking it sets RESULT_OK, puts the Network under OBJECT, and finishes the screen.
    list.performItemClick(null, first + 1, first + 1);
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    Network picked = (Network) shadowOf(screen).getResultIntent().getSerializableExtra("OBJECT");
    // The returned tip has a region code filled in, here 330100.
    assertEquals(330100L, picked.getRegionCode());
    assertEquals(true, screen.isFinishing());
  }
}
