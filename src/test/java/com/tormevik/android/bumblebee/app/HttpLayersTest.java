/*
 * Checks, one request at a time, that the app's HTTP clients get answers from the TestBackend
 * server: HttpUtilCommon, ApiRequest, the car Retrofit service and the IM Retrofit service.
 * TestBackend is started before each test; each test then issues its request, waits for the
 * callback through TestBackend.call or TestBackend.await, and asserts on the parsed result. The
 * login and IM tests expect the person ID P1001 from the server. The last two tests cover error
 * paths: error code 5002 leading to the login screen, and a failed connection reported as code 3.
 */
package com.tormevik.android.bumblebee.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import apl.compact.http.HttpHelper;
import apl.compact.info.LoginInfo;
import apl.compact.info.UserInfo;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.util.JsonUtils;
import apl.compact.view.diag.CommonDialog;

import cn.rongcloud.im.server.response.LoginByTokenResponse;

import com.loopj.android.http.RequestParams;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.MyCarInfo;
import com.tormevik.android.bumblebee.app.ladset.LADCheckCodebyPsw;
import com.tormevik.android.bumblebee.app.msgutil.ApiRequest;
import com.tormevik.android.bumblebee.app.retrofit.RetrofitManager;
import com.tormevik.android.common.retrofit.callback.TormevikCallback;
import com.tormevik.android.common.retrofit.response.TormevikBase;
import com.tormevik.android.im.http.ImCallback;
import com.tormevik.android.im.http.ImResponse;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Each HTTP layer of the app reaches the backend replacement through the host settings alone. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayersTest {

  @Before
  public void setUp() {
    TestBackend.start();
  }

  /** Old stack: a bean put under a null key goes as form fields; the answer becomes the app's UserInfo. */
  @Test
  public void oldStackLogsInWithABeanAndParsesTheUser() {
    LoginInfo login = new LoginInfo();
    login.setLoginName("13800000000");
    login.setPassword("123456");
    RequestParams params = new RequestParams();
    params.put(null, login);
    // TestBackend.call receives a lambda that issues the request with the given callback, and
    // returns the RetMsgInfo that the request delivered.
    RetMsgInfo answer = TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
        .post("autobots/Driver/User/api/Account/AuthLogin.htm", params, callback));

    // The server's message is the assertion text, so a failure shows its reason.
    assertTrue(answer.getMessage(), answer.isSuc());
    // The data is parsed with the app's own Gson from JsonUtils, not a plain Gson.
    UserInfo user = JsonUtils.getMyGson().fromJson(answer.getData(), UserInfo.class);
    assertEquals("P1001", user.getPersonID());
    // Integer.valueOf is used because the getter returns a boxed Integer and assertEquals compares
    // objects by equals.
    assertEquals(Integer.valueOf(0), user.getIsNewRegister());
  }

  /** New stack: what the user stores comes back on the next request, told apart by the baseuserid header. */
  @Test
  public void apiRequestStoresAndReadsTheUsersCities() {
    TestBackend.loginSampleDriver();
    RequestParams params = new RequestParams();
    params.put("usualCity", "杭州,上海");
    RetMsgInfo saved = TestBackend.call(callback -> new ApiRequest(RuntimeEnvironment.getApplication())
        .requestWithParams("car/Driver/Car/api/Per/AddUsualCity.htm", params, callback));
    // The read starts only after call has returned the write's answer, so the cities stored by the
    // write are already in place.
    RetMsgInfo read = TestBackend.call(callback -> new ApiRequest(RuntimeEnvironment.getApplication())
        .request("car/Driver/Car/api/Per/GetUsualCity.htm", callback));

    assertTrue(saved.isSuc());
    assertEquals("杭州,上海", read.getData().getAsJsonObject().get("usualCity").getAsString());
  }

  @Test
  public void retrofitServiceParsesTheEnvelopeIntoTheAppsBean() {
    TestBackend.loginSampleDriver();
    // The reference carries the answer from the callback thread to the test thread.
    AtomicReference<TormevikBase<MyCarInfo>> answer = new AtomicReference<>();
    // Only onSuccess is overridden, so a failed request leaves answer null.
    RetrofitManager.createCarService().getMyCarList("P1001").enqueue(new TormevikCallback<MyCarInfo>() {
      @Override
      public void onSuccess(TormevikBase<MyCarInfo> response) {
        answer.set(response);
      }
    });
    TestBackend.await(() -> answer.get() != null);

    assertFalse(answer.get().getData().getEntCarList().isEmpty());
    assertEquals("E1", answer.get().getData().getEntCarList().get(0).getEntId());
  }

  @Test
  public void imServiceLogsTheUserIn() {
    AtomicReference<ImResponse<LoginByTokenResponse.ResultEntity>> answer = new AtomicReference<>();
    // Fully qualified because the app's own RetrofitManager is imported under the same simple
    // name.
    com.tormevik.android.im.http.RetrofitManager.createImService(RuntimeEnvironment.getApplication())
        .login("P1001").enqueue(new ImCallback<LoginByTokenResponse.ResultEntity>() {
          @Override
          public void onSuccess(ImResponse<LoginByTokenResponse.ResultEntity> response) {
            answer.set(response);
          }

          // A failure also fills answer, so the wait ends either way and the code assertion below
          // reports which answer came back.
          @Override
          public void onFailure(ImResponse<LoginByTokenResponse.ResultEntity> response) {
            answer.set(response);
          }
        });
    TestBackend.await(() -> answer.get() != null);

    assertEquals(200, answer.get().getCode());
    assertEquals("P1001", answer.get().getResult().getId());
  }

  /** errCode 5002 (no valid login) shows the dialog whose OK opens the login screen. */
  @Test
  public void expiredLoginTakesTheUserToTheLoginScreen() {
    // The activity, not the application, is the context here; the dialog and the started intent
    // are read from it below.
    Activity screen = Robolectric.buildActivity(LADCheckCodebyPsw.class).setup().get();
    RetMsgInfo answer = TestBackend.call(callback -> new HttpUtilCommon(screen)
        .get("autobots/Driver/User/api/PerCenter/PersonInfo.htm", callback));

    assertEquals("5002", answer.getErrCode());
    // The cast fails if the most recent dialog is not a CommonDialog.
    CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
    dialog.findViewById(apl.compact.R.id.dialog_ok).performClick();
    Intent next = shadowOf(screen).getNextStartedActivity();
    // The login screen is opened by its action rather than by class, with isError set to true.
    assertEquals("action.com.tormevik.android.bumblebee.app.ladlogin.LADLogin", next.getAction());
    assertTrue(next.getBooleanExtra("isError", false));
  }

  @Test
  public void transportFailureGivesCode3() {
    // Nothing is expected to listen on port 1 of loopback, so the request fails at the transport
    // level.
    HttpHelper.getInsntance().saveDebugHttpHost(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/");
    RetMsgInfo answer = TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
        .get("autobots/api/Msg/getAlias.htm", callback));

    assertFalse(answer.isSuc());
    // The error code is compared as the string "3".
    assertEquals("3", answer.getErrCode());
  }
}
