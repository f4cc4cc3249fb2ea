/*
 * Drives the registration screens and photo picking against TestBackend, with a stub photo store
 * in place of the device's media provider. Before each test, setUp starts the backend, marks
 * external storage as mounted, writes a small JPEG to the cache directory, and registers Photos
 * under MediaStore's authority, so every media query returns that one file. Results from started
 * activities are fed back through receiveResult, and dialogs are found through ShadowDialog. Where
 * a screen works asynchronously, TestBackend.await waits for the server's effect before the test
 * asserts. The helpers locate a city in a grid by its label, request an SMS code and write test
 * JPEGs.
 */
package com.tormevik.android.bumblebee.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import apl.compact.msgutil.HttpUtilCommon;

import backend.BackendServer;

import com.loopj.android.http.RequestParams;
import com.tormevik.android.bumblebee.app.ladlogin.LADRegisterSuc;
import com.tormevik.android.bumblebee.app.ladlogin.info.EntAcountRegForm;
import com.tormevik.android.bumblebee.app.ladlogin.regist.LADCreateFirm;
import com.tormevik.android.bumblebee.app.ui.cityselect.City;
import com.tormevik.android.bumblebee.app.ui.cityselect.DBHelper;
import com.tormevik.android.bumblebee.app.ui.cityselect.SelectCity;
import com.tormevik.android.bumblebee.app.ladlogin.regist.LADSelectPhoto;
import com.tormevik.android.bumblebee.app.ladlogin.regist.LADUploadYyzz;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Picking or taking a photo, the enterprise account with its licence upload, and the silent login after registration. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAndRegistrationTest {

  /** The device's photo store: one picture. */
  public static class Photos extends ContentProvider {
    /**
     * Static because Robolectric creates the provider instance itself; every query serves this
     * path.
     */
    static String path;

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // One DATA column and one row, whatever uri, projection, selection or order is asked for.
      MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
      cursor.addRow(new Object[] {path});
      return cursor;
    }

    @Override
    public String getType(Uri uri) {
      // The remaining overrides are stubs: no type, nothing inserted, deleted or updated.
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  @Before
  public void setUp() throws Exception {
    TestBackend.start();
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // The file is written before the provider is registered, so the first query already points to
    // an existing picture.
    Photos.path = writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"));
    // With this registration, queries to MediaStore's authority reach Photos.
    Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
  }

  @Test
  public void selectPhotoReturnsThePickedOrTheTakenPicture() {
    // With this extra, the screen returns the picked path with no crop step started, as the
    // asserts below check.
    Intent noCrop = new Intent().putExtra("core", 1);
    LADSelectPhoto pick = Robolectric.buildActivity(LADSelectPhoto.class, noCrop).setup().get();
    GridView grid = pick.findViewById(R.id.photo_gdv);
    // Two cells: position 0 opens the camera, and position 1 is the single stored photo.
    assertEquals(2, grid.getAdapter().getCount());
    // The click goes to the cell view that the adapter builds, not to the grid's item-click
    // listener.
    grid.getAdapter().getView(1, null, grid).performClick();
    // The result code is 1, not RESULT_OK (-1).
    assertEquals(1, shadowOf(pick).getResultCode());
    assertEquals(Photos.path, shadowOf(pick).getResultIntent().getStringExtra("photopath"));

    // A second activity is used because the first has already set its result.
    LADSelectPhoto take = Robolectric.buildActivity(LADSelectPhoto.class, noCrop).setup().get();
    grid = take.findViewById(R.id.photo_gdv);
    grid.getAdapter().getView(0, null, grid).performClick();
    Intent camera = shadowOf(take).getNextStartedActivityForResult().intent;
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
    // The data is null because the camera writes to the EXTRA_OUTPUT uri, and the screen returns
    // that uri's path.
    shadowOf(take).receiveResult(camera, Activity.RESULT_OK, null);
    Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    assertEquals(output.getPath(), shadowOf(take).getResultIntent().getStringExtra("photopath"));
  }

  /** The licence: a picked photo, cropped, goes to the server as Base64. */
  @Test
  public void licenceUploadSendsTheCroppedPhoto() throws Exception {
    TestBackend.loginSampleDriver();
    LADUploadYyzz upload = Robolectric.buildActivity(LADUploadYyzz.class).setup().get();
    upload.findViewById(R.id.photoibtn).performClick();
    Dialog choice = ShadowDialog.getLatestDialog();
    // The dialog's buttons are looked up through its window; photo_btn leads to LADSelectPhoto, as
    // the next intent shows.
    choice.getWindow().findViewById(R.id.photo_btn).performClick();
    Intent select = shadowOf(upload).getNextStartedActivityForResult().intent;
    assertEquals(LADSelectPhoto.class.getName(), select.getComponent().getClassName());
    // Result code 1 with photopath, the same shape of result that LADSelectPhoto produced in the
    // test above.
    shadowOf(upload).receiveResult(select, 1, new Intent().putExtra("photopath", Photos.path));
    Intent crop = shadowOf(upload).getNextStartedActivityForResult().intent;
    assertEquals("com.android.camera.action.CROP", crop.getAction());
    // The cropped file is written at default/cust.jpg under external storage before the crop
    // result is delivered, so the file is in place when that result is handled.
    writeJpeg(new File(Environment.getExternalStorageDirectory(), "default/cust.jpg"));
    shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent());
    TestBackend.await(() -> true);

    upload.findViewById(R.id.commitbtn).performClick();
    // The toast appears only after the server answers the commit, hence the wait.
    TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
  }

  /** An enterprise account: the type from the server's dictionary, the city picked, then the licence upload. */
  @Test
  public void createFirmRegistersTheEnterpriseAndOpensTheLicenceUpload() {
    // A code is requested first so that the backend holds one for this number;
    // BackendServer.lastCode then reads it back directly.
    sendCode("13300000444");
    EntAcountRegForm form = new EntAcountRegForm();
    form.setMobilePhoneNumber("13300000444");
    form.setVerificationCode(BackendServer.lastCode("13300000444"));
    form.setPassword("abc123");
    form.setSecondPassword("abc123");
    Bundle bundle = new Bundle();
    // The form travels as a Serializable inside a Bundle, passed under "bundle" together with type
    // 1.
    bundle.putSerializable("info", form);
    LADCreateFirm firm = Robolectric.buildActivity(LADCreateFirm.class,
        new Intent().putExtra("type", 1).putExtra("bundle", bundle)).setup().get();
    ((TextView) firm.findViewById(R.id.firmname_edt)).setText("新达运输");
    ((TextView) firm.findViewById(R.id.firmnumber_edt)).setText("XD0009");
    TestBackend.await(() -> true);
    // The types appear in a dialog list; picking row 0 stores the type's code in the view's tag,
    // not in its text.
    firm.findViewById(R.id.firmtype_tev).performClick();
    ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_listview);
    shadowOf(types).performItemClick(0);
    assertEquals("ent-logistics", firm.findViewById(R.id.firmtype_tev).getTag());

    firm.findViewById(R.id.firmcity_tev).performClick();
    Intent select = shadowOf(firm).getNextStartedActivityForResult().intent;
    assertEquals(SelectCity.class.getName(), select.getComponent().getClassName());
    Bundle city = new Bundle();
    // The city comes from the app's city database by code 330100 rather than through SelectCity,
    // which the next test covers.
    city.putSerializable("city", new DBHelper(firm).getCityByCode("330100"));
    shadowOf(firm).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("bundle", city));
    // The city is shown as province and city joined by a hyphen.
    assertEquals("浙江省-杭州市", ((TextView) firm.findViewById(R.id.firmcity_tev)).getText().toString());

    firm.findViewById(R.id.applyattest_btn).performClick();
    // Waiting until the screen is finishing makes sure the next activity has been started before
    // it is read.
    TestBackend.await(firm::isFinishing);
    Intent upload = shadowOf(firm).getNextStartedActivity();
    assertEquals(LADUploadYyzz.class.getName(), upload.getComponent().getClassName());
    // Only the E prefix of the new firm ID is checked, since the server chooses its value.
    assertTrue(upload.getStringExtra("firmID").startsWith("E"));
  }

  /** City picking: province, then city; the choice is returned and listed as recent next time. */
  @Test
  public void selectCityReturnsTheChosenCityAndRemembersIt() {
    SelectCity select = Robolectric.buildActivity(SelectCity.class).setup().get();
    ListView rows = select.findViewById(R.id.list_view);
    // Row 2 of the list holds the grid used for provinces and then for cities; it is built again
    // after the province click, so the second lookup sees that province's cities.
    GridView provinces = rows.getAdapter().getView(2, null, rows).findViewById(R.id.recent_city);
    shadowOf(provinces).performItemClick(position(provinces, "浙江省"));
    GridView cities = rows.getAdapter().getView(2, null, rows).findViewById(R.id.recent_city);
    cities.getAdapter().getView(position(cities, "杭州市"), null, cities).performClick();

    // The activity is already finishing right after the click, so the result is set synchronously.
    assertTrue(select.isFinishing());
    Bundle result = shadowOf(select).getResultIntent().getBundleExtra("bundle");
    assertEquals("330100", ((City) result.getSerializable("city")).getCode());
    SelectCity again = Robolectric.buildActivity(SelectCity.class).setup().get();
    rows = again.findViewById(R.id.list_view);
    // Row 1 holds the recent cities; the city picked above must now be first.
    GridView recent = rows.getAdapter().getView(1, null, rows).findViewById(R.id.recent_city);
    assertEquals(0, position(recent, "杭州市"));
  }

  /**
   * Builds each cell through getView and compares the text of its city view. When no cell matches,
   * an AssertionError naming the missing city fails the test.
   */
  private static int position(GridView grid, String name) {
    for (int i = 0; i < grid.getAdapter().getCount(); i++) {
      TextView item = grid.getAdapter().getView(i, null, grid).findViewById(R.id.city);
      if (name.equals(item.getText().toString())) {
        return i;
      }
    }
    throw new AssertionError(name + " not listed");
  }

  @Test
  public void registrationDoneLogsInWithTheStoredAccount() {
    // commit, unlike apply, writes synchronously, so the stored login is there before the activity
    // is built.
    android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("LoginName", "13800000000").putString("Password", "123456").commit();
    LADRegisterSuc done = Robolectric.buildActivity(LADRegisterSuc.class).setup().get();
    // A non-empty first user name in LoginDBHelper marks that the silent login has stored the
    // account.
    TestBackend.await(() -> {
      String[] names = new apl.compact.dbuitl.LoginDBHelper(done).queryAllUserName();
      return names.length > 0 && !names[0].isEmpty();
    });
    assertEquals("P1001", apl.compact.util.PreferUtils.getUserInfoCheckByPfM(done).getPersonID());

    done.findViewById(R.id.firstlook_btn).performClick();
    // The main tabs are opened by action string.
    assertEquals("action.com.tormevik.android.bumblebee.app.ladmain.LADTabMain",
        shadowOf(done).getNextStartedActivity().getAction());
  }

  private static void sendCode(String mobile) {
    RequestParams params = new RequestParams();
    params.put("smsType", 5);
    params.put("mobile", mobile);
    TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
        .get("autobots/common/Bs/api/SmsCheckCode/GetCode.htm", params, callback));
  }

  /**
   * Creates the parent directories, so paths under external storage also work, then writes a 40x30
   * bitmap as JPEG at quality 90. The assertion fails if compression fails, and the absolute path
   * is returned.
   */
  private static String writeJpeg(File file) throws Exception {
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      assertTrue(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out));
    }
    return file.getAbsolutePath();
  }
}
