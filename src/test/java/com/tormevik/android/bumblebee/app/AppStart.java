/*
 * Drives the app from its launcher activity as a user would, saving a PNG and the visible texts of
 * each screen it reaches. The launch intent is resolved to an activity class through the package
 * manager, and that activity is built with Robolectric and saved. The loop then follows whichever
 * activity each screen starts by itself, filling the login form when the login screen appears.
 * After the loop, the messages tab's activity is built from its action and saved once its list
 * view exists.
 */
package com.tormevik.android.bumblebee.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README): the backend replacement on loopback, the manifest's Application
 * and launcher; each screen reached is written to target/start/ as a PNG and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

  @Test
  public void start() throws Exception {
    // The backend is started before any activity is built, so requests made by the screens below
    // have a server to answer them.
    TestBackend.start();
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    Activity screen = Robolectric.buildActivity(launchClass(launch), launch).setup().get();
    save(screen);
    // At most five hops are followed; the loop also ends early when a screen starts nothing within
    // the ten-second window of nextStarted.
    for (int i = 0; i < 5; i++) {
      // logIn only clicks; the activity started by the server's answer is picked up by nextStarted
      // below, which keeps idling the looper until it appears.
      if (screen instanceof com.tormevik.android.bumblebee.app.ladlogin.LADLogin) {
        logIn(screen);
      }
      Intent next = nextStarted(screen);
      if (next == null) {
        break;
      }
      screen = Robolectric.buildActivity(launchClass(next), next).setup().get();
      save(screen);
    }
    // the host runs no tab content inside the main tabs: the messages tab's screen, by the tab's intent
    Intent messagesTab = new Intent("action.com.tormevik.android.bumblebee.app.ladcompanymessage.LADChatAllHistoryFragment");
    Activity messages = Robolectric.buildActivity(launchClass(messagesTab), messagesTab).setup().get();
    // The list view may not exist right after setup, so the snapshot waits until it can be found.
    TestBackend.await(() -> messages.findViewById(com.tormevik.android.bumblebee.app.ladcompanymessage.R.id.list) != null);
    save(messages);
  }

  /** The sample driver logs in by password (README: 13800000000 / 123456). */
  private static void logIn(Activity login) {
    login.findViewById(R.id.logintype_tev).performClick();
    ((TextView) login.findViewById(R.id.login_username_edt)).setText("13800000000");
    ((TextView) login.findViewById(R.id.login_password_edt)).setText("123456");
    login.findViewById(R.id.btnlogin).performClick();
  }

  @SuppressWarnings("unchecked")
  private static Class<? extends Activity> launchClass(Intent intent) throws ClassNotFoundException {
    // resolveActivity returns null when no manifest activity matches the intent, and reading
    // activityInfo would then throw a NullPointerException.
    String name = RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(intent, 0).activityInfo.name;
    // The class is loaded by the fully qualified name from the manifest; the cast is unchecked,
    // hence the suppression above.
    return (Class<? extends Activity>) Class.forName(name);
  }

  /** The screen this one opens by itself (the splash routes after its 1 s timer; login after the server answers). */
  private static Intent nextStarted(Activity activity) {
    long end = System.currentTimeMillis() + 10000;
    Intent next;
    // getNextStartedActivity takes the intent off Robolectric's list, so each call sees only new
    // starts; the check runs before idling, so an activity already started returns at once.
    while ((next = shadowOf(activity).getNextStartedActivity()) == null
        && System.currentTimeMillis() < end) {
      // Idling runs the main-looper tasks that are due; the 50 ms sleep gives other threads time
      // to post their results before the next pass.
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(50);
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
    }
    // Null when the ten seconds passed with nothing started.
    return next;
  }

  static void save(Activity activity) throws Exception {
    // Idling first lets pending layout and posted work run before the decor view is measured and
    // drawn.
    shadowOf(Looper.getMainLooper()).idle();
    View decor = activity.getWindow().getDecorView();
    // The bitmap takes the decor view's laid-out size; a width or height of zero makes
    // createBitmap throw IllegalArgumentException.
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    File dir = new File("target/start");
    dir.mkdirs();
    // Files are named by the simple class name, so a later screen of the same class overwrites the
    // earlier one's files.
    String name = activity.getClass().getSimpleName();
    try (OutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    StringBuilder texts = new StringBuilder();
    collectTexts(decor, texts);
    Files.write(new File(dir, name + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Walks the tree depth first. isShown is false when the view or any ancestor is hidden, so a
   * hidden subtree is skipped at its top. A TextView, including subclasses such as Button and
   * EditText, gives its text, or its hint when the text is empty, one per line.
   */
  private static void collectTexts(View view, StringBuilder out) {
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      CharSequence value = text.getText().length() > 0 ? text.getText() : text.getHint();
      if (value != null && value.length() > 0) {
        out.append(value).append('\n');
      }
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collectTexts(group.getChildAt(i), out);
      }
    }
  }
}
