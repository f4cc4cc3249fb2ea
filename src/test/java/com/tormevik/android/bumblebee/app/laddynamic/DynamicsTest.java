/*
 * Drives the dynamics screens end to end in Robolectric against TestBackend, with the sample
 * driver logged in before each test. Dynamics are created either through the real send screen or
 * directly through the app's HttpUtilCommon. The tests then open the feed, my dynamics, detail,
 * one-driver and addressed-to-me activities and poll their lists until rows arrive. Feedback from
 * a second driver is made by briefly switching the stored personID to P2002 and logging the sample
 * driver back in afterwards. In the feed the first dynamic is read at position 1, and in my
 * dynamics at position 2.
 */
package com.tormevik.android.bumblebee.app.laddynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.ladtask.LADSendDynamic;
import com.tormevik.android.bumblebee.app.msgutil.ResponseCallback;
import com.tormevik.android.bumblebee.app.services.LocationServiceTest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Dynamics: posting, the feed, my dynamics, one driver's, the detail's likes and comments, what is addressed to me. */
@RunWith(RobolectricTestRunner.class)
public class DynamicsTest {

  @Before
  public void setUp() {
    // Every test starts from a running backend with the sample driver logged in. asOtherDriver
    // calls loginSampleDriver again to return to this state.
    TestBackend.start();
    TestBackend.loginSampleDriver();
  }

