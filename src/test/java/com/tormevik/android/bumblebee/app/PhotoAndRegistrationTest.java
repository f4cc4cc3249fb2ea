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
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.tormevik.android.bumblebee.app.ladlogin.LADRegisterSuc;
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

/** Picking or taking a photo, uploading the business licence, and the silent login after registration. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAndRegistrationTest {

  /** The device's photo store: one picture. */
  public static class Photos extends ContentProvider {
    static String path;

    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
      cursor.addRow(new Object[] {path});
      return cursor;
    }

    @Override
    public String getType(Uri uri) {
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
    Photos.path = writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"));
    Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
  }

  @Test
  public void selectPhotoReturnsThePickedOrTheTakenPicture() {
    Intent noCrop = new Intent().putExtra("core", 1);
    LADSelectPhoto pick = Robolectric.buildActivity(LADSelectPhoto.class, noCrop).setup().get();
    GridView grid = pick.findViewById(R.id.photo_gdv);
    assertEquals(2, grid.getAdapter().getCount());
    grid.getAdapter().getView(1, null, grid).performClick();
    assertEquals(1, shadowOf(pick).getResultCode());
    assertEquals(Photos.path, shadowOf(pick).getResultIntent().getStringExtra("photopath"));

    LADSelectPhoto take = Robolectric.buildActivity(LADSelectPhoto.class, noCrop).setup().get();
    grid = take.findViewById(R.id.photo_gdv);
    grid.getAdapter().getView(0, null, grid).performClick();
    Intent camera = shadowOf(take).getNextStartedActivityForResult().intent;
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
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
    choice.getWindow().findViewById(R.id.photo_btn).performClick();
    Intent select = shadowOf(upload).getNextStartedActivityForResult().intent;
    assertEquals(LADSelectPhoto.class.getName(), select.getComponent().getClassName());
    shadowOf(upload).receiveResult(select, 1, new Intent().putExtra("photopath", Photos.path));
    Intent crop = shadowOf(upload).getNextStartedActivityForResult().intent;
    assertEquals("com.android.camera.action.CROP", crop.getAction());
    writeJpeg(new File(Environment.getExternalStorageDirectory(), "default/cust.jpg"));
    shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent());
    TestBackend.await(() -> true);

    upload.findViewById(R.id.commitbtn).performClick();
    TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void registrationDoneLogsInWithTheStoredAccount() {
    android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("LoginName", "13800000000").putString("Password", "123456").commit();
    LADRegisterSuc done = Robolectric.buildActivity(LADRegisterSuc.class).setup().get();
    TestBackend.await(() -> !new apl.compact.dbuitl.LoginDBHelper(done).queryAllUserName()[0].isEmpty());
    assertEquals("P1001", apl.compact.util.PreferUtils.getUserInfoCheckByPfM(done).getPersonID());

    done.findViewById(R.id.firstlook_btn).performClick();
    assertEquals("action.com.tormevik.android.bumblebee.app.ladmain.LADTabMain",
        shadowOf(done).getNextStartedActivity().getAction());
  }

  private static String writeJpeg(File file) throws Exception {
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      assertTrue(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out));
    }
    return file.getAbsolutePath();
  }
}
