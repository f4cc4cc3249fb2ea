/*
 * Checks the car-track map screen built from an OrdersEventInfo passed in its intent: the distance
 * and elapsed-time labels, which events get markers, and what a marker tap and the step arrow do.
 * The map offers no call here that lists its markers. So markersOn walks the map's object graph by
 * reflection through collect, then sorts what it found by the digits in each marker id.
 */
package com.tormevik.android.bumblebee.app.ladtask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import apl.compact.ui.imageview.ImagePagerActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.tormevik.android.bumblebee.R;
import com.tormevik.android.bumblebee.app.bean.ladinfo.enumdata.EventAction;
import com.tormevik.android.bumblebee.app.bean.ladinfo.infodata.EventDetail;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.OrdersEventInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The run's events on the map: a marker per event with an icon; a tap shows its own event and pictures. */
@RunWith(RobolectricTestRunner.class)
public class CarMapTrackTest {

  /**
   * Every event gets the same fixed time string; only the action, position and pictures differ
   * between events.
   */
  private static EventDetail event(EventAction action, double lat, double lng, String pics) {
    EventDetail e = new EventDetail();
    e.setEventAction(action.getValue());
    e.setEventTime("2024-05-01 08:00:00");
    e.setLat(lat);
    e.setLng(lng);
    e.setPics(pics);
    return e;
  }

  /** The markers the map holds (no screen projection here to ask it for them), in the order they were added. */
  private static List<Marker> markersOn(AMap map) {
    List<Marker> found = new ArrayList<>();
    collect(map, 0, found, new IdentityHashMap<>());
    // Drops every non-digit from each id and compares what is left as integers, so an id ending in
    // 10 sorts after one ending in 9, unlike a string sort; an id with no digits makes parseInt
    // throw NumberFormatException.
    found.sort((a, b) -> Integer.compare(Integer.parseInt(a.getId().replaceAll("\\D", "")), Integer.parseInt(b.getId().replaceAll("\\D", ""))));
    return found;
  }

  private static void collect(Object o, int depth, List<Marker> found, Map<Object, Boolean> seen) {
    // Stops at null, past depth 7, or at an object seen before. The IdentityHashMap compares by
    // reference, so cycles end while objects that are equal but distinct are each still walked.
    if (o == null || depth > 7 || seen.put(o, true) != null) return;
    if (o instanceof Marker) {
      found.add((Marker) o);
    } else if (o instanceof Collection || o instanceof Map) {
      // For maps only the values are searched; keys are never walked.
      for (Object x : o instanceof Map ? ((Map<?, ?>) o).values() : (Collection<?>) o) collect(x, depth + 1, found, seen);
    } else if (o.getClass().getName().startsWith("com.amap") || o.getClass().getName().startsWith("com.autonavi")) {
      for (Class<?> c = o.getClass(); c != Object.class; c = c.getSuperclass())
        for (Field f : c.getDeclaredFields()) {
          // Primitive fields can't hold a Marker, and static fields belong to the class rather
          // than to this object, so both are skipped.
          if (f.getType().isPrimitive() || Modifier.isStatic(f.getModifiers())) continue;
          try {
            f.setAccessible(true);
            // setAccessible or get may throw at runtime, for example on access checks; the catch
            // then skips just that field.
            collect(f.get(o), depth + 1, found, seen);
          } catch (RuntimeException | IllegalAccessException e) {
            // not reachable: skip
          }
        }
    }
  }

  @Test
  public void aMarkerTapShowsItsOwnEventAndPictures() {
    List<EventDetail> events = new ArrayList<>();
    events.add(event(EventAction.DriverDeparting, 31.2, 121.6, null));
    events.add(event(EventAction.SysWay, 30.9, 121.0, null)); // no icon: on the line, no marker
    events.add(event(EventAction.RoadJam, 30.5, 120.5, "/tmp/a.jpg,/tmp/b.jpg"));
    OrdersEventInfo info = new OrdersEventInfo();
    info.setDistance(180.6f);
    // The departure is set 26 h 5 min 30 s before now. 26 h splits into 1 day and 2 h, and the
    // extra 30 s keeps the minute count at 5 even if the test runs a little late.
    info.setStartAreaActualLeavTime(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        .format(new java.util.Date(System.currentTimeMillis() - (26 * 60 + 5) * 60000L - 30000)));
    info.setEventDetailList(events);
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LATCarMapTrack.class)
        .putExtra(LATCarMapTrack.EXTRA_ORDERS_EVENT_INFO, info);
    LATCarMapTrack screen = Robolectric.buildActivity(LATCarMapTrack.class, intent).setup().get();
    // A distance of 180.6 is shown as 180, so the fraction is dropped, not rounded.
    assertEquals("行驶180km", ((TextView) screen.findViewById(R.id.tevDriveDistance)).getText().toString());
    assertEquals("1天2小时5分钟", ((TextView) screen.findViewById(R.id.tevDriveTime)).getText().toString());

    List<Marker> markers = markersOn(((MapView) screen.findViewById(R.id.map)).getMap());
    // Three events give two markers because the SysWay event has no icon, so markers.get(1) is the
    // RoadJam event.
    assertEquals(2, markers.size());
    // Calling onMarkerClick directly shows that event's text, and because it has pictures the
    // screen starts ImagePagerActivity with the comma-separated pics split into a list.
    screen.onMarkerClick(markers.get(1));
    assertEquals("拥堵", ((TextView) screen.findViewById(R.id.tevActionText)).getText().toString());
    Intent pictures = shadowOf(screen).getNextStartedActivity();
    assertEquals(ImagePagerActivity.class.getName(), pictures.getComponent().getClassName());
    assertEquals(Arrays.asList("/tmp/a.jpg", "/tmp/b.jpg"), pictures.getStringArrayListExtra("image_urls"));

    // the arrows step on from the tapped event
    screen.onLastAction_Click(null);
    // Stepping back from the RoadJam event lands on the SysWay event before it in the list, so the
    // arrows also reach events that have no marker.
    assertEquals("途经", ((TextView) screen.findViewById(R.id.tevActionText)).getText().toString());
  }
}
