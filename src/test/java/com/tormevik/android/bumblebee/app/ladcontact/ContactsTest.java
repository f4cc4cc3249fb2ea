package com.tormevik.android.bumblebee.app.ladcontact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;

import com.google.gson.JsonObject;
import com.tormevik.android.bumblebee.app.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contact screens against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

  @Before
  public void setUp() {
    TestBackend.start();
    TestBackend.loginSampleDriver();
  }

  private static RetMsgInfo get(String path) {
    return TestBackend.call(callback -> new HttpUtilCommon(RuntimeEnvironment.getApplication()).get(path, callback));
  }

  private static String text(android.app.Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  @Test
  public void acceptingADriversRequestMakesHimAFriend() {
    Intent intent = new Intent("action.com.tormevik.android.bumblebee.app.ladcontact.LADDriverDetail")
        .putExtra("mobile", "13900000002");
    LADDriverDetail screen = Robolectric.buildActivity(LADDriverDetail.class, intent).setup().get();
    Button agree = screen.findViewById(R.id.sendAgree);
    TestBackend.await(() -> agree.getVisibility() == View.VISIBLE);
    assertEquals("小赵", text(screen, R.id.tvNameRemark));

    agree.performClick();
    RetMsgInfo[] friends = new RetMsgInfo[1];
    TestBackend.await(() -> (friends[0] = get("autobots/Driver/Im/api/DrvFriend/MyFriend.htm?personType=3")).getData().toString().contains("P2002"));
  }

  @Test
  public void askingAnEnterpriseForCooperationShowsOnItsDetail() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LADUnCoopEntDetails.class)
        .putExtra("EntId", "E3").putExtra("inviteType", 5);
    LADUnCoopEntDetails screen = Robolectric.buildActivity(LADUnCoopEntDetails.class, intent).setup().get();
    TestBackend.await(() -> text(screen, R.id.firmname_tev).equals("通达冷链运输"));
    assertEquals("建立合作", text(screen, R.id.coopent_btn));

    screen.findViewById(R.id.coopent_btn).performClick();
    TestBackend.await(screen::isFinishing);
    JsonObject ent = get("autobots/Driver/Im/api/DrvFriend/EntDetail/E3.htm").getData().getAsJsonObject();
    assertEquals(6, ent.get("myInviteState").getAsInt());
    assertTrue(!ent.get("isFriend").getAsBoolean());
  }

  @Test
  public void consentingOnTheIndexStartsTheCooperationTheEnterpriseAsked() {
    LADIndexActivity screen = Robolectric.buildActivity(LADIndexActivity.class,
        new Intent("action.com.tormevik.android.bumblebee.app.ladcontact.LADIndexActivity")).setup().get();
    android.widget.ListView list = screen.findViewById(com.tormevik.android.bumblebee.app.R.id.lvNewLinkMan);
    TestBackend.await(() -> list.getAdapter().getCount() == 2 && !screen.getLoadDialog().isShowing());
    View row = list.getAdapter().getView(0, null, list);
    assertEquals("通达冷链运输", ((TextView) row.findViewById(R.id.newlinkname_tev)).getText().toString());

    row.findViewById(R.id.consent_btn).performClick();
    TestBackend.await(() -> !screen.getLoadDialog().isShowing()
        && ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.newfirendtype_tev)).getText().toString().equals("审核成功"));
    assertTrue(get("autobots/Driver/Im/api/DrvFriend/EntDetail/E3.htm").getData().getAsJsonObject().get("isFriend").getAsBoolean());
  }
}
