/*
 * Walks LADTaskMap through one stop. The screen is built from an intent carrying an OrdersAreaInfo
 * and a car number, its texts are checked, and then the call and navigation buttons are tapped.
 * Navigation is played out by hand because Robolectric only records started activities: the prompt
 * screen is built from the recorded intent and agreed, its result is passed back, and the car form
 * that follows is filled and saved. The route search started from the form gets the stop's
 * latitude. A final tap shows that once the prompt is agreed and the car saved, both steps are
 * skipped.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersAreaInfo;
import com.tormevik.android.bumblebee.app.ladnavi.LADNaviCarInfoActivity;
import com.tormevik.android.bumblebee.app.ladnavi.LADNaviPromptActivity;
import com.tormevik.android.bumblebee.app.ladnavi.LADSearchNaviRouteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One stop of a task on the map: its place and contact, the call, and navigation to it (terms, the car's form, route search). */
@RunWith(RobolectricTestRunner.class)
public class TaskMapTest {

  @Test
  public void showsTheStopCallsItsContactAndStartsNavigationWithThePrompt() {
    TestBackend.loginSampleDriver();
    // This stop's phone number and coordinates come back later in the dial intent and the
    // route-search intent.
    OrdersAreaInfo area = new OrdersAreaInfo();
    area.setAreaName("张江网点");
    area.setContactAddress("上海市浦东新区张江路100号");
    area.setContactName("李调度");
    area.setContactPhone("13900000001");
    area.setLat(31.2);
    area.setLng(121.6);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LADTaskMap.class)
        .putExtra("ordersAreaInfo", area).putExtra("carNumber", "沪A12345");
    LADTaskMap screen = Robolectric.buildActivity(LADTaskMap.class, intent).setup().get();

    assertEquals("任务地点", ((TextView) screen.findViewById(R.id.tevtitle)).getText().toString());
    assertEquals("张江网点", ((TextView) screen.findViewById(R.id.tvAreaName)).getText().toString());
    // The phone number is shown wrapped in 【】 brackets.
    assertEquals("【13900000001】", ((TextView) screen.findViewById(R.id.tvContactPhone)).getText().toString());
    assertEquals(View.VISIBLE, screen.findViewById(R.id.lltAddress).getVisibility());

    screen.findViewById(R.id.imvLocationCall).performClick();
    // The call button opens the dialer with a tel: URI rather than placing the call.
    Intent dial = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:13900000001", dial.getDataString());

    // navigation terms not agreed yet: the prompt comes first
    screen.findViewById(R.id.imvGpsPath).performClick();
    Intent promptIntent = shadowOf(screen).getNextStartedActivity();
    assertEquals(LADNaviPromptActivity.class.getName(), promptIntent.getComponent().getClassName());
    LADNaviPromptActivity prompt = Robolectric.buildActivity(LADNaviPromptActivity.class, promptIntent).setup().get();
    // The agree handler is run directly with a null view instead of a tap.
    prompt.onAgreeClick(null);
    // Passing the prompt's result back through receiveResult is what moves the map screen on to
    // the car form.
    shadowOf(screen).receiveResult(promptIntent, Activity.RESULT_OK, shadowOf(prompt).getResultIntent());

    // no car saved yet: the car's form, then on to the route search to the stop
    Intent formIntent = shadowOf(screen).getNextStartedActivity();
    // The form's car number comes from the map screen's carNumber extra, 沪A12345.
    LADNaviCarInfoActivity form = Robolectric.buildActivity(LADNaviCarInfoActivity.class, formIntent).setup().get();
    assertEquals("沪A12345", ((TextView) form.findViewById(R.id.tvCarNumber)).getText().toString());
    ((EditText) form.findViewById(R.id.etHeight)).setText("4");
    ((EditText) form.findViewById(R.id.etLoad)).setText("18");
    form.findViewById(R.id.btnSave).performClick();
    // Saving starts the route search from the form itself, so the intent is read from the form's
    // shadow rather than the map screen's.
    Intent search = shadowOf(form).getNextStartedActivity();
    assertEquals(LADSearchNaviRouteActivity.class.getName(), search.getComponent().getClassName());
    assertEquals(31.2, search.getDoubleExtra("latitude", 0), 1e-9);

    // agreed and saved: the next tap goes straight to the route search
    screen.findViewById(R.id.imvGpsPath).performClick();
    assertEquals(LADSearchNaviRouteActivity.class.getName(),
        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
  }
}
