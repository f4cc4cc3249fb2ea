/*
 * Runs the contact screens end to end under Robolectric against TestBackend. Each test builds an
 * activity with buildActivity(...).setup(), clicks its views, waits with TestBackend.await for
 * asynchronous loads, and then checks the screen or re-reads backend state through the get helper.
 * Before every test, setUp starts the backend and logs in the sample driver, and the tests rely on
 * that sample data (enterprises E1–E3, persons such as P2002). The row, rowText and rows helpers
 * read list rows; rows also unwraps header adapters. PhoneBook feeds a one-entry phone book to the
 * searches. Robolectric only records the activities a screen starts, so tests take the intent from
 * the shadow and build the next screen themselves.
 */
package com.tormevik.android.bumblebee.app.ladcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;

import com.google.gson.JsonObject;
import com.tormevik.android.bumblebee.app.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contact screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

  @Before
  public void setUp() {
    TestBackend.start();
    TestBackend.loginSampleDriver();
  }

  private static RetMsgInfo get(String path) {
    // Sends a GET through the app's own HttpUtilCommon; TestBackend.call hands in the callback and
    // returns the RetMsgInfo it is given, so tests read the backend the same way the screens do.
    return TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication()).get(path, callback));
  }

  private static String text(android.app.Activity screen, int id) {
    // The cast is unchecked: a view that is not a TextView throws ClassCastException, and an id
    // missing from the layout gives a NullPointerException.
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  @Test
  public void acceptingADriversRequestMakesHimAFriend() {
    Intent intent = new Intent("action.com.tormevik.android.bumblebee.app.ladcontact.LADDriverDetail")
        .putExtra("mobile", "13900000002");
    LADDriverDetail screen = Robolectric.buildActivity(LADDriverDetail.class, intent).setup().get();
    Button agree = screen.findViewById(R.id.sendAgree);
    // The agree button is hidden at first, so the test waits for it to become visible before
    // reading the name or clicking.
    TestBackend.await(() -> agree.getVisibility() == View.VISIBLE);
    assertEquals("小赵", text(screen, R.id.tvNameRemark));

    agree.performClick();
    RetMsgInfo[] friends = new RetMsgInfo[1];
    // The one-slot array lets the lambda assign the result. The GET sits inside the condition, so
    // the friend list is fetched again each time the condition is checked, until it contains
    // P2002.
    TestBackend.await(() -> (friends[0] = get("autobots/Driver/Im/api/DrvFriend/MyFriend.htm?personType=3")).getData().toString().contains("P2002"));
  }

  @Test
  public void askingAnEnterpriseForCooperationShowsOnItsDetail() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LADUnCoopEntDetails.class)
        .putExtra("EntId", "E3").putExtra("inviteType", 5);
    LADUnCoopEntDetails screen = Robolectric.buildActivity(LADUnCoopEntDetails.class, intent).setup().get();
    TestBackend.await(() -> text(screen, R.id.firmname_tev).equals("通达冷链运输"));
    assertEquals("建立合作", text(screen, R.id.coopent_btn));

    screen.findViewById(R.id.coopent_btn).performClick();
    // The screen finishes once the cooperation request is done; waiting on isFinishing keeps the
    // backend read after it.
    TestBackend.await(screen::isFinishing);
    JsonObject ent = get("autobots/Driver/Im/api/DrvFriend/EntDetail/E3.htm").getData().getAsJsonObject();
    // After the request, the driver's invite state on E3 is 6, but E3 is still not a friend.
    assertEquals(6, ent.get("myInviteState").getAsInt());
    assertTrue(!ent.get("isFriend").getAsBoolean());
  }

  @Test
  public void consentingOnTheIndexStartsTheCooperationTheEnterpriseAsked() {
    LADIndexActivity screen = Robolectric.buildActivity(LADIndexActivity.class,
        new Intent("action.com.tormevik.android.bumblebee.app.ladcontact.LADIndexActivity")).setup().get();
    android.widget.ListView list = screen.findViewById(com.tormevik.android.bumblebee.app.R.id.lvNewLinkMan);
    // The test checks both the row count and the hidden load dialog, so the list has finished
    // loading before row 0 is read.
    TestBackend.await(() -> list.getAdapter().getCount() == 2 && !screen.getLoadDialog().isShowing());
    // A null convertView makes the adapter inflate a new row from its current data.
    View row = list.getAdapter().getView(0, null, list);
    assertEquals("通达冷链运输", ((TextView) row.findViewById(R.id.newlinkname_tev)).getText().toString());

    row.findViewById(R.id.consent_btn).performClick();
    // Row 0 is rebuilt inside the condition, so its status text reflects the adapter after
    // consenting refreshes it.
    TestBackend.await(() -> !screen.getLoadDialog().isShowing()
        && ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.newfirendtype_tev)).getText().toString().equals("审核成功"));
    assertTrue(get("autobots/Driver/Im/api/DrvFriend/EntDetail/E3.htm").getData().getAsJsonObject().get("isFriend").getAsBoolean());
  }

  @Test
  public void theContactsTabShowsTheNewContactCountAndMyEnterprises() {
    // LADTabMain's contacts tab content (Robolectric does not run a TabHost's embedded activities)
    Intent tab = new Intent("android.com.tormevik.android.bumblebee.app.ladcontact.LADContact");
    // Resolving the implicit tab action through the package manager checks that the manifest maps
    // it to LADContact; the activity is then built directly.
    assertEquals(LADContact.class.getName(),
        RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(tab, 0).activityInfo.name);
    LADContact contacts = Robolectric.buildActivity(LADContact.class, tab).setup().get();
    android.widget.ListView firms = contacts.findViewById(R.id.myfirm_liv);
    // tevLinkMan shows the new-contact count, here 2. The enterprise list is ready once its
    // adapter is set.
    TestBackend.await(() -> text(contacts, R.id.tevLinkMan).equals("2") && firms.getAdapter() != null);
    assertEquals(1, firms.getAdapter().getCount());
    assertEquals("顺达物流有限公司", ((TextView) firms.getAdapter().getView(0, null, firms).findViewById(R.id.name_tev)).getText().toString());
  }

  @Test
  public void anEnterpriseAddedAfterQuittingMyOnlyOneShowsOnTheContactsTab() {
    get("autobots/Driver/Im/api/DrvFriend/QuitEnt.htm?entId=E1");
    // E1 was quit just before, so the screen starts with no enterprise of mine and the list is
    // expected to be GONE.
    LADContact contacts = Robolectric.buildActivity(LADContact.class).setup().get();
    android.widget.ListView firms = contacts.findViewById(R.id.myfirm_liv);
    TestBackend.await(() -> firms.getVisibility() == View.GONE);
    get("autobots/Driver/Ent/api/Enterprise/AddBaseInfo?Name=NewEnt");
    // An enterprise was added on the backend after the screen loaded, so the test reloads its
    // enterprise list by hand instead of recreating the activity.
    contacts.getMyFirmInfo(false);
    TestBackend.await(() -> firms.getAdapter() != null);
    assertEquals(View.VISIBLE, firms.getVisibility());
  }

  private static View row(android.widget.ListView list, int position) {
    // Each call builds a fresh row view from the adapter's current data, so a later call sees
    // updates that an earlier view does not.
    return list.getAdapter().getView(position, null, list);
  }

  private static String rowText(android.widget.ListView list, int position, int id) {
    return ((TextView) row(list, position).findViewById(id)).getText().toString();
  }

  @Test
  public void newContactsAreRefusedAndAccepted() {
    LADNewLinkMan screen = Robolectric.buildActivity(LADNewLinkMan.class,
        new Intent("action.com.tormevik.android.bumblebee.app.ladcontact.LADNewLinkMan")).setup().get();
    android.widget.ListView list = screen.findViewById(R.id.newlinkman_liv);
    TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    assertEquals("通达冷链运输", rowText(list, 0, R.id.newlinkname_tev));

    // Row 0 is the enterprise request; refusing it should turn that row's status to 已拒绝.
    row(list, 0).findViewById(R.id.refuse_btn).performClick();
    TestBackend.await(() -> list.getAdapter() != null && rowText(list, 0, R.id.newfirendtype_tev).equals("已拒绝"));
    // Row 1 is P2002's request; consenting should turn its status to 已同意 and add P2002 to the
    // friend list.
    row(list, 1).findViewById(R.id.consent_btn).performClick();
    TestBackend.await(() -> list.getAdapter() != null && rowText(list, 1, R.id.newfirendtype_tev).equals("已同意"));
    assertTrue(get("autobots/Driver/Im/api/DrvFriend/MyFriend.htm?personType=3").getData().toString().contains("P2002"));
    // E3's refused request leaves E3 still not a friend.
    assertTrue(!get("autobots/Driver/Im/api/DrvFriend/EntDetail/E3.htm").getData().getAsJsonObject().get("isFriend").getAsBoolean());
  }

  @Test
  public void aNewContactsRefuseAndConsentButtonsSayWhatTheyDo() {
    // The stored personID is overwritten so that the following invite is posted as P2002 to P1001.
    // Logging in the sample driver afterwards switches the identity back before the screens load.
    android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        .edit().putString("personID", "P2002").commit();
    com.loopj.android.http.RequestParams invite = new com.loopj.android.http.RequestParams();
    invite.put("PersonID", "P1001");
    invite.put("Message", "跑南京专线，加个好友");
    // isSuc must be true, otherwise the new-contact list below would not show this invite's
    // message.
    assertTrue(TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
        .post("autobots/Driver/Im/api/DrvFriend/InviteFriend.htm", invite, callback)).isSuc());
    TestBackend.loginSampleDriver();

    LADNewLinkMan screen = Robolectric.buildActivity(LADNewLinkMan.class).setup().get();
    android.widget.ListView list = screen.findViewById(R.id.newlinkman_liv);
    TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    View row = row(list, 1);
    // Row 1's type text ends with the invite message just sent.
    assertTrue(rowText(list, 1, R.id.newlinktype_tev).endsWith("跑南京专线，加个好友"));
    Button refuse = row.findViewById(R.id.refuse_btn), consent = row.findViewById(R.id.consent_btn);
    assertEquals("拒绝", refuse.getText().toString());
    assertEquals("同意", consent.getText().toString());
    // Both backgrounds are cast to GradientDrawable, which throws if either is not one. The fill
    // colours must differ so that the two buttons look different.
    assertTrue(((GradientDrawable) refuse.getBackground()).getColor().getDefaultColor()
        != ((GradientDrawable) consent.getBackground()).getColor().getDefaultColor());

    // The index screen shows the same new-contact row, and its consent button must carry the same
    // label.
    LADIndexActivity index = Robolectric.buildActivity(LADIndexActivity.class).setup().get();
    android.widget.ListView rows = index.findViewById(com.tormevik.android.bumblebee.app.R.id.lvNewLinkMan);
    TestBackend.await(() -> rows.getAdapter().getCount() == 2);
    assertEquals("同意", ((Button) row(rows, 1).findViewById(R.id.consent_btn)).getText().toString());
  }

  @Test
  public void aLongPressDeletesANewContact() {
    LADNewLinkMan screen = Robolectric.buildActivity(LADNewLinkMan.class).setup().get();
    android.widget.ListView list = screen.findViewById(R.id.newlinkman_liv);
    TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    row(list, 0).performLongClick();
    // The long press opens a confirm dialog; its OK button carries out the delete.
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
    TestBackend.await(() -> list.getAdapter().getCount() == 1);
    // Of the sample's two requests, one remains on the backend.
    assertEquals(1, get("autobots/Driver/Im/api/Friend/GetNewFriend.htm").getData().getAsJsonArray().size());
  }

  /** The guid of the request to the sample driver from the enterprise or person. */
  private static String requestFrom(String id) {
    // Walks the sample driver's pending requests and returns the GUID of the first one whose
    // friendObjectID equals id. If none matches, it throws AssertionError with the id, which fails
    // the calling test.
    for (com.google.gson.JsonElement e : get("autobots/Driver/Im/api/Friend/GetNewFriend.htm").getData().getAsJsonArray()) {
      JsonObject q = e.getAsJsonObject();
      if (q.get("friendObjectID").getAsString().equals(id)) return q.get("newFriendGUID").getAsString();
    }
    throw new AssertionError(id);
  }

  @Test
  public void acceptingAnEnterprisesRequestOpensItsDetailWhereTheCooperationIsCancelled() {
    Intent intent = new Intent().putExtra("id", "E3").putExtra("GUID", requestFrom("E3"));
    LADAddFirmApply apply = Robolectric.buildActivity(LADAddFirmApply.class, intent).setup().get();
    // btnThrough becomes visible once the request detail has loaded.
    TestBackend.await(() -> apply.findViewById(R.id.btnThrough).getVisibility() == View.VISIBLE);
    assertEquals("通达冷链运输", text(apply, R.id.firmname_tev));
    apply.findViewById(R.id.btnThrough).performClick();
    TestBackend.await(apply::isFinishing);
    JsonObject ent = get("autobots/Driver/Im/api/DrvFriend/EntDetail/E3.htm").getData().getAsJsonObject();
    // Accepting makes E3 a friend with GPS sharing on; both flags must be true.
    assertTrue(ent.get("isFriend").getAsBoolean() && ent.get("isShareGps").getAsBoolean());

    // Accepting also started LADFirmDetails; that intent is taken from the apply screen's shadow
    // and its activity is built here.
    Intent next = org.robolectric.Shadows.shadowOf(apply).getNextStartedActivity();
    assertEquals(LADFirmDetails.class.getName(), next.getComponent().getClassName());
    LADFirmDetails detail = Robolectric.buildActivity(LADFirmDetails.class, next).setup().get();
    TestBackend.await(() -> text(detail, R.id.send_btn).equals("发送消息"));
    detail.findViewById(R.id.titlerightbtn).performClick();
    // The title button opens a PopupWindow, found as the latest one on the application shadow. The
    // menu is its lv_group list.
    android.widget.ListView menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
        .getContentView().findViewById(R.id.lv_group);
    // The test picks menu item 0 and confirms its dialog; afterwards E3 must no longer be a
    // friend, and the send button must read 建立合作 again.
    menu.performItemClick(row(menu, 0), 0, 0);
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
    TestBackend.await(() -> !get("autobots/Driver/Im/api/DrvFriend/EntDetail/E3.htm").getData().getAsJsonObject().get("isFriend").getAsBoolean());
    TestBackend.await(() -> text(detail, R.id.send_btn).equals("建立合作"));
  }

  private static int rows(android.widget.ListView list) {
    // Counts only data rows: a HeaderViewListAdapter is unwrapped so header and footer views are
    // not counted. -1 means the list has no adapter yet, which never equals a count these tests
    // wait for.
    android.widget.ListAdapter adapter = list.getAdapter();
    if (adapter instanceof android.widget.HeaderViewListAdapter) adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
    return adapter == null ? -1 : adapter.getCount();
  }

  @Test
  public void anEnterprisesCurrentAndAllTasksOpenFromItsDetail() {
    Intent intent = new Intent("action.com.tormevik.android.bumblebee.app.ladcontact.LADFirmDetails").putExtra("EntId", "E1");
    LADFirmDetails detail = Robolectric.buildActivity(LADFirmDetails.class, intent).setup().get();
    TestBackend.await(() -> text(detail, R.id.firmname_tev).equals("顺达物流有限公司"));
    // E1's current-task and all-task counts in the sample, paired by index with the row and text
    // ids below.
    int[] expected = {4, 5};
    int[] rowIds = {R.id.firmtask_llt, R.id.firmtaskcount_llt}, countIds = {R.id.task_tev, R.id.taskcount_tev};
    for (int i = 0; i < 2; i++) {
      // the counts the detail shows are the rows of the lists it opens
      assertEquals(String.valueOf(expected[i]), text(detail, countIds[i]));
      detail.findViewById(rowIds[i]).performClick();
      // Clicking the row only records the LADContactTask intent, so the test builds that activity
      // from it.
      Intent next = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
      LADContactTask tasks = Robolectric.buildActivity(LADContactTask.class, next).setup().get();
      android.widget.ListView list = tasks.findViewById(R.id.contacttask_liv);
      // i changes in the loop and so cannot be captured by the lambda; n is an effectively final
      // copy.
      int n = expected[i];
      TestBackend.await(() -> rows(list) == n);
    }
  }

  @Test
  public void anEnterprisesCurrentAndAllTasksComeTenAtATimeAndMoreAddsTheRest() {
    // A route of two areas for E1, posted several times below to push the current-task list past
    // one page.
    String route = "{\"entId\": \"E1\", \"areaList\": ["
        + "{\"guid\": \"Q1\", \"name\": \"青岛\", \"regionCode\": \"370200\", \"lat\": 36.07, \"lng\": 120.38},"
        + "{\"guid\": \"Z1\", \"name\": \"淄博\", \"regionCode\": \"370300\", \"lat\": 36.81, \"lng\": 118.05}]}";
    for (int i = 0; i < 7; i++) // with the sample's four, eleven current tasks from E1
      TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
          .post("autobots/Driver/Task/api/DriverTask/createRoute.htm", route, callback));
    for (int[] typeAndCount : new int[][]{{3, 11}, {4, 12}}) { // 当前任务; 全部任务 adds E1's finished one
      // type chooses which list the screen shows and entid which enterprise; the first page holds
      // 10 rows.
      LADContactTask tasks = Robolectric.buildActivity(LADContactTask.class,
          new Intent().putExtra("type", typeAndCount[0]).putExtra("entid", "E1")).setup().get();
      android.widget.ListView list = tasks.findViewById(R.id.contacttask_liv);
      TestBackend.await(() -> rows(list) > 0);
      assertEquals(10, rows(list));
      // This adapter still contains the footer, so getCount()-1 is the footer row (position 10
      // when 10 data rows are shown). Its first child is the button that loads more.
      android.widget.ListAdapter shown = list.getAdapter();
      ((android.view.ViewGroup) shown.getView(shown.getCount() - 1, null, list)).getChildAt(0).performClick(); // 查看更多
      // The lambda can read typeAndCount because the enhanced for declares it anew for each pass.
      // The full counts are 11 current tasks and 12 in all.
      TestBackend.await(() -> rows(list) == typeAndCount[1]);
    }
  }

  /** The phone book: one contact, 小赵 13900000002. */
  public static class PhoneBook extends android.content.ContentProvider {
    @Override public boolean onCreate() { return true; }
    /**
     * Uri, projection, selection, arguments and sort order are all ignored. Every query returns
     * the same single row, with the phone-number and display-name columns.
     */
    @Override public android.database.Cursor query(android.net.Uri uri, String[] p, String s, String[] a, String o) {
      android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{
          android.provider.ContactsContract.CommonDataKinds.Phone.NUMBER, android.provider.ContactsContract.PhoneLookup.DISPLAY_NAME});
      c.addRow(new Object[]{"13900000002", "小赵"});
      return c;
    }
    /**
     * The write methods do nothing and report that no rows were affected.
     */
    @Override public String getType(android.net.Uri uri) { return null; }
    @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues v) { return null; }
    @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
    @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
  }

  @Test
  public void aPhoneBookNumberOfARegisteredDriverOpensHisDetail() {
    // Registers PhoneBook under the contacts authority, so the screen's ContactsContract queries
    // reach it.
    Robolectric.buildContentProvider(PhoneBook.class).create(android.provider.ContactsContract.AUTHORITY);
    LADContactSearch search = Robolectric.buildActivity(LADContactSearch.class).setup().get();
    TextView box = search.findViewById(R.id.edtSearch);
    box.setText("1390000");
    // Firing the editor action runs the search. The single hit is asserted right away, without
    // await, so the phone-book match is expected synchronously.
    box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_UNSPECIFIED);
    android.widget.ListView hits = search.findViewById(R.id.listview);
    assertEquals(1, hits.getAdapter().getCount());
    row(hits, 0).performClick();
    Intent[] next = new Intent[1];
    // Looking up the driver behind the number is asynchronous, so the test waits until a started
    // intent appears.
    TestBackend.await(() -> (next[0] = org.robolectric.Shadows.shadowOf(search).getNextStartedActivity()) != null);
    LADFriendDriverDetails detail = Robolectric.buildActivity(LADFriendDriverDetails.class, next[0]).setup().get();
    TestBackend.await(() -> text(detail, R.id.driverphonenumber_tev).equals("13900000002"));
  }

  @Test
  @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
  public void myQrCardScannedOpensMyDriverDetail() throws Exception {
    LADAddLinkMan addLinkMan = Robolectric.buildActivity(LADAddLinkMan.class,
        new Intent("action.com.tormevik.android.bumblebee.app.ladcontact.LADAddLinkMan")).setup().get();
    // The QR card row becomes visible once the page has loaded.
    TestBackend.await(() -> addLinkMan.findViewById(R.id.firmerweima_llt).getVisibility() == View.VISIBLE);
    addLinkMan.findViewById(R.id.firmerweima_llt).performClick();
    android.widget.ImageView card = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.firmerweima_imv);
    // The card's QR code is kept as a bitmap and later fed to the scanner as a camera frame.
    android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable) card.getDrawable()).getBitmap();

    addLinkMan.findViewById(R.id.scantoadd_llt).performClick();
    // Scanning starts QRCapture for a result; the request is kept so the result can be delivered
    // back to the screen.
    org.robolectric.shadows.ShadowActivity.IntentForResult scan = org.robolectric.Shadows.shadowOf(addLinkMan).getNextStartedActivityForResult();
    // The camera permission is granted before QRCapture is built, since the capture screen sets up
    // its camera during setup.
    org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    apl.compact.qr.QRCapture capture = Robolectric.buildActivity(apl.compact.qr.QRCapture.class, scan.intent).setup().get();
    // The scanner's camera is a private field, read by reflection so the test can resize its
    // preview and push frames into it.
    java.lang.reflect.Field field = apl.compact.qr.QRCapture.class.getDeclaredField("camera");
    field.setAccessible(true);
    android.hardware.Camera camera = (android.hardware.Camera) field.get(capture);
    android.hardware.Camera.Parameters parameters = camera.getParameters();
    // The preview size is set to the bitmap's size, so the frame below has the dimensions the
    // decoder expects.
    parameters.setPreviewSize(qr.getWidth(), qr.getHeight());
    camera.setParameters(parameters);
    // the card seen by the camera: an NV21 frame, its luminance plane first
    byte[] frame = new byte[qr.getWidth() * qr.getHeight() * 3 / 2];
    // An NV21 frame has width*height luma bytes followed by half as many chroma bytes; a 200x200
    // card gives 60000 bytes. Filling with 128 sets the chroma to neutral.
    java.util.Arrays.fill(frame, (byte) 128);
    for (int y = 0; y < qr.getHeight(); y++)
      for (int x = 0; x < qr.getWidth(); x++)
        frame[y * qr.getWidth() + x] = (byte) (android.graphics.Color.red(qr.getPixel(x, y)));
    org.robolectric.Shadows.shadowOf(camera).invokePreviewCallback(frame);
    // Delivering the frame decodes it synchronously, and the capture screen finishes with its
    // result.
    assertTrue(capture.isFinishing());
    // The capture's result is handed back to the requesting screen, which should then open the
    // driver detail for the scanned id.
    org.robolectric.Shadows.shadowOf(addLinkMan).receiveResult(scan.intent, org.robolectric.Shadows.shadowOf(capture).getResultCode(),
        org.robolectric.Shadows.shadowOf(capture).getResultIntent());
    Intent detail = org.robolectric.Shadows.shadowOf(addLinkMan).getNextStartedActivity();
    assertEquals(LADFriendDriverDetails.class.getName(), detail.getComponent().getClassName());
    // The card encodes the sample driver's own id, so scanning it opens that driver's detail.
    assertEquals("P1001", detail.getStringExtra("personId"));
  }

  @Test
  public void myFriendsTabListsMyFriendAndOpensHisDetail() {
    LADMyFriend screen = Robolectric.buildActivity(LADMyFriend.class).setup().get();
    screen.findViewById(R.id.btn_top_2).performClick();
    android.widget.ListView[] list = new android.widget.ListView[1];
    // The second tab adds a third fragment, the driver list. The list is read from it once its
    // data rows number exactly one.
    TestBackend.await(() -> screen.getSupportFragmentManager().getFragments().size() == 3
        && rows(list[0] = ((LADDriverFragment) screen.getSupportFragmentManager().getFragments().get(2)).getlisetview()) == 1);
    // The adapter is unwrapped so that position 0 is the friend, not a header.
    android.widget.ListAdapter adapter = ((android.widget.HeaderViewListAdapter) list[0].getAdapter()).getWrappedAdapter();
    View friend = adapter.getView(0, null, list[0]);
    assertEquals("13500000003", ((TextView) friend.findViewById(R.id.driverphone_tev)).getText().toString());
    friend.performClick();
    Intent detail = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
    assertEquals("action.com.tormevik.android.bumblebee.app.ladcontact.LADDriverDetail", detail.getAction());
    // The friend's mobile is passed on to the driver detail.
    assertEquals("13500000003", detail.getStringExtra("mobile"));
  }

  @Test
  public void joiningAnEnterpriseAcceptsItsInvitation() {
    LADAddFirm screen = Robolectric.buildActivity(LADAddFirm.class,
        new Intent("action.com.tormevik.android.bumblebee.app.ladcontact.LADAddFirm").putExtra("inviteType", 4)).setup().get();
    android.widget.ListView list = screen.findViewById(R.id.listview);
    TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    View invite = row(list, 0);
    assertEquals("通达冷链运输", ((TextView) invite.findViewById(R.id.firmname_tev)).getText().toString());
    invite.findViewById(R.id.btnInviteByEnt).performClick();
    Intent[] main = new Intent[1];
    // Joining answers the invitation asynchronously and then starts the main tab screen.
    TestBackend.await(() -> (main[0] = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()) != null);
    assertEquals("action.com.tormevik.android.bumblebee.app.ladmain.LADTabMain", main[0].getAction());
    assertTrue(get("autobots/Driver/Im/api/DrvFriend/EntDetail/E3.htm").getData().getAsJsonObject().get("isFriend").getAsBoolean());
  }

  @Test
  public void searchingAnEnterpriseByNameOpensItsDetail() {
    LADAddJoinFirm screen = Robolectric.buildActivity(LADAddJoinFirm.class).setup().get();
    TextView box = screen.findViewById(R.id.edtSearch);
    box.setText("远航");
    box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_UNSPECIFIED);
    android.widget.ListView list = screen.findViewById(R.id.laddjoinfirm_liv);
    TestBackend.await(() -> rows(list) == 1);
    ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).performClick();
    Intent detail = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
    assertEquals(LADFirmDetails.class.getName(), detail.getComponent().getClassName());
    assertEquals("E2", detail.getStringExtra("EntId"));
  }

  @Test
  public void myEnterprisesContactsAreListedAndIQuitIt() {
    // ismyfirm marks E1 as the driver's own enterprise, so the title menu offers quitting it.
    Intent intent = new Intent().putExtra("ismyfirm", true).putExtra("id", "E1");
    LADMyFirm screen = Robolectric.buildActivity(LADMyFirm.class, intent).setup().get();
    android.widget.ListView list = screen.findViewById(R.id.myfirmlinkman_liv);
    TestBackend.await(() -> rows(list) == 2 && text(screen, R.id.firmname_tev).equals("顺达物流有限公司"));
    screen.findViewById(R.id.titlerightbtn).performClick();
    android.widget.ListView menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
        .getContentView().findViewById(R.id.lv_group);
    // The first menu item is confirmed by the dialog's OK button.
    menu.performItemClick(row(menu, 0), 0, 0);
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
    TestBackend.await(screen::isFinishing);
    // Quitting finishes the screen with RESULT_OK, and the backend then lists no enterprise for
    // the driver.
    assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
    assertEquals(0, get("autobots/Driver//Ent/api/Enterprise/GetDriverEnt.htm").getData().getAsJsonArray().size());
  }

  /** E3's pending cooperation request accepted: the sample driver then has two partner enterprises. */
  private static void acceptPartnerRequestFromE3() {
    // The request is accepted by posting to the backend rather than through a screen, and the
    // response is not checked. requestFrom fails the test if E3 has no pending request.
    com.loopj.android.http.RequestParams accept = new com.loopj.android.http.RequestParams();
    accept.put("NewFriendGUID", requestFrom("E3"));
    accept.put("InviteState", 1);
    TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
        .post("autobots/Driver/Im/api/Friend/HandleNewFriend.htm", accept, callback));
  }

  @Test
  public void partnerEnterprisesAreSortedByNameAndFilteredByStar() {
    acceptPartnerRequestFromE3();
    LADFirmContact screen = Robolectric.buildActivity(LADFirmContact.class).setup().get();
    android.widget.ListView list = screen.findViewById(R.id.firmcontactlink_liv);
    TestBackend.await(() -> rows(list) == 2);
    android.widget.ListAdapter firms = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    // Partner enterprises are sorted by name, so row 0 is the one whose name sorts first.
    assertEquals("通达冷链运输", ((TextView) firms.getView(0, null, list).findViewById(R.id.firmname_tev)).getText().toString());
    // The star tab reloads the list with starred partners only. The same adapter object is read
    // afterwards, so the test expects it to be updated in place.
    screen.findViewById(R.id.firmcontact_rlt2).performClick();
    TestBackend.await(() -> rows(list) == 1);
    assertEquals("远航货运", ((TextView) firms.getView(0, null, list).findViewById(R.id.firmname_tev)).getText().toString());
  }

  @Test
  @org.robolectric.annotation.Config(qualifiers = "h700dp")
  public void scrollingThePartnerEnterprisesWhileTheStarredOnesLoadKeepsTheScreen() {
    acceptPartnerRequestFromE3();
    LADFirmContact screen = Robolectric.buildActivity(LADFirmContact.class).setup().get();
    android.widget.ListView list = screen.findViewById(R.id.firmcontactlink_liv);
    // childCount > 1 means the list has been laid out with its rows attached, so the touch events
    // below hit real rows.
    TestBackend.await(() -> rows(list) == 2 && list.getChildCount() > 1);
    // on this screen the list is one row high; the star tab reloads, and the user drags the list up meanwhile
    screen.findViewById(R.id.firmcontact_rlt2).performClick();
    // The drag starts at y=100 and moves up in five 20-pixel steps 10 ms apart, reaching y=0, with
    // the up event at 60 ms.
    long t = android.os.SystemClock.uptimeMillis();
    list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
    for (int i = 1; i <= 5; i++)
      list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, 100, 100 - 20 * i, 0));
    list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, 100, 0, 0));
    // The screen must survive the drag during reload and still settle on the one starred partner.
    TestBackend.await(() -> rows(list) == 1);
  }

  @Test
  public void myEnterpriseCardIsSentToAFriendsChat() {
    Intent intent = new Intent("action.com.tormevik.android.bumblebee.app.ladcontact.LADGroupChat")
        .putExtra("issendcard", true).putExtra("sendcard_msg", "Ent:E1");
    LADGroupChat screen = Robolectric.buildActivity(LADGroupChat.class, intent).setup().get();
    screen.findViewById(R.id.myfriend_tev).performClick();
    android.widget.ListView list = screen.findViewById(R.id.center_liv);
    // The friend list loads two drivers; they are scanned by phone number because their order is
    // not asserted.
    TestBackend.await(() -> rows(list) == 2);
    android.widget.ListAdapter friends = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    View friend = null;
    // friend keeps the last row built, so the loop leaves it on the matching row, or on row 1 if
    // neither row matches.
    for (int i = 0; i < 2; i++)
      if ("13500000003".equals(((TextView) (friend = friends.getView(i, null, list)).findViewById(R.id.driverphone_tev)).getText().toString())) break;
    friend.performClick();
    // Choosing a friend asks for confirmation; OK opens the chat carrying the card.
    org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnOK).performClick();
    Intent chat = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
    assertEquals("action.com.tormevik.android.bumblebee.app.ChatActivity", chat.getAction());
    assertEquals("Ent:E1", chat.getStringExtra("sendcard_msg"));
    // The chat id must be the friend's imGUID as the backend's person detail reports it.
    String guid = get("autobots/Driver/Im/api/DrvFriend/Detail.htm?personId=P3003&mobile=").getData().getAsJsonObject().get("imGUID").getAsString();
    assertEquals(guid, ((apl.compact.info.ChatInfo) chat.getBundleExtra("bundle").getSerializable("chatinfo")).getChatid());
    screen.findViewById(R.id.btnBarBack).performClick(); // back clears the picker's static send-card mode
  }

  @Test
  public void theIndexOpensMyEnterprisesOrgUnitsAndAUnitsMembers() {
    // the login stores the driver's enterprise (the backend's login answers entID E1)
    android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("EntID", "E1").commit();
    LADIndexActivity index = Robolectric.buildActivity(LADIndexActivity.class).setup().get();
    // The index must finish loading its new-contact list before the org-partner entry is tapped.
    TestBackend.await(() -> !index.getLoadDialog().isShowing() && ((android.widget.ListView) index.findViewById(
        com.tormevik.android.bumblebee.app.R.id.lvNewLinkMan)).getAdapter().getCount() == 2);
    index.findViewById(com.tormevik.android.bumblebee.app.R.id.rltOrgPartner).performClick();
    Intent next = org.robolectric.Shadows.shadowOf(index).getNextStartedActivity();
    // The enterprise id stored at login is what the index passes on as entId.
    assertEquals("E1", next.getStringExtra("entId"));
    LADMyEntOrgActivity org = Robolectric.buildActivity(LADMyEntOrgActivity.class, next).setup().get();
    android.widget.ListView[] staff = new android.widget.ListView[1];
    // The first fragment's staff list holds two rows. It is fetched again inside the condition
    // because the fragment's view may not exist yet.
    TestBackend.await(() -> (staff[0] = org.getSupportFragmentManager().getFragments().get(0).getView()
        .findViewById(com.tormevik.android.bumblebee.app.R.id.listView)) != null && rows(staff[0]) == 2);
    // lvOrg is searched for inside the staff list's view tree and lists the enterprise's two
    // units.
    android.widget.ListView units = staff[0].findViewById(com.tormevik.android.bumblebee.app.R.id.lvOrg);
    TestBackend.await(() -> units.getAdapter().getCount() == 2);
    // The click is on the unit at position 1; no row view is passed, only the position and id.
    units.performItemClick(null, 1, 1);
    // Opening a unit adds a second fragment whose list shows that unit's single member.
    TestBackend.await(() -> org.getSupportFragmentManager().getFragments().size() == 2
        && rows(org.getSupportFragmentManager().getFragments().get(1).getView().findViewById(com.tormevik.android.bumblebee.app.R.id.listView)) == 1);
  }

  @Test
  public void addPartnersSearchesMyPartnerEnterprisesAsITypeAndOpensOne() {
    LADAddEntPartnersActivity menu = Robolectric.buildActivity(LADAddEntPartnersActivity.class).setup().get();
    menu.findViewById(com.tormevik.android.bumblebee.app.R.id.tvSearch).performClick();
    LADSearchFirm search = Robolectric.buildActivity(LADSearchFirm.class, org.robolectric.Shadows.shadowOf(menu).getNextStartedActivity()).setup().get();
    ((TextView) search.findViewById(com.tormevik.android.bumblebee.app.R.id.edtSearch)).setText("远航");
    android.widget.ListView list = search.findViewById(com.tormevik.android.bumblebee.app.R.id.listView);
    // One hit, E2, matches the typed name.
    TestBackend.await(() -> rows(list) == 1);
    ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).performClick();
    Intent detail = org.robolectric.Shadows.shadowOf(search).getNextStartedActivity();
    assertEquals("action.com.tormevik.android.bumblebee.app.ladcontact.LADFirmDetails", detail.getAction());
    assertEquals("E2", detail.getStringExtra("EntId"));
  }

  @Test
  public void anEnterpriseFoundByItsCodeOpensItsDetail() {
    LADAddEntPartnersActivity menu = Robolectric.buildActivity(LADAddEntPartnersActivity.class).setup().get();
    menu.findViewById(com.tormevik.android.bumblebee.app.R.id.lltAddEntPerson).performClick();
    LADAddEntPartnersByNumActivity byNum = Robolectric.buildActivity(LADAddEntPartnersByNumActivity.class,
        org.robolectric.Shadows.shadowOf(menu).getNextStartedActivity()).setup().get();
    ((TextView) byNum.findViewById(com.tormevik.android.bumblebee.app.R.id.edtSearch)).setText("TD0003");
    byNum.findViewById(com.tormevik.android.bumblebee.app.R.id.btnSearch).performClick();
    Intent[] detail = new Intent[1];
    // Looking up the code is asynchronous, so the test waits for the detail intent.
    TestBackend.await(() -> (detail[0] = org.robolectric.Shadows.shadowOf(byNum).getNextStartedActivity()) != null);
    assertEquals("E3", detail[0].getStringExtra("EntId"));
  }

  @Test
  public void anUnregisteredNumberIsInvitedToRegister() {
    // A mobile number with no account, so the detail offers a registration invite instead of
    // friend actions.
    Intent intent = new Intent("action.com.tormevik.android.bumblebee.app.ladcontact.LADDriverDetail").putExtra("mobile", "13711112222");
    LADDriverDetail screen = Robolectric.buildActivity(LADDriverDetail.class, intent).setup().get();
    TestBackend.await(() -> screen.findViewById(R.id.sendRegist).getVisibility() == View.VISIBLE);
    screen.findViewById(R.id.sendRegist).performClick();
    TestBackend.await(() -> "发送邀请成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    // After the invite, the backend reports invite state 6 for that number.
    assertEquals(6, get("autobots/Driver/Im/api/DrvFriend/Detail.htm?mobile=13711112222").getData().getAsJsonObject().get("myInviteState").getAsInt());
  }

  @Test
  public void aDriverFromMyPhoneBookOpensHisDetail() {
    // Registers the one-entry phone book so the related-driver picker has a contact to list.
    Robolectric.buildContentProvider(PhoneBook.class).create(android.provider.ContactsContract.AUTHORITY);
    LADAddLinkMan add = Robolectric.buildActivity(LADAddLinkMan.class).setup().get();
    TestBackend.await(() -> add.findViewById(R.id.firmerweima_llt).getVisibility() == View.VISIBLE);
    add.findViewById(R.id.addreledriver_llt).performClick();
    LADAddFriendDriver pick = Robolectric.buildActivity(LADAddFriendDriver.class, org.robolectric.Shadows.shadowOf(add).getNextStartedActivity()).setup().get();
    android.widget.ListView list = pick.findViewById(R.id.laddjoinfirm_liv);
    // The phone-book list is already filled when setup returns, so there is no await here.
    assertEquals(1, rows(list));
    ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).performClick();
    Intent detail = org.robolectric.Shadows.shadowOf(pick).getNextStartedActivity();
    assertEquals("action.com.tormevik.android.bumblebee.app.ladcontact.LADDriverDetail", detail.getAction());
    assertEquals("13900000002", detail.getStringExtra("mobile"));
  }

  @Test
  public void aDriversRequestIsRefusedOnItsDetail() {
    // The GUID of P2002's pending request opens its apply screen.
    LADAddDriverApply apply = Robolectric.buildActivity(LADAddDriverApply.class, new Intent().putExtra("GUID", requestFrom("P2002"))).setup().get();
    TestBackend.await(() -> apply.findViewById(R.id.btnRefused).getVisibility() == View.VISIBLE);
    apply.findViewById(R.id.btnRefused).performClick();
    TestBackend.await(() -> text(apply, R.id.intype_tev).equals("已拒绝"));
    // Refusing leaves P2002 out of the friend list.
    assertTrue(!get("autobots/Driver/Im/api/DrvFriend/MyFriend.htm?personType=3").getData().toString().contains("P2002"));
  }

  @Test
  public void anEnterpriseContactOpensHisDetailAndIsCalled() {
    // E2 is opened without ismyfirm, as someone else's enterprise, and it has one contact.
    LADMyFirm firm = Robolectric.buildActivity(LADMyFirm.class, new Intent().putExtra("id", "E2")).setup().get();
    android.widget.ListView list = firm.findViewById(R.id.myfirmlinkman_liv);
    TestBackend.await(() -> rows(list) == 1 && text(firm, R.id.firmname_tev).equals("远航货运"));
    ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).performClick();
    LADFirmPersonDetail person = Robolectric.buildActivity(LADFirmPersonDetail.class, org.robolectric.Shadows.shadowOf(firm).getNextStartedActivity()).setup().get();
    TestBackend.await(() -> text(person, R.id.tvPersonMoblie).equals("13900000002"));
    assertEquals("远航货运", text(person, R.id.tvFromFirm));
    person.findViewById(R.id.ibtnCall).performClick();
    // The call button starts an activity whose data is a tel: URI for the contact's mobile.
    assertEquals("tel:13900000002", org.robolectric.Shadows.shadowOf(person).getNextStartedActivity().getData().toString());
  }

  @Test
  public void aStaffMemberWithoutAnAccountOpensHisDetailWhichSendsNoMessage() {
    LADMyFirm firm = Robolectric.buildActivity(LADMyFirm.class, new Intent().putExtra("id", "E1")).setup().get();
    android.widget.ListView list = firm.findViewById(R.id.myfirmlinkman_liv);
    TestBackend.await(() -> rows(list) == 2);
    // Row 1 of E1's contacts is the staff member without an account.
    View staff = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(1, null, list);
    assertEquals("13900000001", ((TextView) staff.findViewById(R.id.linkmanphone_tev)).getText().toString());
    staff.performClick();
    LADFirmPersonDetail person = Robolectric.buildActivity(LADFirmPersonDetail.class, org.robolectric.Shadows.shadowOf(firm).getNextStartedActivity()).setup().get();
    TestBackend.await(() -> text(person, R.id.tvPersonName).equals("李调度"));
    assertEquals("13900000001", text(person, R.id.tvPersonMoblie));
    assertEquals("顺达物流有限公司", text(person, R.id.tvFromFirm));
    // The title button is clicked first, then btnSend. Sending is refused with a toast because the
    // contact has no account.
    person.findViewById(R.id.titlerightbtn).performClick();
    person.findViewById(R.id.btnSend).performClick();
    assertEquals("该企业联系人不存在，不能发送消息", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aContactWhoseDetailDoesNotLoadSendsNoMessage() {
    // An id the backend does not know; the detail load fails and shows the 用户不存在 toast.
    LADFirmPersonDetail person = Robolectric.buildActivity(LADFirmPersonDetail.class, new Intent().putExtra("id", "P9999")).setup().get();
    TestBackend.await(() -> "用户不存在".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    person.findViewById(R.id.btnSend).performClick();
    // A detail that never loaded leads to the same refusal as a contact without an account.
    assertEquals("该企业联系人不存在，不能发送消息", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aDriverWithoutAnAccountIsInvitedToRegisterFromHisDetail() {
    // type 2 with id P2001 asks the screen to load that person's details by id.
    Intent intent = new Intent().putExtra("type", 2).putExtra("id", "P2001");
    LADUnRegDriverDetails screen = Robolectric.buildActivity(LADUnRegDriverDetails.class, intent).setup().get();
    TestBackend.await(() -> text(screen, R.id.driverphonenumber_tev).equals("13900000001"));
    assertEquals("李调度", text(screen, R.id.drivername_tev));
    screen.findViewById(R.id.regisetok_btn).performClick();
    TestBackend.await(() -> "发送邀请成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    // As with the unregistered number, the invite leaves myInviteState at 6 for this mobile.
    assertEquals(6, get("autobots/Driver/Im/api/DrvFriend/Detail.htm?mobile=13900000001").getData().getAsJsonObject().get("myInviteState").getAsInt());
  }
}