  /** Sent as the main screen's "more" opens it: located first (a GPS fix near Nanjing, no map service address). */
  @Test
  public void aPostedDynamicWithPhotoAndPlaceTopsTheFeedAndMyDynamics() throws Exception {
    // GPS is switched on before the send screen is set up, so the screen's locating has a provider
    // to read from.
    LocationServiceTest.gpsOn(RuntimeEnvironment.getApplication());
    LADSendDynamic send = Robolectric.buildActivity(LADSendDynamic.class,
        new Intent("action.com.tormevik.android.bumblebee.app.ladtask.LADSendDynamic")).setup().get();
    TextView place = send.findViewById(R.id.tevAddress);
    // Fixes are fed repeatedly until the address view leaves its "正在定位..." text, so the assertion
    // reads the resolved address rather than the waiting text.
    LocationServiceTest.feedFixesUntil(RuntimeEnvironment.getApplication(), 32.06, 118.79,
        () -> !"正在定位...".equals(place.getText().toString()));
    assertEquals("中国,江苏省,南京市,玄武区", place.getText().toString());
    ((TextView) send.findViewById(R.id.tevContent)).setText("张江装货，下午出发");
    send.findViewById(R.id.rltAll).findViewWithTag("selectPhoto").performClick();
    // The picker is started for result. Its own intent is answered with result code 1 and the path
    // of a real JPEG, so the post carries one file.
    Intent select = shadowOf(send).getNextStartedActivityForResult().intent;
    shadowOf(send).receiveResult(select, 1, new Intent().putExtra("photopath", jpeg("load.jpg")));
    send.findViewById(R.id.btnConfirm).performClick();
    // Confirm sends asynchronously. The test waits until the screen finishes itself, then checks
    // that it reported RESULT_OK to its caller.
    TestBackend.await(send::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());

    // the main screen's dynamics tab, by its action
    Intent tab = new Intent("android.com.tormevik.android.bumblebee.app.laddynamic.LADDynamic");
    // Resolving the action through the package manager proves the manifest maps it to LADDynamic.
    assertEquals(LADDynamic.class.getName(),
        RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(tab, 0).activityInfo.name);
    LADDynamic feed = Robolectric.buildActivity(LADDynamic.class, tab).setup().get();
    ListView list = feed.findViewById(R.id.xListView);
    View top = awaitRow(list, 1);
    assertEquals("张江装货，下午出发", text(top, R.id.tvContent));
    assertEquals("中国,江苏省,南京市,玄武区", text(top, R.id.tvLocation));
    assertEquals(myName(), text(top, R.id.tvDriverName));
    // A single picture in the row's grid confirms the picked JPEG travelled with the post.
    assertEquals(1, ((GridView) top.findViewById(R.id.gridview)).getAdapter().getCount());

    LADMyselfDynamic mine = Robolectric.buildActivity(LADMyselfDynamic.class).setup().get();
    // My dynamics uses a pull-to-refresh list, so rows are read from its inner ListView.
    ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.xListView)).getRefreshableView();
    assertEquals("张江装货，下午出发", text(awaitRow(rows, 2), R.id.tvContent));
  }

  @Test
  public void likesAndCommentsShowInTheDetailTabsAndCounts() {
    String guid = post("到货了");
    RequestParams like = new RequestParams();
    like.put("isLike", true);
    // P2002 likes first, so the count reads 1 before the logged-in driver likes. liker keeps
    // P2002's shown name for the likes list.
    String liker = asOtherDriver(cb -> http().get("autobots/Driver/Im/api/PerDynamic/Likes/" + guid + ".htm", like, cb));
    LADDynamicDetails details = Robolectric.buildActivity(LADDynamicDetails.class,
        new Intent().putExtra("NoticeGUID", guid)).setup().get();
    // Waiting on the content text makes sure the detail request has come back before the counts
    // are read.
    TestBackend.await(() -> "到货了".equals(text(details.getWindow().getDecorView(), R.id.tvContent)));
    assertEquals("1", text(details.getWindow().getDecorView(), R.id.tvLikeCount));

    // The logged-in driver's like raises the count from 1 to 2, and the likes tab title then reads
    // 点赞2.
    details.findViewById(R.id.lltLikeDO).performClick();
    TestBackend.await(() -> "2".equals(text(details.getWindow().getDecorView(), R.id.tvLikeCount)));
    details.findViewById(R.id.rBtnLikes).performClick();
    ListView list = details.findViewById(R.id.xListView);
    awaitRow(list, 0);
    // The assertion expects P2002's like, the earlier one, as the last row of the likes list.
    assertEquals(liker, text(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), R.id.tvDriverName));
    assertEquals("点赞2", text(details.getWindow().getDecorView(), R.id.rBtnLikes));

    // a comment made while the likes tab shows waits in the comments tab
    details.findViewById(R.id.lltMessageDO).performClick();
    sendInPopup("路上注意安全");
    TestBackend.await(() -> "评论1".equals(text(details.getWindow().getDecorView(), R.id.rBtnMessages)));
    // awaitLoaded lets the reload triggered by the comment finish. After that the list must still
    // show likes, with P2002 last, until the comments tab is selected.
    awaitLoaded();
    assertEquals(liker, text(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), R.id.tvDriverName));
    details.findViewById(R.id.rBtnMessages).performClick();
    assertEquals("路上注意安全", text(awaitRow(list, 0), R.id.tvMessage));

    // a reply to that comment
    list.getAdapter().getView(0, null, list).performClick();
    sendInPopup("谢谢");
    TestBackend.await(() -> list.getAdapter().getCount() == 2);
    assertEquals(myName() + "回复" + myName(), text(list.getAdapter().getView(0, null, list), R.id.tvDriverName));
    details.findViewById(R.id.btnBarBack).performClick();
    // Back must report RESULT_OK, because likes and comments changed.
    assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());

    // A fresh detail screen confirms that the server kept two comments (the comment and its reply)
    // and two likes.
    LADDynamicDetails again = Robolectric.buildActivity(LADDynamicDetails.class,
        new Intent().putExtra("NoticeGUID", guid)).setup().get();
    TestBackend.await(() -> "评论2".equals(text(again.getWindow().getDecorView(), R.id.rBtnMessages)));
    assertEquals("点赞2", text(again.getWindow().getDecorView(), R.id.rBtnLikes));
  }

  @Test
  public void myReplyToAnotherDriversCommentShowsMyCar() {
    String guid = post("谁有去宁波的回程货");
    commentAsOtherDriver(guid, "我明天空车去宁波");
    LADDynamicDetails details = Robolectric.buildActivity(LADDynamicDetails.class,
        new Intent().putExtra("NoticeGUID", guid)).setup().get();
    ListView list = details.findViewById(R.id.xListView);
    // The commenter's row carries P2002's plate 浙A67890 from the server data.
    assertEquals("浙A67890", text(awaitRow(list, 0), R.id.tvCarNumber));

    list.getAdapter().getView(0, null, list).performClick();
    sendInPopup("好的，一起走");
    TestBackend.await(() -> list.getAdapter().getCount() == 2);
    // The reply row at the top shows the logged-in driver's plate instead.
    assertEquals("沪A12345", text(list.getAdapter().getView(0, null, list), R.id.tvCarNumber));
    // the reply alone makes the caller refresh
    details.findViewById(R.id.btnBarBack).performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
  }

  @Test
  public void aReusedRowOfMyDynamicsShowsItsOwnCommentCount() {
    String commented = post("周五有车去苏州");
    post("今天在家休息");
    commentAsOtherDriver(commented, "给我留个位置");
    LADMyselfDynamic mine = Robolectric.buildActivity(LADMyselfDynamic.class).setup().get();
    ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.xListView)).getRefreshableView();
    // The later, uncommented post sits at position 2 and the commented one at 3. Its comment block
    // shows once the count has loaded.
    View row = awaitRow(rows, 3);
    TestBackend.await(() -> row.findViewById(R.id.lltMessage).getVisibility() == View.VISIBLE);
    assertEquals("1", text(row, R.id.tvMessageCount));

    // Passing row as convertView for position 2 must return the same view, rebound to the
    // uncommented dynamic. Its comment block hides and its count resets to 0, so a count left over
    // from position 3 would fail here.
    assertEquals(row, rows.getAdapter().getView(2, row, rows));
    assertEquals("今天在家休息", text(row, R.id.tvContent));
    TestBackend.await(() -> row.findViewById(R.id.lltMessage).getVisibility() == View.GONE);
    assertEquals("0", text(row, R.id.tvMessageCount));
  }

  @Test
  public void deletingMyDynamicRemovesIt() {
    post("这条要删掉");
    LADMyselfDynamic mine = Robolectric.buildActivity(LADMyselfDynamic.class).setup().get();
    ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.xListView)).getRefreshableView();
    View row = awaitRow(rows, 2);
    assertEquals("这条要删掉", text(row, R.id.tvContent));
    // Delete asks for confirmation in a dialog. The latest dialog's OK button confirms, and the
    // test waits for the static LADDynamic.DYNAMIC_DELETE flag.
    row.findViewById(R.id.lltDelete).performClick();
    ShadowDialog.getLatestDialog().findViewById(apl.compact.R.id.dialog_ok).performClick();
    TestBackend.await(() -> LADDynamic.DYNAMIC_DELETE);

    LADMyselfDynamic reopened = Robolectric.buildActivity(LADMyselfDynamic.class).setup().get();
    ListView again = ((PullToRefreshListView) reopened.findViewById(R.id.xListView)).getRefreshableView();
    TestBackend.await(() -> true);
    // Every row from position 2 on is checked, so the deleted text must be gone from all data
    // rows.
    for (int i = 2; i < again.getAdapter().getCount(); i++) {
      assertFalse("这条要删掉".equals(text(again.getAdapter().getView(i, null, again), R.id.tvContent)));
    }
  }

  @Test
  public void myDynamicsNewDynamicEntryAddsThePostedOneOnce() {
    post("旧的一条");
    LADMyselfDynamic mine = Robolectric.buildActivity(LADMyselfDynamic.class).setup().get();
    ListView rows = ((PullToRefreshListView) mine.findViewById(R.id.xListView)).getRefreshableView();
    awaitRow(rows, 2);
    int before = rows.getAdapter().getCount();
    // Position 1 of my dynamics is an entry row whose click opens a popup. Its lltSend item starts
    // the send screen for result.
    rows.getAdapter().getView(1, null, rows).performClick();
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lltSend).performClick();
    Intent send = shadowOf(mine).getNextStartedActivityForResult().intent;
    assertEquals("action.com.tormevik.android.bumblebee.app.ladtask.LADSendDynamic", send.getAction());

    // A dynamic is posted directly while the send request is pending, then RESULT_OK is delivered.
    // This must reload the list with exactly one more row, the new one at position 2, and set
    // LADDynamic.DYNAMIC_ADD.
    post("新的一条");
    shadowOf(mine).receiveResult(send, Activity.RESULT_OK, null);
    TestBackend.await(() -> rows.getAdapter().getCount() > before);
    assertEquals(before + 1, rows.getAdapter().getCount());
    assertEquals("新的一条", text(rows.getAdapter().getView(2, null, rows), R.id.tvContent));
    assertTrue(LADDynamic.DYNAMIC_ADD);
  }

  @Test
  public void aDriversDynamicsAreHisOnly() {
    // P2002's dynamics are chosen by the ID extra, and the expected text comes from the backend's
    // sample data.
    LADDriverDynamic his = Robolectric.buildActivity(LADDriverDynamic.class,
        new Intent("action.com.tormevik.android.bumblebee.app.laddynamic.LADDriverDynamic").putExtra("ID", "P2002")).setup().get();
    ListView list = his.findViewById(R.id.xListView);
    assertEquals("今天跑杭州，路上很顺", text(awaitRow(list, 1), R.id.tvContent));
    // 1 + 2 asserts three adapter rows in total, so no dynamic outside P2002's sample data shows
    // up.
    assertEquals(1 + 2, list.getAdapter().getCount());
  }

  @Test
  public void othersFeedbackOnMyDynamicIsAddressedToMeUntilCleared() {
    String guid = post("求个回程货");
    String commenter = commentAsOtherDriver(guid, "我有货");

    LADWithMeDynamic withMe = Robolectric.buildActivity(LADWithMeDynamic.class).setup().get();
    ListView list = withMe.findViewById(R.id.xListView);
    // P2002's comment on the logged-in driver's dynamic appears at position 1 of the
    // addressed-to-me list.
    View row = awaitRow(list, 1);
    assertEquals("我有货", text(row, R.id.tvMessage));
    assertEquals(commenter, text(row, R.id.tvDriverName));

    // The title's right button clears the list down to 2 rows. A reopened screen must also show 2,
    // so the clearing has to have reached the server, not just the adapter.
    withMe.findViewById(R.id.titlerightbtn).performClick();
    TestBackend.await(() -> list.getAdapter().getCount() == 2);
    LADWithMeDynamic reopened = Robolectric.buildActivity(LADWithMeDynamic.class).setup().get();
    TestBackend.await(() -> true);
    assertEquals(2, ((ListView) reopened.findViewById(R.id.xListView)).getAdapter().getCount());
  }

  /** Posts a text dynamic as LADSendDynamic sends it; returns its id. */
  private static String post(String text) {
    // The request uses an empty Files array, so no upload is needed. The eventGUID in the reply is
    // the id the detail screen takes as NoticeGUID.
    JsonObject ordinary = new JsonObject();
    ordinary.add("Files", new JsonArray());
    ordinary.addProperty("TxtContent", text);
    RequestParams params = new RequestParams();
    params.put("ordinary", ordinary.toString());
    RetMsgInfo answer = TestBackend.call(cb -> http().post("autobots/Driver/Im/api/PerDynamic/AddOrdinary.htm", params, cb));
    return answer.getData().getAsJsonObject().get("eventGUID").getAsString();
  }

  /** Comments on the dynamic as the sample driver P2002; returns his name as shown. */
  private static String commentAsOtherDriver(String guid, String message) {
    RequestParams params = new RequestParams();
    params.put("EeventGUID", guid);
    params.put("FbGUID", "");
    params.put("Message", message);
    return asOtherDriver(cb -> http().post("autobots/Driver/Im/api/PerDynamic/FeedBack.htm", params, cb));
  }

  /** Likes or comments as the sample driver P2002 through the app's HTTP stack; returns his name as shown. */
  private static String asOtherDriver(Consumer<ResponseCallback> request) {
    // Overwriting personID makes the app's HTTP stack send the request as P2002. loginSampleDriver
    // runs before the success assertion, so later steps act as the sample driver even when the
    // request failed.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        .edit().putString("personID", "P2002").commit();
    RetMsgInfo answer = TestBackend.call(request);
    TestBackend.loginSampleDriver();
    assertTrue(answer.getMessage(), answer.isSuc());
    // person.nameRemark in the reply is the name the screens show for P2002.
    return answer.getData().getAsJsonObject().getAsJsonObject("person").get("nameRemark").getAsString();
  }

  /** The name the server shows for the logged-in driver (on his newest dynamic). */
  private static String myName() {
    // The name is read from the first relation of the first listed dynamic, so the logged-in
    // driver must already have posted one.
    RetMsgInfo mine = TestBackend.call(cb -> http().get("autobots/Driver/Im/api/PerDynamic/Me.htm", cb));
    return mine.getData().getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("relattions")
        .get(0).getAsJsonObject().get("nameRemark").getAsString();
  }

  private static HttpUtilCommon http() {
    return new HttpUtilCommon(RuntimeEnvironment.getApplication());
  }

  /** Types into the comment popup that was just opened and sends. */
  private static void sendInPopup(String message) {
    // The application's latest popup is the comment popup only when this runs right after the
    // click that opened it.
    PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    ((TextView) popup.getContentView().findViewById(R.id.et_sendmessage)).setText(message);
    popup.getContentView().findViewById(R.id.btn_send).performClick();
  }

  /** Waits until the last list load ("数据加载中..." progress dialog) has come back. */
  private static void awaitLoaded() {
    TestBackend.await(() -> {
      Dialog dialog = ShadowDialog.getLatestDialog();
      // The dialog must be dismissed and still carry the "数据加载中..." tip, so another dialog cannot
      // end the wait.
      return !dialog.isShowing() && "数据加载中...".equals(
          text(dialog.getWindow().getDecorView(), com.tormevik.android.bumblebee.app.R.id.tipTextView));
    });
  }

  private static View awaitRow(ListView list, int position) {
    // For example, position 1 waits for a count of at least 2. The row is then built without a
    // convertView, so it comes back freshly bound.
    TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
    Adapter adapter = list.getAdapter();
    return adapter.getView(position, null, list);
  }

  private static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  private static String jpeg(String name) throws Exception {
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      // An 8×8 bitmap is compressed as JPEG at quality 90 into the app cache, giving the send
      // screen a real file path.
      Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    return file.getPath();
  }
}
