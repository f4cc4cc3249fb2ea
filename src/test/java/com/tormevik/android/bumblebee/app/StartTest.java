/*
 * Robolectric tests of app startup and shared resources. The first test checks that the manifest's
 * application class is in use and that the launcher intent opens the splash activity. It then
 * waits for the splash to start the login screen and checks that screen's first fields. The second
 * test checks that one layout has the same id in each of three R classes, and that a view found by
 * an id from one class exists in a layout inflated by another.
 */
package com.tormevik.android.bumblebee.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.content.LogisAPPDriverApplication;
import com.tormevik.android.bumblebee.app.ladlogin.LADLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

  @Test
  public void launcherUnderTheManifestApplicationReachesTheLoginScreen() {
    // Only the manifest's application class would pass this check, so the app-level setup the
    // later steps rely on has already run.
    assertTrue(RuntimeEnvironment.getApplication() instanceof LogisAPPDriverApplication);
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    // The package manager resolves the launcher entry from the manifest, so this shows the splash
    // is the declared launcher activity.
    assertEquals(LogisAPPDriver.class.getName(), launch.getComponent().getClassName());
    LogisAPPDriver splash = Robolectric.buildActivity(LogisAPPDriver.class, launch).setup().get();

    // the splash's timer thread opens the next screen, then finishes the splash
    TestBackend.await(splash::isFinishing);
    // Returns the intent the splash recorded when it started the next screen, or null if it
    // started none.
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertNotNull("the splash routes after its timer", next);
    assertEquals(LADLogin.class.getName(), next.getComponent().getClassName());

    // The login screen is built from the splash's own intent, so any extras the splash added reach
    // it.
    LADLogin login = Robolectric.buildActivity(LADLogin.class, next).setup().get();
    TextView user = login.findViewById(R.id.login_username_edt);
    assertEquals(View.VISIBLE, user.getVisibility());
    assertEquals("手机号", user.getHint().toString());
    assertEquals(View.VISIBLE, login.findViewById(R.id.code_rlt).getVisibility());
    assertEquals("登录", ((TextView) login.findViewById(R.id.btnlogin)).getText().toString());
  }

  @Test
  public void aResourceHasOneIdThroughTheCommittedAndTheGeneratedRClasses() {
    // If the ids differed, inflating through one class and finding a view through another would
    // return null at the last assertion.
    assertEquals(apl.compact.R.layout.dialog_connect, R.layout.dialog_connect);
    assertEquals(apl.compact.R.layout.dialog_connect,
        com.tormevik.android.bumblebee.app.resources.R.layout.dialog_connect);
    View view = LayoutInflater.from(RuntimeEnvironment.getApplication())
        .inflate(apl.compact.R.layout.dialog_connect, null);
    assertNotNull(view.findViewById(com.tormevik.android.bumblebee.app.resources.R.id.tipTextView));
  }
}
