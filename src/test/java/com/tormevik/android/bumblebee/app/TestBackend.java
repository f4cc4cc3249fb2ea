package com.tormevik.android.bumblebee.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import apl.compact.http.HttpHelper;

import backend.BackendServer;

import com.tormevik.android.bumblebee.app.config.AppHostConfig;

import apl.compact.msgutil.RetMsgInfo;

import com.tormevik.android.bumblebee.app.msgutil.ResponseCallback;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;

/** The backend replacement on loopback, and the app's host settings pointed at it. */
public final class TestBackend {

  private static BackendServer server;

  private TestBackend() {}

  /** Starts a fresh server (sample data), so that no test sees another's changes, and points every HTTP stack at it. */
  public static BackendServer start() {
    if (server != null) {
      server.stop();
    }
    server = BackendServer.start(0, "stubs/backend/sample-data.json");
    Context context = RuntimeEnvironment.getApplication();
    HttpHelper.getInsntance().saveDebugHttpHost(context, server.getUrl());
    AppHostConfig.getInstance().setCurrentHost(context, server.getUrl());
    com.tormevik.android.bumblebee.app.retrofit.RetrofitManager.clearServiceCache();
    com.tormevik.android.im.http.RetrofitManager.clearServiceCache();
    return server;
  }

  /** The sample data's driver is the logged-in user (as a login stores it). */
  public static void loginSampleDriver() {
    android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        .edit().putBoolean("islogin", true).putString("personID", "P1001").commit();
  }

  /** Sends a request of the old or the new stack and waits for its answer, success or failure. */
  public static RetMsgInfo call(Consumer<ResponseCallback> request) {
    AtomicReference<RetMsgInfo> answer = new AtomicReference<>();
    request.accept(new ResponseCallback() {
      @Override
      public void onSuccess(RetMsgInfo retMsgInfo) {
        answer.set(retMsgInfo);
      }

      @Override
      public void onError(RetMsgInfo retMsgInfo) {
        answer.set(retMsgInfo);
      }
    });
    await(() -> answer.get() != null);
    return answer.get();
  }

  /** Runs the main looper until the condition holds (HTTP answers arrive on other threads). */
  public static void await(BooleanSupplier condition) {
    long end = System.currentTimeMillis() + 60000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        throw new AssertionError("timed out");
      }
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
  }
}
