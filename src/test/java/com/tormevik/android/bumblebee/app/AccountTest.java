/*
 * Robolectric tests that drive the account screens by typing into their views and clicking,
 * against the TestBackend started before each test. Verification codes come from
 * BackendServer.lastCode, and results are checked through the next started Intent, the default
 * SharedPreferences, toasts and dialogs, and direct AuthLogin calls made by authLogin. Every
 * asynchronous step is waited for with TestBackend.await, which polls a condition. The tests
 * expect the backend to know the sample driver 13800000000 with password 123456 and personID
 * P1001, and the accounts P2002 and P3003 used below.
 */
package com.tormevik.android.bumblebee.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import apl.compact.dbuitl.LoginDBHelper;
import apl.compact.http.HttpHelper;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.view.diag.CommonDialog;

import backend.BackendServer;

import com.loopj.android.http.RequestParams;
import com.tormevik.android.bumblebee.app.config.AppHostConfig;
import com.tormevik.android.bumblebee.app.cordova.CordovaConfig;
import com.tormevik.android.bumblebee.app.ladlogin.LADGrimlockDeveloperSetting;
import com.tormevik.android.bumblebee.app.ladlogin.LADLogin;
import com.tormevik.android.bumblebee.app.ladlogin.LADeveloperSetting;
import com.tormevik.android.bumblebee.app.ladlogin.LAWebDeveloperSetting;
import com.tormevik.android.bumblebee.app.ladlogin.regist.LADRegisterDriver;
import com.tormevik.android.bumblebee.app.ladlogin.regist.LADRegisterSetPsw;
import com.tormevik.android.bumblebee.app.ladlogin.regist.LADResetPsw;
import com.tormevik.android.bumblebee.app.ladlogin.regist.LADResetPswVerPhone;
import com.tormevik.android.bumblebee.app.ladmain.LADTabMain;
import com.tormevik.android.bumblebee.app.ladset.LADCheckCodeByMobile;
import com.tormevik.android.bumblebee.app.ladset.LADCheckCodebyPsw;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, from their screens, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

  /**
   * Action the main tabs are started with; the first test also checks that it resolves to
   * LADTabMain.
   */
  private static final String TAB_MAIN = "action.com.tormevik.android.bumblebee.app.ladmain.LADTabMain";
  /**
   * The default preferences the screens keep the session in, read here under keys such as
   * personID, islogin, LoginName, Password and isPswlogin.
   */
  private SharedPreferences prefs;

  @Before
  public void setUp() {
    // The backend must be running before any screen is built, because screens may send requests
    // during setup.
    TestBackend.start();
    prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
  }

  @Test
  public void passwordLoginStoresTheUserAndOpensTheMainTabs() {
    LADLogin login = passwordLogin("123456");

    // awaitStarted polls, because the login reply arrives asynchronously.
    Intent next = awaitStarted(login);
    assertEquals(TAB_MAIN, next.getAction());
    // Resolving the action through the package manager checks that it really maps to LADTabMain,
    // not just that the action string matches.
    assertEquals(LADTabMain.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(next, 0).activityInfo.name);
    assertEquals("P1001", prefs.getString("personID", ""));
    assertTrue(prefs.getBoolean("islogin", false));
    // A successful login also records the account in the login history database, where it is the
    // first name.
    assertEquals("13800000000", new LoginDBHelper(login).queryAllUserName()[0]);
  }

  @Test
  public void wrongPasswordStaysOnLoginWithTheServersMessage() {
    LADLogin login = passwordLogin("000000");

    // A failed login starts no activity, so the test waits for any toast instead.
    TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(login).getNextStartedActivity());
    assertFalse(login.isFinishing());
  }

  @Test
  public void smsCodeLoginNeedsTheCodeTheServerSent() {
    LADLogin login = Robolectric.buildActivity(LADLogin.class).setup().get();
    type(login, R.id.login_username_edt, "13800000000");
    click(login, R.id.getvfnum_btn);
    TestBackend.await(() -> BackendServer.lastCode("13800000000") != null);
    // Picks a code certain to differ from the real one: if the server sent "0000" it types "1111",
    // otherwise "0000".
    type(login, R.id.verificationnumber_edt, "0000".equals(BackendServer.lastCode("13800000000")) ? "1111" : "0000");
    click(login, R.id.btnlogin);
    // Waits for this exact text, because an earlier toast may already be showing.
    TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

    type(login, R.id.verificationnumber_edt, BackendServer.lastCode("13800000000"));
    click(login, R.id.btnlogin);
    assertEquals(TAB_MAIN, awaitStarted(login).getAction());
    // The default is true, so a missing key would fail; code login must store false.
    assertFalse(prefs.getBoolean("isPswlogin", true));
  }

  @Test
  public void codeLoginOfANewPhoneOpensThePasswordSetting() {
    LADLogin login = Robolectric.buildActivity(LADLogin.class).setup().get();
    type(login, R.id.login_username_edt, "13700000999");
    click(login, R.id.getvfnum_btn);
    TestBackend.await(() -> BackendServer.lastCode("13700000999") != null);
    type(login, R.id.verificationnumber_edt, BackendServer.lastCode("13700000999"));
    click(login, R.id.btnlogin);

    Intent next = awaitStarted(login);
    assertEquals(LADRegisterSetPsw.class.getName(), next.getComponent().getClassName());
    assertEquals("13700000999", next.getStringExtra("MobilePhoneNumber"));
    // A non-empty personID shows the session was stored before any password was set.
    assertFalse(prefs.getString("personID", "").isEmpty());
  }

  /** A new phone: code login creates the account, then the nickname and password are set. */
  @Test
  public void newPhoneRegistersByCodeAndSetsItsPassword() {
    LADRegisterDriver register = Robolectric.buildActivity(LADRegisterDriver.class).setup().get();
    type(register, R.id.phonenamber_edt, "13700000111");
    click(register, R.id.getvfnum_btn);
    TestBackend.await(() -> BackendServer.lastCode("13700000111") != null);
    type(register, R.id.verificationnumber_edt, BackendServer.lastCode("13700000111"));
    click(register, R.id.next_btn);

    Intent setPassword = awaitStarted(register);
    assertEquals(LADRegisterSetPsw.class.getName(), setPassword.getComponent().getClassName());
    // Marks the password screen as part of a new registration; the default 0 would fail.
    assertEquals(1, setPassword.getIntExtra("isNewRegister", 0));
    // Built from the started Intent, so the form receives the same extras the register screen
    // sent.
    LADRegisterSetPsw form = Robolectric.buildActivity(LADRegisterSetPsw.class, setPassword).setup().get();
    type(form, R.id.nicename_edt, "新司机");
    type(form, R.id.loginpsw_edt, "abc123");
    type(form, R.id.loginpsw2_edt, "abc123");
    click(form, R.id.regisetok_btn);

    assertEquals(TAB_MAIN, awaitStarted(form).getAction());
    assertEquals("13700000111", prefs.getString("LoginName", ""));
    // Logging in with the new password proves the server stored it, not just the screen.
    assertTrue(authLogin("13700000111", "abc123").isSuc());
  }

  /** Nickname only (finishPage 2): the password the account logged in with stays stored for the next login. */
  @Test
  public void nicknameOnlyKeepsTheStoredPassword() {
    LADLogin login = passwordLogin("123456");
    awaitStarted(login);

    // finishPage 2 and no typed password make the form save the nickname only.
    Intent nickname = new Intent(login, LADRegisterSetPsw.class).putExtra("MobilePhoneNumber", "13800000000").putExtra("finishPage", 2);
    LADRegisterSetPsw form = Robolectric.buildActivity(LADRegisterSetPsw.class, nickname).setup().get();
    type(form, R.id.nicename_edt, "老王");
    click(form, R.id.regisetok_btn);
    assertEquals(TAB_MAIN, awaitStarted(form).getAction());
    // "123456" is the password from the login above; it must survive the nickname save.
    assertEquals("123456", prefs.getString("Password", ""));
  }

  @Test
  public void historyListFillsTheAccountAndDeletesIt() {
    LoginDBHelper db = new LoginDBHelper(RuntimeEnvironment.getApplication());
    // The history is seeded directly in the database, so the test does not depend on earlier
    // logins.
    db.insertOrUpdate("13800000000", "123456", 1, "");
    db.insertOrUpdate("13900000002", "888888", 1, "");
    LADLogin login = Robolectric.buildActivity(LADLogin.class).setup().get();
    // The same toggle passwordLogin clicks before typing a password.
    click(login, R.id.logintype_tev);
    click(login, R.id.btnMore);
    ListView list = popupList();
    assertEquals(2, list.getAdapter().getCount());
    // The entry at position 1 belongs to 13800000000, and clicking it fills both the name and the
    // password fields.
    list.getAdapter().getView(1, null, list).performClick();
    assertEquals("13800000000", text(login, R.id.login_username_edt));
    assertEquals("123456", text(login, R.id.login_password_edt));

    // The drop-down is opened again and its new list read, since the earlier list came from the
    // previous popup.
    click(login, R.id.btnMore);
    list = popupList();
    // Clicking the delete button of entry 0 removes that account from the database as well.
    list.getAdapter().getView(0, null, list).findViewById(R.id.clearCommonID_ibtn).performClick();
    assertEquals(1, db.queryAllUserName().length);
  }

  /** Checking the password opens the reset; the reset logs out, and only the new password logs in. */
  @Test
  public void resetPasswordLogsOutAndTheNewPasswordLogsIn() {
    // commit writes the session synchronously, so the screen sees it during setup.
    prefs.edit().putBoolean("islogin", true).putString("personID", "P2002").putString("mobile", "13900000002").commit();
    LADCheckCodebyPsw check = Robolectric.buildActivity(LADCheckCodebyPsw.class).setup().get();
    // 888888 is the current password of account P2002.
    type(check, R.id.edtPassword, "888888");
    click(check, R.id.btnNext);
    Intent resetIntent = awaitStarted(check);
    LADResetPsw reset = Robolectric.buildActivity(LADResetPsw.class, resetIntent).setup().get();
    // The reset screen shows the account's phone in this field.
    assertEquals("13900000002", text(reset, R.id.nicename_edt));
    type(reset, R.id.newpsw_edt, "999999");
    type(reset, R.id.newpsw2_edt, "999999");
    click(reset, R.id.rstpswok_btn);

    assertEquals("action.com.tormevik.android.bumblebee.app.ladlogin.LADLogin", awaitStarted(reset).getAction());
    assertFalse(prefs.getBoolean("islogin", true));
    // The old password must now fail and the new one succeed.
    assertFalse(authLogin("13900000002", "888888").isSuc());
    assertTrue(authLogin("13900000002", "999999").isSuc());
  }

  /** The SMS check of the bound mobile also leads to the reset. */
  @Test
  public void codeSentToTheBoundMobileOpensTheReset() {
    prefs.edit().putBoolean("islogin", true).putString("personID", "P1001").commit();
    // The bound mobile is read from the DRIVER_SET file; no phone is typed, so the code must go to
    // this number.
    RuntimeEnvironment.getApplication().getSharedPreferences("DRIVER_SET", 0).edit()
        .putString("Mobile", "13800000000").commit();
    LADCheckCodeByMobile check = Robolectric.buildActivity(LADCheckCodeByMobile.class).setup().get();
    click(check, R.id.getvfnum_btn);
    TestBackend.await(() -> BackendServer.lastCode("13800000000") != null);
    type(check, R.id.verificationnumber_edt, BackendServer.lastCode("13800000000"));
    click(check, R.id.next_btn);

    assertEquals("action.com.tormevik.android.bumblebee.app.ladlogin.regist.LADResetPsw",
        awaitStarted(check).getAction());
  }

  /** The phone check's three modes: forgotten password, bind a mobile, change the mobile. */
  @Test
  public void phoneCheckLeadsToThePasswordOrMovesTheAccountToTheNumber() {
    prefs.edit().putBoolean("islogin", true).putString("personID", "P3003").commit();
    // Type 1 is the forgotten-password mode and leads to the password screen with the checked
    // phone.
    LADResetPswVerPhone forgot = verifyPhone(1, "13500000003");
    Intent setPassword = awaitStarted(forgot);
    assertEquals(LADRegisterSetPsw.class.getName(), setPassword.getComponent().getClassName());
    assertEquals("13500000003", setPassword.getStringExtra("MobilePhoneNumber"));

    // Type 2 binds the mobile; the screen finishes once the backend has accepted it.
    LADResetPswVerPhone bind = verifyPhone(2, "13600000111");
    TestBackend.await(bind::isFinishing);
    assertEquals("13600000111", apl.compact.util.EntData.getBindMobile(bind));

    // Type 4 changes the mobile; the title check shows the screen chose that mode.
    LADResetPswVerPhone change = verifyPhone(4, "13600000222");
    assertEquals("变更手机号", text(change, R.id.tevtitle));
    TestBackend.await(change::isFinishing);
    assertEquals("13600000222", prefs.getString("LoginName", ""));
    // The account's password, 333333, now logs in with the new number.
    assertTrue(authLogin("13600000222", "333333").isSuc());
  }

  /** A forgotten password: the code just checked goes on to the password screen, which sends it with the new password. */
  @Test
  public void forgottenPasswordHandsTheCheckedCodeOn() {
    LADResetPswVerPhone forgot = verifyPhone(1, "13500000003");
    Intent setPassword = awaitStarted(forgot);
    // The code just checked must be handed on unchanged to the password screen.
    assertEquals(BackendServer.lastCode("13500000003"), setPassword.getStringExtra("checkcode"));
  }

  /**
   * Types the phone, requests a code, waits for the server to record it, then types it and goes
   * on; it returns without waiting, so each caller decides what to wait for.
   */
  private static LADResetPswVerPhone verifyPhone(int type, String phone) {
    LADResetPswVerPhone screen = Robolectric.buildActivity(LADResetPswVerPhone.class,
        new Intent().putExtra("type", type)).setup().get();
    type(screen, R.id.phonenamber_edt, phone);
    click(screen, R.id.getvfnum_btn);
    TestBackend.await(() -> BackendServer.lastCode(phone) != null);
    type(screen, R.id.verificationnumber_edt, BackendServer.lastCode(phone));
    click(screen, R.id.next_btn);
    return screen;
  }

  /** A host set on the developer screens is the one each stack then calls. */
  @Test
  public void developerScreensSetTheHostsTheStacksUse() {
    // The host in use before the test, which the developer screen must restore.
    String url = HttpHelper.getInsntance().getHttpHost();
    // A different debug host is saved first, so the later assertion can pass only through the
    // dialog.
    HttpHelper.getInsntance().saveDebugHttpHost(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/");
    LADeveloperSetting old = Robolectric.buildActivity(LADeveloperSetting.class).setup().get();
    click(old, R.id.titlerightbtn);
    android.app.Dialog dialog = ShadowDialog.getLatestDialog();
    ((TextView) dialog.findViewById(R.id.dialog_edt)).setText(url.substring(0, url.length() - 1));
    dialog.findViewById(R.id.dialog_btnOK).performClick();
    assertEquals(url, HttpHelper.getInsntance().getHttpHost());
    // A login through the restored host shows requests reach the backend again.
    assertTrue(authLogin("13800000000", "123456").isSuc());

    LADGrimlockDeveloperSetting grimlock = Robolectric.buildActivity(LADGrimlockDeveloperSetting.class).setup().get();
    ListView hosts = grimlock.findViewById(R.id.listView);
    // Clicking item 0 must make that entry's host the current one.
    shadowOf(hosts).performItemClick(0);
    assertEquals(AppHostConfig.getInstance().getHostList().get(0).getHost(), AppHostConfig.getInstance().getCurrentHost());

    LAWebDeveloperSetting web = Robolectric.buildActivity(LAWebDeveloperSetting.class).setup().get();
    // Item 1 on the web screen sets the current host of the Cordova configuration.
    shadowOf((ListView) web.findViewById(R.id.listView)).performItemClick(1);
    assertEquals(CordovaConfig.getInstance().getHostList().get(1).getHost(), CordovaConfig.getInstance().getCurrentHost());
  }

  /** Forced logout (logged in elsewhere): the session is cleared and the user goes back to login. */
  @Test
  public void offlineScreenClearsTheSessionAndReturnsToLogin() {
    TestBackend.loginSampleDriver();
    // The offline screen receives the code "5006" under the STRING extra.
    Intent intent = new Intent(IntentActions.ACTION_OFFLINE).putExtra("STRING", "5006");
    LADOffLineActivity offline = Robolectric.buildActivity(LADOffLineActivity.class, intent).setup().get();
    CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
    // The dialog's cancel button is the path that clears the session.
    dialog.findViewById(apl.compact.R.id.dialog_cancel).performClick();

    Intent next = shadowOf(offline).getNextStartedActivity();
    assertEquals(IntentActions.ACTION_LOGIN, next.getAction());
    // The personID must be cleared to an empty string and islogin set to false.
    assertEquals("", prefs.getString("personID", ""));
    assertFalse(prefs.getBoolean("islogin", true));

    LADTranslucentActivity exit = Robolectric.buildActivity(LADTranslucentActivity.class,
        new Intent(IntentActions.ACTION_EXIT_APP)).setup().get();
    // The exit action makes this screen finish during setup.
    assertTrue(exit.isFinishing());
  }

  /** A login on another phone: this phone's next answer, on either HTTP stack, opens the conflict dialog that leads back to login. */
  @Test
  public void aLoginOnAnotherPhoneSendsThisOneBackToLogin() throws Exception {
    // Gives this device a fixed id, different from the one the other phone's request sends in its
    // Equipment header.
    android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
        android.provider.Settings.Secure.ANDROID_ID, "this-phone");
    TestBackend.loginSampleDriver();
    assertTrue(authLogin("13800000000", "123456").isSuc());
    // A raw OkHttp login, sent outside the app's own HTTP code, posing as another phone.
    okhttp3.Request otherPhone = new okhttp3.Request.Builder().header("Equipment", "another-phone")
        .url(HttpHelper.getInsntance().getHttpHost() + "autobots/Driver/User/api/Account/AuthLogin.htm")
        .post(new okhttp3.FormBody.Builder().add("loginName", "13800000000").add("password", "123456").build()).build();
    // The raw JSON must report success, so the other phone now holds the login.
    assertTrue(new okhttp3.OkHttpClient().newCall(otherPhone).execute().body().string().contains("\"suc\":true"));

    LADCheckCodebyPsw check = Robolectric.buildActivity(LADCheckCodebyPsw.class).setup().get();
    type(check, R.id.edtPassword, "123456");
    click(check, R.id.btnNext);
    // Null accepts any conflict dialog, as none was shown before.
    CommonDialog conflict = conflictDialogAfter(null);
    conflict.findViewById(apl.compact.R.id.dialog_ok).performClick();
    assertEquals("action.com.tormevik.android.bumblebee.app.ladlogin.LADLogin", awaitStarted(check).getAction());
    // A second screen's request must bring up a new conflict dialog, not the first one again.
    Robolectric.buildActivity(com.tormevik.android.bumblebee.app.ladtask.LADSelectEntActivity.class).setup();
    conflictDialogAfter(conflict);
  }

  /** The login conflict dialog shown after the given one. */
  private static CommonDialog conflictDialogAfter(android.app.Dialog before) {
    // Waits until the latest dialog is a CommonDialog other than the given one; the test compares
    // by reference, not by content.
    TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog && ShadowDialog.getLatestDialog() != before);
    CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
    android.view.ViewGroup content = dialog.findViewById(apl.compact.R.id.dialog_content_layout);
    // The dialog's first content child must carry the conflict text.
    assertEquals("您的账号在其他设备登录", ((TextView) content.getChildAt(0)).getText().toString());
    return dialog;
  }

  private static RetMsgInfo authLogin(String name, String password) {
    apl.compact.info.LoginInfo info = new apl.compact.info.LoginInfo();
    info.setLoginName(name);
    info.setPassword(password);
    RequestParams params = new RequestParams();
    params.put(null, info);
    // Logs in directly through HttpUtilCommon without any screen; TestBackend.call gives the post
    // a callback and returns the RetMsgInfo it receives.
    return TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
        .post("autobots/Driver/User/api/Account/AuthLogin.htm", params, callback));
  }

  /** The sample driver logs in by password on a new login screen. */
  private static LADLogin passwordLogin(String password) {
    LADLogin login = Robolectric.buildActivity(LADLogin.class).setup().get();
    click(login, R.id.logintype_tev);
    type(login, R.id.login_username_edt, "13800000000");
    type(login, R.id.login_password_edt, password);
    click(login, R.id.btnlogin);
    return login;
  }

  private static Intent awaitStarted(Activity activity) {
    AtomicReference<Intent> next = new AtomicReference<>();
    TestBackend.await(() -> {
      // getNextStartedActivity removes the Intent it returns, so the value is kept in the
      // reference instead of being read twice.
      next.set(shadowOf(activity).getNextStartedActivity());
      return next.get() != null;
    });
    return next.get();
  }

  private static void type(Activity activity, int id, String text) {
    ((TextView) activity.findViewById(id)).setText(text);
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  private static void click(Activity activity, int id) {
    activity.findViewById(id).performClick();
  }

  /** The list of the drop-down the login screen shows last. */
  private static ListView popupList() {
    // The popup the application showed last, whose content view is the history list.
    return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
  }
}
