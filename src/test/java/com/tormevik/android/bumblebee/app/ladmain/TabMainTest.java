package com.tormevik.android.bumblebee.app.ladmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apl.compact.db.dao.DictInfoDao;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TabMainTest {

  static final String ACTION = "action.com.tormevik.android.bumblebee.app.ladmain.LADTabMain";

  private ActivityController<LADTabMain> controller;
  private LADTabMain main;

  @Before
  public void open() {
    TestBackend.start();
    TestBackend.loginSampleDriver();
    controller = Robolectric.buildActivity(LADTabMain.class, new Intent(ACTION)).setup();
    main = controller.get();
  }

  @Test
  public void tabsSwitchByTheirButtonsAndByTheIndexExtra() {
    assertEquals(0, main.getTabHost().getCurrentTab());
    assertTrue(main.findViewById(R.id.btn_rb_1).isSelected());
    main.findViewById(R.id.btn_rb_3).performClick();
    assertEquals(2, main.getTabHost().getCurrentTab());
    assertTrue(main.findViewById(R.id.btn_rb_3).isSelected());
    controller.newIntent(new Intent(ACTION).putExtra("index", 3));
    assertEquals(3, main.getTabHost().getCurrentTab());
    assertTrue(main.findViewById(R.id.btn_rb_4).isSelected());
    assertTrue(!main.findViewById(R.id.btn_rb_3).isSelected());
  }

  @Test
  public void theUnreadCountShowsOnTheMessagesTab() {
    TextView badge = main.findViewById(R.id.unread_msg_number);
    main.sendBroadcast(new Intent("Broad_Unread_Count").putExtra("unreadcount", 5));
    TestBackend.await(() -> badge.getVisibility() == View.VISIBLE);
    assertEquals("5", badge.getText().toString());
    main.sendBroadcast(new Intent("Broad_Unread_Count").putExtra("unreadcount", 120));
    TestBackend.await(() -> "99+".equals(badge.getText().toString()));
    main.sendBroadcast(new Intent("Broad_Unread_Count").putExtra("unreadcount", 0));
    TestBackend.await(() -> badge.getVisibility() == View.GONE);
  }

  @Test
  public void theDictionaryIsSyncedIntoTheLocalTable() {
    DictInfoDao dao = new DictInfoDao(main);
    TestBackend.await(() -> dao.queryAllDictInfo().size() == 6);
    assertEquals("9.6米", dao.queryByDictGUID("len-96").getName());
  }
}
