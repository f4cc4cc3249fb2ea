/*
 * Robolectric tests that drive the driver settings screens against TestBackend, which setUp starts
 * and logs the sample driver into before every test. Each test builds a screen and uses
 * TestBackend.await to wait until the server's answer shows in the views. It then acts through
 * clicks or direct handler calls and checks views, toasts, dialogs and started intents. Some tests
 * also query the server directly to confirm what it stored. login, text and type are shared
 * helpers: the tests call login before building a screen, and text and type read and write
 * TextViews by id.
 */
package com.tormevik.android.bumblebee.app.ladset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;

import com.loopj.android.http.RequestParams;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import com.tormevik.android.bumblebee.app.ui.cityselect.DBHelper;
import com.tormevik.android.bumblebee.app.ui.cityselect.SelectCity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The settings jobs, from their screens, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

  @Before
  public void setUp() {
    // Runs before every test, so each test starts with a started backend and a logged-in sample
    // driver; the backend is started before the login call.
    TestBackend.start();
    TestBackend.loginSampleDriver();
  }

  /** Account safety shows the bound mobile and sets a new login name, which then logs in; a mobile change starts by SMS. */
  @Test
  public void accountSafeSetsTheLoginName() {
    login("P2002");
    LADSetAccountSafe safe = Robolectric.buildActivity(LADSetAccountSafe.class).setup().get();
    // The bound mobile comes from a server answer that arrives after setup, so the test polls the
    // view instead of reading it once.
    TestBackend.await(() -> "13900000002".equals(text(safe, R.id.tvBindMobile)));

    safe.ONCLICK_SET_LOGINNAME(null);
    // The login-name screen is opened for a result, so it is taken from the for-result queue and
    // not from the plain started-activity queue.
    IntentForResult next = shadowOf(safe).getNextStartedActivityForResult();
    assertEquals(LADSetLoginName.class.getName(), next.intent.getComponent().getClassName());
    LADSetLoginName setName = Robolectric.buildActivity(LADSetLoginName.class, next.intent).setup().get();
    type(setName, R.id.edtName, "zhao2024");
    setName.findViewById(R.id.btnSave).performClick();
    // The screen finishes only after the save, and its result intent carries the new name back
    // under "loginName".
    TestBackend.await(setName::isFinishing);
    assertEquals("zhao2024", shadowOf(setName).getResultIntent().getStringExtra("loginName"));

    // Logging in through the raw HTTP client with the new name and password "888888" shows that
    // the server stored the name, not just the screen.
    RequestParams params = new RequestParams();
    params.put("loginName", "zhao2024");
    params.put("password", "888888");
    RetMsgInfo answer = TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
        .post("autobots/Driver/User/api/Account/AuthLogin.htm", params, callback));
    // The server's message is the assertion text, so a failed login reports the server's reason.
    assertTrue(answer.getMessage(), answer.isSuc());

    // The bind screen is a plain start, unlike the login-name screen, so getNextStartedActivity
    // finds it.
    safe.ONCLICK_SET_BINDMOBILE(null);
    Intent bind = shadowOf(safe).getNextStartedActivity();
    assertEquals(LADSetBindMobile.class.getName(), bind.getComponent().getClassName());
    LADSetBindMobile bindMobile = Robolectric.buildActivity(LADSetBindMobile.class, bind).setup().get();
    bindMobile.findViewById(R.id.btnChangeMobile).performClick();
    Intent change = shadowOf(bindMobile).getNextStartedActivity();
    assertEquals(LADCheckCodeByMobile.class.getName(), change.getComponent().getClassName());
    // The default of 0 makes a missing "type" extra fail, and 4 is the value the bind screen gives
    // the SMS check screen.
    assertEquals(4, change.getIntExtra("type", 0));
  }

  /** A login name the server refuses: its message shows and the progress dialog goes away. */
  @Test
  public void refusedLoginNameTakesTheProgressAway() {
    // No login call is made here, so the refusal comes for the user left by setUp; the name typed
    // is the mobile number the first test sees as bound.
    LADSetLoginName setName = Robolectric.buildActivity(LADSetLoginName.class).setup().get();
    type(setName, R.id.edtName, "13900000002");
    setName.findViewById(R.id.btnSave).performClick();
    TestBackend.await(() -> "账号名已存在".equals(ShadowToast.getTextOfLatestToast()));
    // After a refusal, the progress dialog must be dismissed and the screen must stay open so the
    // user can try another name.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertFalse(setName.isFinishing());
  }

  /** The passed audit's details: name, ID number, years of driving, the day it passed. */
  @Test
  public void driverAuditDetailsShowThePassedAudit() {
    LADDriverAuditDetails details = Robolectric.buildActivity(LADDriverAuditDetails.class).setup().get();
    // Waits on the audit time, then reads the other fields from the same loaded answer.
    TestBackend.await(() -> !text(details, R.id.tvDriverAuditTime).isEmpty());
    assertEquals("王师傅", text(details, R.id.tvDriverName));
    assertEquals("310101198001010011", text(details, R.id.tvSocialLic));
    assertEquals("12年", text(details, R.id.tvDrivingLicYear));
    assertEquals("2023年03月01日", text(details, R.id.tvDriverAuditTime));
  }

  /** A usual city picked is kept by the server, shows when the screen opens again, is not taken twice, and can be deleted. */
  @Test
  public void usualCitiesAreAddedAndDeleted() {
    login("P2002");
    LADUsualCityActivity cities = Robolectric.buildActivity(LADUsualCityActivity.class).setup().get();
    // The empty placeholder becoming visible marks the first load as finished with no cities.
    TestBackend.await(() -> cities.findViewById(R.id.lltNoUsualCity).getVisibility() == View.VISIBLE);

    pickCity(cities, "330100");
    ListView list = cities.findViewById(R.id.listView);
    TestBackend.await(() -> list.getAdapter().getCount() == 1);

    // A second, fresh screen shows that the city was kept by the server and not only in the first
    // screen's list.
    LADUsualCityActivity again = Robolectric.buildActivity(LADUsualCityActivity.class).setup().get();
    ListView listAgain = again.findViewById(R.id.listView);
    TestBackend.await(() -> listAgain.getAdapter().getCount() == 1);
    // Builds the first row straight from the adapter; its delete icon is clicked below.
    View row = listAgain.getAdapter().getView(0, null, listAgain);
    assertEquals("杭州市", ((TextView) row.findViewById(R.id.tvCity)).getText().toString());
    pickCity(again, "330100");
    // Picking the same code a second time is refused with a toast and does not add a second row.
    assertEquals("已经有重复常跑城市", ShadowToast.getTextOfLatestToast());
    row.findViewById(R.id.imvDelete).performClick();
    // Deleting asks for confirmation first; the list empties only after the OK button in that
    // dialog is clicked.
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
    TestBackend.await(() -> listAgain.getAdapter().getCount() == 0);
    assertEquals(View.VISIBLE, again.findViewById(R.id.lltNoUsualCity).getVisibility());
  }

  /** Five usual cities are the most: a sixth is not asked for. */
  @Test
  public void usualCitiesStopAtFive() {
    // Stores all five cities in one comma-separated parameter, directly through ApiRequest, before
    // the screen opens.
    RequestParams five = new RequestParams();
    five.put("usualCity", "杭州市,宁波市,温州市,嘉兴市,湖州市");
    TestBackend.call(callback -> new ApiRequest(RuntimeEnvironment.getApplication())
        .requestWithParams("car/Driver/Car/api/Per/AddUsualCity.htm", five, callback));
    LADUsualCityActivity cities = Robolectric.buildActivity(LADUsualCityActivity.class).setup().get();
    ListView list = cities.findViewById(R.id.listView);
    TestBackend.await(() -> list.getAdapter().getCount() == 5);
    cities.onAddUsualCityClick(null);
    assertEquals("常跑城市不能超过5个", ShadowToast.getTextOfLatestToast());
    // Null means that no city picker was started for the sixth city.
    assertNull(shadowOf(cities).getNextStartedActivityForResult());
  }

  /** Picks the city of the region code on the city picker the screen opens. */
  private static void pickCity(LADUsualCityActivity cities, String code) {
    cities.onAddUsualCityClick(null);
    Intent select = shadowOf(cities).getNextStartedActivityForResult().intent;
    assertEquals(SelectCity.class.getName(), select.getComponent().getClassName());
    Bundle city = new Bundle();
    // Fakes the picker's answer: the city row comes from the local DBHelper by code and is put as
    // a serializable "city" inside a bundle under "bundle", then returned with RESULT_OK.
    city.putSerializable("city", new DBHelper(cities).getCityByCode(code));
    shadowOf(cities).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("bundle", city));
  }

  /** The enterprise page shows the user's enterprise; quitting it takes the user out of its staff. */
  @Test
  public void myOrgDetailsQuitsTheEnterprise() {
    login("P3003");
    RequestParams ent = new RequestParams();
    ent.put("Name", "孙氏运输");
    ent.put("Address", "南京市鼓楼区中山路1号");
    // The enterprise is created through the API, and the "ID" from the answer's data becomes the
    // page's EntId extra.
    String entId = TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
        .post("autobots/Driver/Ent/api/Enterprise/AddBaseInfo", ent, callback)).getData().getAsJsonObject().get("ID").getAsString();
    LADMyOrgDetails org = Robolectric.buildActivity(LADMyOrgDetails.class, new Intent().putExtra("EntId", entId)).setup().get();
    TestBackend.await(() -> "孙氏运输".equals(text(org, R.id.tvOrgName)));
    assertEquals("南京市鼓楼区中山路1号", text(org, R.id.tvOrgAddress));

    // The right title button opens a popup menu, and the test clicks its first item to quit.
    org.findViewById(R.id.titlerightbtn).performClick();
    ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
        .getContentView().findViewById(R.id.lv_group);
    shadowOf(menu).performItemClick(0);
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnOK).performClick();
    TestBackend.await(org::isFinishing);
    RetMsgInfo person = TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
        .get("autobots/Driver/User/api/PerCenter/PersonInfo.htm", callback));
    // An empty driverEntList confirms that the server took the person out of the staff.
    assertEquals(0, person.getData().getAsJsonObject().getAsJsonArray("driverEntList").size());
  }

  /**
   * Sets islogin and personID in the default shared preferences; commit writes at once, so a
   * screen built afterwards finds them.
   */
  static void login(String personId) {
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        .edit().putBoolean("islogin", true).putString("personID", personId).commit();
  }

  /**
   * Casts the view to TextView, so the id must name a TextView or one of its subclasses.
   */
  static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /**
   * Sets the text directly instead of sending key events, giving the field the same final content
   * as typing.
   */
  static void type(Activity activity, int id, String text) {
    ((TextView) activity.findViewById(id)).setText(text);
  }
}
