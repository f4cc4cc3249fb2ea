/*
 * Runs the settings screens against the backend replacement with a driver logged in: profile
 * edits, person and car audits with their photos, car editing and photos, privacy and message
 * switches, the settings hub, and feedback. Each test builds a screen and drives it with clicks
 * and typed text. It follows the intents the screen starts by building the next screen from them
 * and handing results back, then checks what the server now answers through direct HttpUtilCommon
 * calls. The started-activity list belongs to the application, so awaitStarted polls it and
 * myCarPageIntent empties it first. Helpers at the end load dictionaries, pick from list dialogs,
 * find buttons by text and write small JPEG photos.
 */
package com.tormevik.android.bumblebee.app.ladset;

import static com.tormevik.android.bumblebee.app.ladset.SettingsTest.login;
import static com.tormevik.android.bumblebee.app.ladset.SettingsTest.text;
import static com.tormevik.android.bumblebee.app.ladset.SettingsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import apl.compact.db.dao.MessageSetDao;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.DictDataStorage;
import apl.compact.util.DictDataUtils;
import apl.compact.widget.SwitchButtonView;

import backend.BackendServer;

import com.loopj.android.http.RequestParams;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.ladset.info.AuditPic;
import com.tormevik.android.bumblebee.app.ladset.util.DataStorage;
import com.tormevik.android.bumblebee.app.services.UploadImageService;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.DictType;
import com.tormevik.android.bumblebee.app.widget.SwitchButton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The "me" page and the settings screens under it, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

  /**
   * Kept so that tests can stop the backend and check what the screens do offline.
   */
  private BackendServer server;

  @Before
  public void setUp() {
    server = TestBackend.start();
    TestBackend.loginSampleDriver();
  }

  /** A nickname changed on the account details shows on the "me" page when it loads again. */
  @Test
  public void changedNicknameShowsOnTheMePage() {
    // Switches to another sample account before the screen is built.
    login("P3003");
    LADSetDriverDetails details = Robolectric.buildActivity(LADSetDriverDetails.class).setup().get();
    // Waits for the profile, so the nickname dialog edits a loaded account.
    TestBackend.await(() -> !text(details, R.id.tvNiChen).isEmpty());
    details.ONCLICK_SET_NICHEN(null);
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((TextView) dialog.findViewById(R.id.dialog_edtName)).setText("孙哥");
    // The dialog's confirm button is found by its visible text.
    button(dialog.getWindow().getDecorView(), "确定").performClick();
    TestBackend.await(() -> "孙哥".equals(text(details, R.id.tvNiChen)));

    LADSet me = Robolectric.buildActivity(LADSet.class).setup().get();
    // The me page joins name and nickname in one text, and it shows the new nickname only if the
    // server kept it.
    TestBackend.await(() -> text(me, R.id.tvName).equals("孙师傅(昵称：孙哥)"));
  }

  /** A person audit with the ID card and licence photos goes to the server, which then shows it as waiting. */
  @Test
  public void auditWithPhotosShowsAsWaiting() throws Exception {
    login("P2002");
    // One small JPEG stands for every photo picked in this test.
    String photo = writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "id.jpg"));
    LADSetApplyByDriver apply = Robolectric.buildActivity(LADSetApplyByDriver.class).setup().get();
    // Waits until the form has loaded the driver's name.
    TestBackend.await(() -> "赵师傅".equals(text(apply, R.id.edtDriverName)));
    type(apply, R.id.edtDriverIDCard, "330101198501010022");
    // Each photo slot starts the picker for a result, which is faked with code 1 and the photo
    // path.
    for (int id : new int[] {R.id.imvSociallicPositive, R.id.imvSociallicNegative, R.id.imvDrivingLic}) {
      apply.findViewById(id).performClick();
      IntentForResult pick = shadowOf(apply).getNextStartedActivityForResult();
      assertEquals("action.com.tormevik.android.bumblebee.app.ladlogin.regist.LADSelectPhoto", pick.intent.getAction());
      shadowOf(apply).receiveResult(pick.intent, 1, new Intent().putExtra("photopath", photo));
    }
    apply.findViewById(R.id.btnApply).performClick();
    // Submitting is asynchronous; the form closes when the server accepts.
    TestBackend.await(apply::isFinishing);
    assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

    // The audit pictures are read from the server, so the count reflects what was stored there,
    // not what the screen holds.
    RetMsgInfo pics = TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
        .get("autobots/Driver/User/api/PerCenter/GetDriverAuditInfo.htm", callback));
    assertEquals(2, pics.getData().getAsJsonArray().size());
    LADPersonAuditState state = Robolectric.buildActivity(LADPersonAuditState.class).setup().get();
    TestBackend.await(() -> "审核中".equals(text(state, R.id.tevAuditState)));
    assertEquals("330101198501010022", text(state, R.id.tevDriverIDCard));
    // A waiting audit offers re-audit, which reopens the form with INT 1.
    assertEquals(View.VISIBLE, state.findViewById(R.id.btnReaudit).getVisibility());
    state.onReaudit_Click(null);
    Intent reaudit = shadowOf(state).getNextStartedActivity();
    assertEquals(LADSetApplyByDriver.class.getName(), reaudit.getComponent().getClassName());
    // getIntExtra's default of 0 makes a missing INT extra fail the check.
    assertEquals(1, reaudit.getIntExtra("INT", 0));
  }

  /**
   * A person-and-car audit (as the car page opens it for a driver not yet passed): the car goes first, then the five
   * photos; the audit state then shows the car, waiting.
   */
  @Test
  public void personAndCarAuditShowsTheCarWaiting() throws Exception {
    login("P3003");
    // The car pickers read the stored dictionaries, so those are fetched before the form opens.
    loadDictionaries();
    String photo = writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "all.jpg"));
    // INT 2 opens the form with the car part shown, as the next check confirms.
    LADSetApplyByDriver apply = Robolectric.buildActivity(LADSetApplyByDriver.class, new Intent().putExtra("INT", 2)).setup().get();
    TestBackend.await(() -> "孙师傅".equals(text(apply, R.id.edtDriverName)));
    assertEquals(View.VISIBLE, apply.findViewById(R.id.lltCarDetail).getVisibility());
    type(apply, R.id.edtDriverIDCard, "320101198801010033");
    type(apply, R.id.tvCarNumber, "苏A11111");
    pickFirstLengthAndType(apply);
    type(apply, R.id.tvRatedLoad, "12");
    type(apply, R.id.tvRatedVolume, "40");
    apply.findViewById(R.id.btnApply).performClick();
    // The photo screen starts only after the car is saved, so awaitStarted waits for it.
    Intent next = awaitStarted();
    assertEquals(LADSetApplyUpPhoto.class.getName(), next.getComponent().getClassName());

    LADSetApplyUpPhoto photos = Robolectric.buildActivity(LADSetApplyUpPhoto.class, next).setup().get();
    // The photo screen shows a loading dialog first; photos are picked once it has closed.
    TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    // All five photo slots are filled with the same photo.
    for (int id : new int[] {R.id.imvSociallicPositive, R.id.imvSociallicNegative, R.id.imvCar, R.id.imvDrivingLic,
        R.id.imvDrivingLicense}) {
      photos.findViewById(id).performClick();
      shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivityForResult().intent, 1,
          new Intent().putExtra("photopath", photo));
    }
    photos.findViewById(R.id.btnApply).performClick();
    TestBackend.await(photos::isFinishing);

    LADPersonAuditState state = Robolectric.buildActivity(LADPersonAuditState.class).setup().get();
    TestBackend.await(() -> "审核中".equals(text(state, R.id.tevAuditState)));
    assertEquals("320101198801010033", text(state, R.id.tevDriverIDCard));
    // The car details text begins with the typed plate.
    assertTrue(text(state, R.id.tvCarDetails).startsWith("苏A11111"));
  }

  /** The certification form: the car length and type picked go to the server with the car. */
  @Test
  public void applyFormSendsTheCarLengthAndTypePicked() {
    login("P3003");
    loadDictionaries();
    LADSetApply apply = Robolectric.buildActivity(LADSetApply.class).setup().get();
    TestBackend.await(() -> "孙师傅".equals(text(apply, R.id.edtDriverName)));
    type(apply, R.id.edtDriverIDCard, "320101198801010033");
    type(apply, R.id.tvCarNumber, "苏A22222");
    pickFirstLengthAndType(apply);
    type(apply, R.id.edtRatedLoad, "12");
    type(apply, R.id.edtRatedVolume, "40");
    apply.findViewById(R.id.btnApply).performClick();
    // Reaching the photo screen means the car was saved, and only then is the server asked.
    assertEquals(LADSetApplyUpPhoto.class.getName(), awaitStarted().getComponent().getClassName());

    RetMsgInfo detail = TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
        .get("autobots/Driver/User/api/PerCenter/GetDriverShortDetail.htm", callback));
    com.google.gson.JsonObject car = detail.getData().getAsJsonObject().getAsJsonObject("car");
    assertEquals("苏A22222", car.get("plateNumber").getAsString());
    // The server's car length and type must equal the labels the pickers filled in.
    assertEquals(text(apply, R.id.tvCarLength), car.get("carLength").getAsString());
    assertEquals(text(apply, R.id.tvCarType), car.get("carCoachType").getAsString());
  }

  /**
   * A passed driver's car audit, from the car page: photos picked, one viewed and replaced, sent; the server then
   * holds both and shows the car as waiting.
   */
  @Test
  public void carAuditPhotosAreSentWithAReplacedOne() throws Exception {
    // The car is created on the server before the car page loads it.
    String carId = addMyCar();
    String first = writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "car1.jpg"));
    String second = writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "car2.jpg"));
    LADSetSelfCarDetails car = myCarPage();
    car.ONCLICK_APPLY(null);
    // Apply asks for confirmation, and the dialog's OK starts the photo screen.
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
    Intent upload = shadowOf(car).getNextStartedActivity();
    // The photo screen gets the car's id to send the photos against.
    assertEquals(carId, upload.getStringExtra("carId"));

    LADSetApplyUpPhoto photos = Robolectric.buildActivity(LADSetApplyUpPhoto.class, upload).setup().get();
    TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    // For this car audit the ID card section is hidden.
    assertEquals(View.GONE, photos.findViewById(R.id.sociallicLayout).getVisibility());
    for (int id : new int[] {R.id.imvCar, R.id.imvDrivingLicense}) {
      photos.findViewById(id).performClick();
      IntentForResult pick = shadowOf(photos).getNextStartedActivityForResult();
      assertEquals("action.com.tormevik.android.bumblebee.app.ladlogin.regist.LADSelectPhoto", pick.intent.getAction());
      shadowOf(photos).receiveResult(pick.intent, 1, new Intent().putExtra("photopath", first));
    }
    // A filled slot opens the photo viewer for a result instead of the picker.
    photos.findViewById(R.id.imvCar).performClick();
    Intent view = shadowOf(photos).getNextStartedActivityForResult().intent;
    LADSetApplyCheckPhoto check = Robolectric.buildActivity(LADSetApplyCheckPhoto.class, view).setup().get();
    assertEquals("车辆照片", text(check, R.id.tevtitle));
    // The viewer's title button picks a replacement photo.
    check.findViewById(R.id.titlerightbtn).performClick();
    IntentForResult pick = shadowOf(check).getNextStartedActivityForResult();
    shadowOf(check).receiveResult(pick.intent, 1, new Intent().putExtra("photopath", second));
    Intent replaced = shadowOf(check).getResultIntent();
    // -1 is Activity.RESULT_OK, and the result's AuditPic now points at the second photo.
    assertEquals(-1, shadowOf(check).getResultCode());
    assertEquals("file://" + second, ((AuditPic) replaced.getSerializableExtra("auditPic")).getPics());
    // The viewer's result is handed back against the same intent, so the car slot takes the
    // replaced photo.
    shadowOf(photos).receiveResult(view, -1, replaced);

    photos.findViewById(R.id.btnApply).performClick();
    TestBackend.await(photos::isFinishing);
    assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    // After sending, the screen goes on to the main tab screen.
    assertEquals("action.com.tormevik.android.bumblebee.app.ladmain.LADTabMain", shadowOf(photos).getNextStartedActivity().getAction());
    RetMsgInfo pics = TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
        .get("autobots/Driver/User/api/PerCenter/GetDriverAuditInfo.htm", callback));
    // Two slots were sent, so there are two server entries, the first tied to the car's id.
    assertEquals(2, pics.getData().getAsJsonArray().size());
    assertEquals(carId, pics.getData().getAsJsonArray().get(0).getAsJsonObject().get("auditObjectID").getAsString());
    // A newly built car page shows the waiting status.
    assertEquals("审核中...", text(myCarPage(), R.id.tvAuditStatus));
  }

  /** The car edited from the car page is saved and shown there again; a passed driver then goes on to the car's photos. */
  @Test
  public void carEditedFromTheCarPageGoesOnToItsAudit() {
    String carId = addMyCar();
    // The controller is kept so that the page can be paused and resumed later.
    ActivityController<LADSetSelfCarDetails> page = Robolectric.buildActivity(LADSetSelfCarDetails.class, myCarPageIntent()).setup();
    LADSetSelfCarDetails car = page.get();
    car.findViewById(R.id.titlerightbtn).performClick();
    IntentForResult edit = shadowOf(car).getNextStartedActivityForResult();
    LADSetEditingCar editor = Robolectric.buildActivity(LADSetEditingCar.class, edit.intent).setup().get();
    // The editor loads the dictionaries itself and needs them before its pickers work.
    TestBackend.await(() -> DictDataStorage.getDictInfo(editor, DictType.CarLength) != null);
    assertEquals("沪B54321", text(editor, R.id.tvCarNumber));
    type(editor, R.id.tvRatedLoad, "18");
    type(editor, R.id.tvRatedVolume, "45");
    editor.findViewById(R.id.btnApply).performClick();
    TestBackend.await(editor::isFinishing);
    Intent audit = shadowOf(editor).getNextStartedActivity();
    assertEquals(LADSetApplyUpPhoto.class.getName(), audit.getComponent().getClassName());
    assertEquals(carId, audit.getStringExtra("carId"));

    // Pausing and resuming makes the page reload the car, which then shows the edited load and
    // volume with their units.
    page.pause().resume();
    TestBackend.await(() -> "18吨".equals(text(car, R.id.tvRatedLoad)));
    assertEquals("45立方", text(car, R.id.tvRatedVolume));
  }

  /** A photo picked on the car page becomes the car's picture on the server. */
  @Test
  public void carPhotoIsUploaded() throws Exception {
    addMyCar();
    String photo = writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "car.jpg"));
    LADSetSelfCarDetails car = myCarPage();
    car.ONCLICK_CAR_PHOTO(null);
    IntentForResult pick = shadowOf(car).getNextStartedActivityForResult();
    Dialog before = ShadowDialog.getLatestDialog();
    shadowOf(car).receiveResult(pick.intent, 1, new Intent().putExtra("photopath", photo));
    TestBackend.await(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
    RetMsgInfo mine = TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
        .get("autobots/Driver/Car/api/Per/MyCarInfo.htm", callback));
    assertTrue(mine.getData().getAsJsonObject().get("logo").getAsString().endsWith(".jpg"));
  }

  /** The sample driver's own car, saved as the car editor saves it; answers its id. */
  private static String addMyCar() {
    // Field names as the car editor posts them.
    RequestParams form = new RequestParams();
    form.put("PlateNumber", "沪B54321");
    form.put("CarLengthDictGUID", "len-96");
    form.put("CoachTypeDictGUID", "coach-box");
    TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
        .post("autobots/Driver/Car/api/Car/updateCar.htm", form, callback));
    // The saved car's id is read back from MyCarInfo.
    return TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
        .get("autobots/Driver/Car/api/Per/MyCarInfo.htm", callback)).getData().getAsJsonObject().get("carID").getAsString();
  }

  /** The car page as the "me" page opens it. */
  private static LADSetSelfCarDetails myCarPage() {
    return Robolectric.buildActivity(LADSetSelfCarDetails.class, myCarPageIntent()).setup().get();
  }

  private static Intent myCarPageIntent() {
    LADSet me = Robolectric.buildActivity(LADSet.class).setup().get();
    // Waits until the me page has loaded the profile before its car entry is clicked.
    TestBackend.await(() -> text(me, R.id.tvName).startsWith("王师傅"));
    // Emptying the list first means awaitStarted returns the intent of this click, not an older
    // one.
    while (shadowOf(me).getNextStartedActivity() != null) {
      // screens started before (the started list is the application's)
    }
    me.ONCLICK_MY_CAR(null);
    return awaitStarted();
  }

  /** Without a car the "me" page opens the car editor; the car saved there is the one shown next time. */
  @Test
  public void carSavedInTheEditorIsMyCar() {
    login("P3003");
    LADSet me = Robolectric.buildActivity(LADSet.class).setup().get();
    // Without a car this opens the editor, which newCar checks.
    me.ONCLICK_MY_CAR(null);
    LADSetEditingCar editor = newCar(awaitStarted(), "浙B12345");
    editor.findViewById(R.id.btnSave).performClick();
    // Save closes the editor once the server has the car.
    TestBackend.await(editor::isFinishing);

    me.ONCLICK_MY_CAR(null);
    Intent show = awaitStarted();
    assertEquals(LADSetSelfCarDetails.class.getName(), show.getComponent().getClassName());
    LADSetSelfCarDetails car = Robolectric.buildActivity(LADSetSelfCarDetails.class, show).setup().get();
    assertEquals("浙B12345", text(car, R.id.tvCarNumber));
    assertEquals(text(editor, R.id.tvCarLength), text(car, R.id.tvCarLength));
    // A car that was saved but not sent to audit shows the uncertified status.
    assertEquals("未认证", text(car, R.id.tvAuditStatus));
  }

  /** A passed driver's first car, sent to audit from the editor, goes on to the photos of the car just saved. */
  @Test
  public void passedDriversFirstCarGoesOnToItsPhotos() {
    login("P2002");
    LADSet me = Robolectric.buildActivity(LADSet.class).setup().get();
    TestBackend.await(() -> text(me, R.id.tvName).startsWith("赵师傅"));
    me.ONCLICK_MY_CAR(null);
    LADSetEditingCar editor = newCar(awaitStarted(), "苏E60721");
    // Apply saves the car and, for a passed driver, goes on to its photos.
    editor.findViewById(R.id.btnApply).performClick();
    TestBackend.await(editor::isFinishing);

    Intent photos = shadowOf(editor).getNextStartedActivity();
    assertEquals(LADSetApplyUpPhoto.class.getName(), photos.getComponent().getClassName());
    // The id is read from the server so that the started intent's carId can be matched to the car
    // just saved.
    String carId = TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
        .get("autobots/Driver/Car/api/Per/MyCarInfo.htm", callback)).getData().getAsJsonObject().get("carID").getAsString();
    assertEquals(carId, photos.getStringExtra("carId"));
  }

  /** The car editor the intent opens, filled with a new car of the plate (the first length and type offered). */
  private static LADSetEditingCar newCar(Intent edit, String plate) {
    assertEquals(LADSetEditingCar.class.getName(), edit.getComponent().getClassName());
    LADSetEditingCar editor = Robolectric.buildActivity(LADSetEditingCar.class, edit).setup().get();
    // Waits until the editor has stored the car-length dictionary that its pickers need.
    TestBackend.await(() -> DictDataStorage.getDictInfo(editor, DictType.CarLength) != null);
    type(editor, R.id.tvCarNumber, plate);
    pickFirstLengthAndType(editor);
    type(editor, R.id.tvRatedLoad, "10");
    type(editor, R.id.tvRatedVolume, "30");
    return editor;
  }

  /** The account details page lists the enterprise's car, which opens with its other driver, to copy or look up. */
  @Test
  public void enterpriseCarOpensFromTheAccountDetails() {
    LADSetDriverDetails details = Robolectric.buildActivity(LADSetDriverDetails.class).setup().get();
    // The enterprise section shows only after the server's answer arrives.
    TestBackend.await(() -> details.findViewById(R.id.entLayout).getVisibility() == View.VISIBLE);
    ViewPager pager = details.findViewById(R.id.entPager);
    // The sample driver's enterprise has one car, so the pager has one page.
    assertEquals(1, pager.getAdapter().getCount());
    pager.findViewById(R.id.carInfoLayout).performClick();
    Intent open = shadowOf(details).getNextStartedActivity();
    assertEquals("E1", open.getStringExtra("entId"));

    LADSetOrgCarDetails car = Robolectric.buildActivity(LADSetOrgCarDetails.class, open).setup().get();
    TestBackend.await(() -> "沪A12345".equals(text(car, R.id.tvCarNumber)));
    assertEquals("副驾", text(car, R.id.tvDriverType));
    assertEquals("李调度", text(car, R.id.tvDriverName));

    // the other driver's menu: copy the number, open the driver's detail
    car.findViewById(R.id.driverLayout).performClick();
    // Item 2 of the driver's menu copies the phone number.
    shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview)).performItemClick(2);
    ClipboardManager clipboard = (ClipboardManager) car.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("13900000001", clipboard.getText().toString());
    car.findViewById(R.id.driverLayout).performClick();
    // Item 3 opens the driver's detail, sending the driver's id.
    shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview)).performItemClick(3);
    Intent driver = shadowOf(car).getNextStartedActivity();
    assertEquals("action.com.tormevik.android.bumblebee.app.ladcontact.LADDriverDetail", driver.getAction());
    assertEquals("P2001", driver.getStringExtra("id"));
  }

  /** A privacy switch turned off is kept by the server and reads back off. */
  @Test
  public void privacySwitchTurnedOffReadsBackOff() {
    login("P2002");
    LADSetPrivacy privacy = Robolectric.buildActivity(LADSetPrivacy.class).setup().get();
    SwitchButtonView coop = privacy.findViewById(R.id.coopSwitch);
    // Waits until the switch shows the server's on state before turning it off.
    TestBackend.await(coop::getChecked);
    coop.performClick();
    // The stored flag goes off once the server accepts the change.
    TestBackend.await(() -> !DataStorage.getBoolean(privacy, "CoopEnt"));
    RetMsgInfo set = TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
        .get("autobots/Driver/User/api/PerCenter/MySet", callback));
    assertFalse(set.getData().getAsJsonObject().get("IsShareGpsToCoopEnt").getAsBoolean());

    LADSetPrivacy again = Robolectric.buildActivity(LADSetPrivacy.class).setup().get();
    // Waiting for another switch to load as on makes sure the screen has applied the server's
    // settings before the coop switch is read.
    TestBackend.await(() -> ((SwitchButtonView) again.findViewById(R.id.myEntSwitch)).getChecked());
    assertFalse(((SwitchButtonView) again.findViewById(R.id.coopSwitch)).getChecked());
  }

  /** A privacy switch that does not reach the server flips back and keeps the stored state. */
  @Test
  public void privacySwitchNotTakenFlipsBack() {
    LADSetPrivacy privacy = Robolectric.buildActivity(LADSetPrivacy.class).setup().get();
    SwitchButtonView friend = privacy.findViewById(R.id.addFriendSwitch);
    TestBackend.await(friend::getChecked);
    assertTrue(DataStorage.getBoolean(privacy, "AddFriend"));
    // With the server stopped, the switch's request fails.
    server.stop();
    friend.performClick();
    // After the failure the progress dialog closes; the switch is back on and the stored flag
    // unchanged.
    TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    assertTrue(friend.getChecked());
    assertTrue(DataStorage.getBoolean(privacy, "AddFriend"));
  }

  /** Turning message receiving off turns sound and vibration off too, kept per person. */
  @Test
  public void messageSwitchesAreKeptPerPerson() {
    // Turning receive off also turns sound and vibration off, and the settings are stored per
    // person.
    LADSetMessage messages = Robolectric.buildActivity(LADSetMessage.class).setup().get();
    ((SwitchButton) messages.findViewById(R.id.receiveSwitch)).setChecked(false);

    // A new screen reads the stored settings back.
    LADSetMessage again = Robolectric.buildActivity(LADSetMessage.class).setup().get();
    assertFalse(((SwitchButton) again.findViewById(R.id.soundSwitch)).isChecked());
    assertFalse(((SwitchButton) again.findViewById(R.id.vibrateSwitch)).isChecked());
    // P1001 is the sample driver's person id.
    assertFalse(new MessageSetDao(again).queryByPersonId("P1001").getIsReceive());
  }

  /** The settings hub: the version check finds no update; logging out opens the login screen. */
  @Test
  public void settingsHubChecksTheVersionAndLogsOut() {
    LADSetDetails hub = Robolectric.buildActivity(LADSetDetails.class).setup().get();
    hub.onCheckVersion_Click(null);
    // The version check answers asynchronously, so the test waits for the no-update toast.
    TestBackend.await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    hub.ONCLICK_PRIVACY_SET(null);
    assertEquals(LADSetPrivacy.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

    hub.findViewById(R.id.exit_btn).performClick();
    // Logging out asks for confirmation first.
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
    assertEquals("action.com.tormevik.android.bumblebee.app.ladlogin.LADLogin", shadowOf(hub).getNextStartedActivity().getAction());
    // The default of true makes a missing islogin key fail the check.
    assertFalse(PreferenceManager.getDefaultSharedPreferences(hub).getBoolean("islogin", true));
  }

  /** The system permission screen opens the overlay permission of this app. */
  @Test
  public void openSystemPermissionOpensTheOverlaySetting() {
    LAOpenSystemPermissionActivity screen = Robolectric.buildActivity(LAOpenSystemPermissionActivity.class).setup().get();
    screen.ONCLICK_FLOAT_WIDOWN_SET(null);
    Intent open = shadowOf(screen).getNextStartedActivity();
    assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, open.getAction());
    // The package: URI points the setting at this app.
    assertEquals("package:" + screen.getPackageName(), open.getDataString());
  }

  /**
   * Feedback from a screenshot: the photo goes up to the OSS replacement as it is picked (no upload service on submit); text under
   * 10 characters is refused, longer text is sent with the photo.
   */
  @Test
  public void feedbackWithAPhotoIsSent() throws Exception {
    String photo = writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "fb.jpg"));
    // as a tap on the screenshot panel opens it (sent until the Application's background start has its receiver)
    AtomicReference<Intent> opened = new AtomicReference<>();
    // Each poll takes the next started activity and sends the screenshot broadcast again only if
    // none has started yet, so a broadcast lost before the receiver exists is retried.
    TestBackend.await(() -> {
      opened.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
      if (opened.get() == null) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
            .sendBroadcast(new Intent("ACTION_FEEDBACK_CLICK").putExtra("imagePath", photo));
      }
      return opened.get() != null;
    });
    Intent open = opened.get();
    assertEquals(LADFeedbackActivity.class.getName(), open.getComponent().getClassName());
    LADFeedbackActivity feedback = Robolectric.buildActivity(LADFeedbackActivity.class, open).setup().get();
    ViewGroup grid = (ViewGroup) ((ViewGroup) feedback.findViewById(R.id.lltPhotos)).getChildAt(0);
    // Two tiles once the screenshot is in: the photo and the add tile.
    TestBackend.await(() -> grid.getChildCount() == 2);
    type(feedback, R.id.edtContent, "导航太慢");
    feedback.findViewById(R.id.btnSubmit).performClick();
    // The short text is refused before any request is sent.
    assertEquals("请输入至少10个字以上的描述", ShadowToast.getTextOfLatestToast());
    type(feedback, R.id.edtContent, "任务列表刷新后偶尔看不到新派的任务");
    // The counter shows the characters still allowed: the 17-character text leaves 223, so the
    // limit is 240.
    assertEquals("223", text(feedback, R.id.tevWoldNum));
    feedback.findViewById(R.id.btnSubmit).performClick();
    TestBackend.await(feedback::isFinishing);
    assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
    // Every service the screen started is checked, and none may be the upload service, since the
    // photo went up when it was picked.
    for (Intent started; (started = shadowOf(feedback).getNextStartedService()) != null; ) {
      assertNotEquals(UploadImageService.class.getName(), started.getComponent().getClassName());
    }
  }

  /** Feedback takes four photos at most: the add tile goes at four and comes back when one is deleted. */
  @Test
  public void feedbackTakesFourPhotosAtMost() throws Exception {
    LADFeedbackActivity feedback = Robolectric.buildActivity(LADFeedbackActivity.class).setup().get();
    ViewGroup grid = (ViewGroup) ((ViewGroup) feedback.findViewById(R.id.lltPhotos)).getChildAt(0);
    // Each round fills the last tile, which stays the add tile until four photos are in.
    for (int i = 1; i <= 4; i++) {
      String photo = writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "fb" + i + ".jpg"));
      View tile = grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.imgWireWayType);
      assertEquals("selectPhoto", tile.getTag());
      tile.performClick();
      IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
      shadowOf(feedback).receiveResult(pick.intent, 1, new Intent().putExtra("photopath", photo));
      int photos = i;
      TestBackend.await(() -> grid.findViewWithTag("photo_file://" + photo) != null);
      // Below four photos the grid holds the photos plus the add tile; at four the add tile goes,
      // so i=3 gives 4 children and i=4 also gives 4.
      assertEquals(photos < 4 ? photos + 1 : 4, grid.getChildCount());
    }
    assertNull(grid.findViewWithTag("selectPhoto"));

    // Deleting the first photo asks for confirmation; after it, three photos and the add tile
    // again make four.
    grid.getChildAt(0).findViewById(R.id.cbWireWayTypeOperation).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
    assertEquals(4, grid.getChildCount());
    assertEquals("selectPhoto", grid.getChildAt(3).findViewById(R.id.imgWireWayType).getTag());
  }

  /** The next screen started (the started list is the application's), once it is. */
  /** The dictionaries (car lengths, types, ...) fetched and stored, as the app does after login. */
  private static void loadDictionaries() {
    DictDataUtils.requestAllDictData(RuntimeEnvironment.getApplication());
    // Waits until the compartment-type dictionary is stored, taken as the sign that the fetch has
    // come back.
    TestBackend.await(() -> DictDataStorage.getDictInfo(RuntimeEnvironment.getApplication(), DictType.CompartmentType) != null);
  }

  /** The first car length and the first car type offered, picked on the screen's two pickers. */
  private static void pickFirstLengthAndType(android.app.Activity screen) {
    for (int id : new int[] {R.id.tvCarLength, R.id.tvCarType}) {
      screen.findViewById(id).performClick();
      // Picks item 0 of the list dialog that each click opens.
      shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview)).performItemClick(0);
    }
  }

  /**
   * Polls the application's started list until it yields an activity and returns it; each read
   * removes that intent, so a later call waits for a new one.
   */
  private static Intent awaitStarted() {
    AtomicReference<Intent> next = new AtomicReference<>();
    TestBackend.await(() -> {
      next.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
      return next.get() != null;
    });
    return next.get();
  }


  /**
   * Depth-first search for a visible Button whose text is exactly text; hidden ones are skipped,
   * so a hidden button with the same text is never chosen. Returns null if none matches.
   */
  private static Button button(View root, String text) {
    if (root instanceof Button && root.getVisibility() == View.VISIBLE && text.equals(((Button) root).getText().toString())) {
      return (Button) root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        Button found = button(((ViewGroup) root).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Writes a blank 40x30 ARGB bitmap as a JPEG at quality 90 and returns its absolute path;
   * assertTrue fails the test if compression fails. SettingsMePageTest uses it too.
   */
  static String writeJpeg(File file) throws Exception {
    try (FileOutputStream out = new FileOutputStream(file)) {
      assertTrue(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out));
    }
    return file.getAbsolutePath();
  }
}
