/*
 * Follows recorded GPS fixes from the developer screen to the fix list and on to the track map,
 * then narrows the map's time window with the date picker. The helper find walks a dialog's view
 * tree to reach the picker and its confirm button by type and text. The three fixes recorded
 * first, two good and one failed, are what every later count reflects.
 */
package com.tormevik.android.bumblebee.app.ladresource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.db.dao.LocalGpsDao;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The recorded fixes, from the developer screen: the list counts them, the map shows the last hours, the time picker narrows the window. */
@RunWith(RobolectricTestRunner.class)
public class LocalGpsTrackTest {

  /**
   * Depth-first search returning the first view of the type whose text equals text, or the first
   * of that type when text is null; a non-null text casts to TextView, so it suits only TextView
   * types. Returns null when nothing matches.
   */
  private static View find(View view, Class<?> type, String text) {
    if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return view;
    if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), type, text);
        if (found != null) return found;
      }
    return null;
  }

  @Test
  public void listThenMapThenANarrowerWindow() {
    LocalGpsDao dao = new LocalGpsDao(RuntimeEnvironment.getApplication());
    // Two successful fixes with a failed one between them.
    dao.record(true, 31.20, 121.60);
    dao.record(false, 0, 0);
    dao.record(true, 31.21, 121.61);

    LADDevelop develop = Robolectric.buildActivity(LADDevelop.class).setup().get();
    develop.ONCLICK_LOCAL_GPS(null);
    LADLocalGps list = Robolectric.buildActivity(LADLocalGps.class, shadowOf(develop).getNextStartedActivity()).setup().get();
    // The list counts only the two good fixes.
    assertEquals("2条", ((TextView) list.findViewById(R.id.tvGpsNum)).getText().toString());
    list.findViewById(R.id.titlerightbtn).performClick();
    Intent map = shadowOf(list).getNextStartedActivity();
    assertEquals(LADLocalGpsTrack.class.getName(), map.getComponent().getClassName());

    LADLocalGpsTrack track = Robolectric.buildActivity(LADLocalGpsTrack.class, map).setup().get();
    TextView exceptions = track.findViewById(R.id.tvExceptionPointNum);
    // The one failed fix shows as an exception point within the map's default window.
    assertEquals("1个", exceptions.getText().toString());

    // end the window yesterday: nothing recorded in it
    track.findViewById(R.id.tvEndTime).performClick();
    // Idling the main looper commits the picker fragment before it is looked up.
    shadowOf(Looper.getMainLooper()).idle();
    // The picker is the first fragment in the manager; its dialog holds the date widgets.
    Dialog picker = ((TimePickerDialog) track.getSupportFragmentManager().getFragments().get(0)).getDialog();
    View content = picker.getWindow().getDecorView();
    Calendar yesterday = Calendar.getInstance();
    yesterday.add(Calendar.DAY_OF_MONTH, -1);
    ((DatePicker) find(content, DatePicker.class, null)).updateDate(
        yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
    find(content, Button.class, "确定").performClick();
    // %tF formats the date as yyyy-MM-dd, which is the first 10 characters of the end-time label.
    String day = String.format("%tF", yesterday);
    assertEquals(day, ((TextView) track.findViewById(R.id.tvEndTime)).getText().toString().substring(0, 10));

    // The title button applies the window; ending yesterday, it holds no fix, so the count drops
    // to 0.
    track.findViewById(R.id.titlerightbtn).performClick();
    assertEquals("0个", exceptions.getText().toString());
  }
}
