/*
 * Checks the me page and the account details screen against a running backend with the sample
 * driver logged in: the QR card, the cached profile, sharing, dialing, the audit entry and the
 * avatar upload. mePage and details build a screen and wait until its profile has loaded, so every
 * test acts on a filled screen. QR codes are checked by decoding the dialog's bitmap with ZXing.
 * The server is kept in a field so that a test can stop it and check the offline behaviour.
 */
package com.tormevik.android.bumblebee.app.ladset;

import static com.tormevik.android.bumblebee.app.ladset.SettingsScreensTest.writeJpeg;
import static com.tormevik.android.bumblebee.app.ladset.SettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import apl.compact.msgutil.HttpUtilCommon;

import backend.BackendServer;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.ladset.util.DataStorage;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** The "me" page's card, share and service call, and the avatar of the account details. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMePageTest {

  /**
   * Started afresh in setUp; one test stops it.
   */
  private BackendServer server;

  @Before
  public void setUp() {
    server = TestBackend.start();
    TestBackend.loginSampleDriver();
  }

  /** My QR card, on the "me" page and on the account details, shows my name and reads "Driver:" and my person id. */
  @Test
  public void qrCardHoldsMyPersonId() throws Exception {
    LADSet me = mePage();
    me.findViewById(R.id.imvQR).performClick();
    // The card is the latest dialog, and its name field must show the logged-in driver.
    assertEquals("王师傅", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.firmname_tev)).getText().toString());
    assertEquals("Driver:P1001", qrOfLatestDialog());
    details().ONCLICK_QR_SHOW(null);
    assertEquals("Driver:P1001", qrOfLatestDialog());
  }

  /**
   * The latest dialog's QR bitmap is read as ARGB pixels, turned into a luminance source,
   * binarized by HybridBinarizer and decoded by QRCodeReader; if no code is found the decode
   * throws and the test fails.
   */
  private static String qrOfLatestDialog() throws Exception {
    ImageView view = ShadowDialog.getLatestDialog().findViewById(R.id.firmerweima_imv);
    Bitmap qr = ((BitmapDrawable) view.getDrawable()).getBitmap();
    int[] pixels = new int[qr.getWidth() * qr.getHeight()];
    qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
    BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
    return new QRCodeReader().decode(image).getText();
  }

  /** The "me" page keeps the profile it was last given: it shows it at once, also when the server is out of reach. */
  @Test
  public void mePageShowsTheCachedProfile() {
    // The first load fills the cache from the server.
    mePage();
    server.stop();
    // A new page built with the server stopped must show the cached profile at once.
    LADSet again = Robolectric.buildActivity(LADSet.class).setup().get();
    assertEquals("王师傅(昵称：老王)", text(again, R.id.tvName));
    assertEquals("13800000000", text(again, R.id.tvMobile));
    // A deadline one second ahead; await polls until the clock passes it.
    long settled = System.currentTimeMillis() + 1000;
    TestBackend.await(() -> System.currentTimeMillis() > settled); // the failing refresh ends
    assertEquals("王师傅(昵称：老王)", text(again, R.id.tvName));
  }

  /** "Recommend" offers the download text to a chooser of sharing apps. */
  @Test
  public void recommendSharesTheDownloadText() {
    LADSet me = mePage();
    me.ONCLICK_RECOMMEND(null);
    Intent chooser = shadowOf(me).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    // The chooser wraps the actual share intent under EXTRA_INTENT.
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("http://app.example/dl/"));
  }

  /** "Help" dials the service number. */
  @Test
  public void helpDialsTheServiceNumber() {
    LADSet me = mePage();
    me.ONCLICK_HELP(null);
    Intent dial = shadowOf(me).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:4000000000", dial.getDataString());
  }

  /** The audit entry of the account details opens what the driver's audit state calls for. */
  @Test
  public void auditEntryFollowsTheAuditState() {
    LADSetDriverDetails passed = details();
    // The sample driver has passed the audit, so the entry opens the audit details.
    passed.ONCLICK_DRIVER_APPLY(null);
    assertEquals(LADDriverAuditDetails.class.getName(), shadowOf(passed).getNextStartedActivity().getComponent().getClassName());
    // login switches the account; the next details screen reads the audit state of P3003, which is
    // still waiting.
    SettingsTest.login("P3003");
    LADSetDriverDetails waiting = details();
    waiting.ONCLICK_DRIVER_APPLY(null);
    assertEquals(LADPersonAuditState.class.getName(), shadowOf(waiting).getNextStartedActivity().getComponent().getClassName());
  }

  /** A photo picked on the account details becomes the avatar the server gives for the account. */
  @Test
  public void pickedPhotoBecomesTheAvatar() throws Exception {
    String photo = writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.jpg"));
    LADSetDriverDetails details = details();
    details.ONCLICK_DRIVER_ICON(null);
    // The icon click starts the photo picker for a result.
    IntentForResult pick = shadowOf(details).getNextStartedActivityForResult();
    assertEquals("action.com.tormevik.android.bumblebee.app.ladlogin.regist.LADSelectPhoto", pick.intent.getAction());
    // Code 1 with a photopath extra is how the picker's answer is faked, and the details screen
    // takes the photo from it.
    shadowOf(details).receiveResult(pick.intent, 1, new Intent().putExtra("photopath", photo));
    TestBackend.await(() -> ("file://" + photo).equals(DataStorage.getPersonInfo(details).getHDpic()));

    // The server's own profile is then asked for, so the .jpg avatar path shows that the photo
    // reached the server.
    String avatar = TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
        .get("autobots/Driver/User/api/PerCenter/PersonInfo.htm", callback)).getData().getAsJsonObject().get("hdpic").getAsString();
    assertFalse(avatar.isEmpty());
    assertTrue(avatar.endsWith(".jpg"));
  }

  /**
   * Waits until the name loaded from the server shows.
   */
  private static LADSet mePage() {
    LADSet me = Robolectric.buildActivity(LADSet.class).setup().get();
    TestBackend.await(() -> text(me, R.id.tvName).startsWith("王师傅"));
    return me;
  }

  private static LADSetDriverDetails details() {
    LADSetDriverDetails details = Robolectric.buildActivity(LADSetDriverDetails.class).setup().get();
    // The nickname fills once the profile has arrived.
    TestBackend.await(() -> !text(details, R.id.tvNiChen).isEmpty());
    return details;
  }
}
