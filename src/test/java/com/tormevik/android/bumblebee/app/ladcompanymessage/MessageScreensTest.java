/*
 * Robolectric tests of the notice lists, the chat settings, group chats and the read-detail
 * screen. Each test logs in and out through a MessagesTabTest instance, which starts a fresh
 * backend, logs the sample driver in and sets the chat id of the second driver. Screens are built
 * from the intents the previous screen recorded through its shadow, and results are delivered back
 * by hand. Read state is checked on the server through the notice list request, while row texts
 * come either from every adapter row or from the rows laid out on screen.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import apl.compact.info.SelectChatInfo;
import apl.compact.msgutil.HttpUtilCommon;
import apl.compact.msgutil.RetMsgInfo;
import apl.compact.widget.SwitchButtonView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.JsonElement;
import com.loopj.android.http.RequestParams;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.ladcompanymessage.activity.AlertDialog;
import com.tormevik.android.bumblebee.app.ladcompanymessage.activity.ChatActivity;
import com.tormevik.android.bumblebee.app.ladnotice.LADNoticeDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The notice lists, the chat settings, the groups and the read details. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

  /**
   * The helper instance holds the zhao chat id that its logIn sets, so the tests read it through
   * this field.
   */
  private final MessagesTabTest tab = new MessagesTabTest();

  @Before
  public void logIn() {
    // It must run before every test: it starts a fresh backend, which resets read flags and chat
    // state, and sets tab.zhao.
    tab.logIn();
  }

  @After
  public void logOut() {
    tab.logOut();
  }

  /** The rows' texts of a list that may carry XListView's header and footer. */
  private static String rows(ListView list) {
    // Headers and footers would show up as extra rows, so the wrapped adapter is read instead,
    // giving data rows only.
    ListAdapter adapter = list.getAdapter();
    if (adapter instanceof HeaderViewListAdapter) {
      adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }
    StringBuilder out = new StringBuilder();
    // Each row is built anew with no view to reuse, so this returns every row the adapter holds,
    // including any not on screen.
    for (int i = 0; i < adapter.getCount(); i++) {
      MessagesTabTest.collect(adapter.getView(i, null, list), out);
      out.append('\n');
    }
    return out.toString();
  }

  /** The texts of the rows the list shows. */
  private static String shown(ListView list) {
    StringBuilder out = new StringBuilder();
    // Only laid-out children are counted, so the list must be measured and laid out first, as the
    // group test does, or this returns an empty string.
    for (int i = 0; i < list.getChildCount(); i++) {
      MessagesTabTest.collect(list.getChildAt(i), out);
      out.append('\n');
    }
    return out.toString();
  }

  private static View row(ListView list, int position) {
    // The cast succeeds only when the list carries a header or footer; the position counts data
    // rows, starting at 0.
    return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(position, null, list);
  }

  /** The notice of the given GUID as the server lists it now for the driver. */
  private static JsonElement listed(int type, String guid) {
    // These are the query parameters the notice list request takes, with the type selecting the
    // notice kind (10 and 7 in these tests).
    RequestParams params = new RequestParams();
    params.put("type", type);
    params.put("isUp", true);
    params.put("time", "");
    // TestBackend.call returns on success and on error, so a failed request fails on getData
    // rather than hanging.
    RetMsgInfo answer = TestBackend.call(cb -> new HttpUtilCommon(RuntimeEnvironment.getApplication())
        .get("autobots/Driver/Im/api/DrvNotice/NoticeList", params, cb));
    for (JsonElement n : answer.getData().getAsJsonArray()) {
      if (guid.equals(n.getAsJsonObject().get("GUID").getAsString())) {
        return n;
      }
    }
    // A notice missing from the list fails the test with its GUID rather than returning null.
    throw new AssertionError(guid + " not listed");
  }

  @Test
  public void anEnterpriseNoticeOpensItsDetailAndIsThenReadOnTheServer() {
    LADNotice notices = Robolectric.buildActivity(LADNotice.class,
        new Intent("action.com.tormevik.android.bumblebee.app.ladcompanymessage.LADNotice")).setup().get();
    ListView list = notices.findViewById(R.id.listview);
    // The list loads from the server in the background, so the test waits for the first title
    // before comparing positions.
    TestBackend.await(() -> rows(list).contains("沪杭高速施工"));
    // The assertion message is the full row text, so a wrong order shows what was listed.
    assertTrue(rows(list), rows(list).indexOf("沪杭高速施工") < rows(list).indexOf("五一期间运输安排"));
    // N2 starts unread, so the later check proves that opening it changed its flag on the server.
    assertFalse(listed(10, "N2").getAsJsonObject().get("IsRead").getAsBoolean());

    // The click goes to the row's detail area; row 0 is the first notice shown above.
    row(list, 0).findViewById(R.id.detial_llt).performClick();
    Intent opened = shadowOf(notices).getNextStartedActivity();
    assertEquals(LADNoticeDetailActivity.class.getName(), opened.getComponent().getClassName());
    LADNoticeDetailActivity detail = Robolectric.buildActivity(LADNoticeDetailActivity.class, opened).setup().get();
    TextView title = detail.findViewById(com.tormevik.android.bumblebee.app.R.id.tvNoticeTitle);
    // The detail screen fills in its title only after its own server request answers.
    TestBackend.await(() -> "《沪杭高速施工》".equals(title.getText().toString()));
    assertEquals("沪杭高速嘉兴段", ((TextView) detail.findViewById(com.tormevik.android.bumblebee.app.R.id.tvAddress)).getText().toString());
    assertEquals("2024-04-29 08:30", ((TextView) detail.findViewById(com.tormevik.android.bumblebee.app.R.id.tvSendTime)).getText().toString());
    // a road notice's place opens on the map
    detail.findViewById(com.tormevik.android.bumblebee.app.R.id.lltLocation).performClick();
    Intent map = shadowOf(detail).getNextStartedActivity();
    assertEquals(LADAMapActivity.class.getName(), map.getComponent().getClassName());
    // The map intent carries the notice's latitude as a double extra, compared with a 1e-9
    // tolerance.
    assertEquals(30.75, map.getDoubleExtra("latitude", 0), 1e-9);
    // Opening N2 marked only N2 as read; N1 in the same list remains unread.
    assertTrue(listed(10, "N2").getAsJsonObject().get("IsRead").getAsBoolean());
    assertFalse(listed(10, "N1").getAsJsonObject().get("IsRead").getAsBoolean());
  }

  @Test
  public void aSecretaryNoticeOfACompletedAuditOpensTheDriverDetails() {
    LADClerk clerk = Robolectric.buildActivity(LADClerk.class,
        new Intent("action.com.tormevik.android.bumblebee.app.ladcompanymessage.LADClerk")).setup().get();
    ListView list = clerk.findViewById(R.id.listview);
    TestBackend.await(() -> rows(list).contains("司机认证成功"));
    row(list, 0).findViewById(R.id.detail_tev).performClick();
    assertEquals("action.com.tormevik.android.bumblebee.app.ladset.LADSetDriverDetails",
        shadowOf(clerk).getNextStartedActivity().getAction());
    // The server records the read asynchronously, so each poll of the condition sends a new notice
    // list request until N3 shows as read.
    TestBackend.await(() -> listed(7, "N3").getAsJsonObject().get("IsRead").getAsBoolean());
  }

  @Test
  public void theChatSettingsPinTheChatMuteItAndEmptyItsHistory() {
    MessagesTabTest.openTab();
    String me = EMChatManager.getInstance().getCurrentUser();
    // Two senders give two conversations, so pinning can be seen to move zhao's conversation ahead
    // of the other.
    EMChatManager.getInstance().receiveMessage(new EMMessage(EMMessage.ChatType.Chat, tab.zhao, me, new TextMessageBody("在吗")));
    EMChatManager.getInstance().receiveMessage(new EMMessage(EMMessage.ChatType.Chat, "someone-else", me, new TextMessageBody("你好")));
    ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class,
        new Intent().putExtra("userId", tab.zhao).putExtra("userName", "小赵")).setup();
    ChatActivity chat = screen.get();
    chat.findViewById(R.id.titlerightbtn).performClick();
    // The settings screen is opened for a result, so its intent is kept to send the result back to
    // the chat later.
    org.robolectric.shadows.ShadowActivity.IntentForResult set = shadowOf(chat).getNextStartedActivityForResult();
    LADChatSet settings = Robolectric.buildActivity(LADChatSet.class, set.intent).setup().get();
    TextView name = settings.findViewById(R.id.name_tev);
    // The contact name is loaded from the server, so the test waits for it before using the
    // switches.
    TestBackend.await(() -> "小赵".equals(name.getText().toString()));

    settings.findViewById(R.id.msgtop_switch).performClick();
    assertTrue(((SwitchButtonView) settings.findViewById(R.id.msgtop_switch)).getChecked());
    // Reopening the tab rebuilds its list, so the pinned order is read fresh.
    LADChatAllHistoryFragment messages = MessagesTabTest.openTab();
    ListView list = MessagesTabTest.list(messages);
    TestBackend.await(() -> MessagesTabTest.rows(list).contains("小赵 "));
    // Rows are matched with a trailing space because collect adds one after each text, so this
    // finds the name field.
    assertTrue(MessagesTabTest.rows(list).indexOf("小赵 ") < MessagesTabTest.rows(list).indexOf("你好"));

    // The current setting is read first and the switch is toggled twice, so the test works from
    // either starting value and leaves it as it was.
    boolean notifying = EMChatManager.getInstance().getChatOptions().getNotificationEnable();
    settings.findViewById(R.id.msgset_switch).performClick();
    assertEquals(!notifying, EMChatManager.getInstance().getChatOptions().getNotificationEnable());
    settings.findViewById(R.id.msgset_switch).performClick();
    assertEquals(notifying, EMChatManager.getInstance().getChatOptions().getNotificationEnable());

    settings.findViewById(R.id.cleraMsg_btn).performClick();
    // Clearing the history first asks for confirmation in a separate activity started for a
    // result.
    org.robolectric.shadows.ShadowActivity.IntentForResult ask = shadowOf(settings).getNextStartedActivityForResult();
    assertEquals(AlertDialog.class.getName(), ask.intent.getComponent().getClassName());
    AlertDialog dialog = Robolectric.buildActivity(AlertDialog.class, ask.intent).setup().get();
    dialog.findViewById(R.id.btn_ok).performClick();
    // Robolectric does not carry results back by itself, so the dialog's result goes to the
    // settings screen and then the settings result goes to the chat.
    shadowOf(settings).receiveResult(ask.intent, shadowOf(dialog).getResultCode(), null);
    shadowOf(chat).receiveResult(set.intent, shadowOf(settings).getResultCode(), null);
    assertEquals(0, EMChatManager.getInstance().getConversation(tab.zhao).getAllMessages().size());

    // Toggling the pin again removes zhao from the shared top map, undoing the first click.
    settings.findViewById(R.id.msgtop_switch).performClick();
    assertFalse(LADChatAllHistoryFragment.getTopMap().containsKey(tab.zhao));
    // The chat screen is taken through its shutdown steps so the next test starts without it.
    screen.pause().stop().destroy();
  }

  @Test
  public void aGroupOpensItsChatAndItsMembers() throws Exception {
    MessagesTabTest.openTab();
    // The group has one other member, zhao, so the members list must show both the owner and zhao.
    EMGroup group = EMGroupManager.getInstance().createPrivateGroup("车队群", new String[] {tab.zhao});
    Activity groups = Robolectric.buildActivity(com.tormevik.android.bumblebee.app.ladcompanymessage.activity.GroupsActivity.class,
        new Intent("action.com.tormevik.android.bumblebee.app.GroupsActivity")).setup().get();
    ListView list = groups.findViewById(R.id.list);
    assertTrue(MessagesTabTest.rows(list).contains("车队群"));
    // The new group is clicked as the last position, so header rows or other groups placed before
    // it do not matter.
    list.performItemClick(null, list.getCount() - 1, 0);
    ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class,
        shadowOf(groups).getNextStartedActivity()).setup();
    ChatActivity chat = screen.get();
    assertEquals("车队群", ((TextView) chat.findViewById(R.id.tevtitle)).getText().toString());
    chat.findViewById(R.id.titlerightbtn).performClick();
    LADGroupUsers members = Robolectric.buildActivity(LADGroupUsers.class, shadowOf(chat).getNextStartedActivity()).setup().get();
    ListView users = members.findViewById(R.id.groupusers_liv);
    // A fixed 480 by 800 size lays out the rows, so shown() has children to read.
    users.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    users.layout(0, 0, 480, 800);
    // The owner's row comes first and is shown as "我 ".
    TestBackend.await(() -> shown(users).startsWith("我 ") && shown(users).contains("小赵"));

    // the owner adds 小孙 through the contacts' picker
    members.findViewById(R.id.titlerightbtn).performClick();
    Intent pick = shadowOf(members).getNextStartedActivity();
    assertEquals("action.com.tormevik.android.bumblebee.app.ladcontact.LADGroupChat", pick.getAction());
    assertTrue(pick.getBooleanExtra("isaddgroupuser", false));
    SelectChatInfo sun = new SelectChatInfo();
    // A chat id is the name-based UUID of the person id's UTF-8 bytes, the same way zhao's id is
    // formed.
    sun.setIMGuid(java.util.UUID.nameUUIDFromBytes("P3003".getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString());
    Bundle picked = new Bundle();
    picked.putSerializable("selectUserlistdata", new java.util.ArrayList<>(java.util.Arrays.asList(sun)));
    // The picked users are delivered as a result with request code 1313 and a bundle under
    // "bundle" holding the list under "selectUserlistdata".
    shadowOf(members).receiveResult(pick, 1313, new Intent().putExtra("bundle", picked));
    TestBackend.await(() -> shown(users).contains("小孙"));
    // Besides the list, the group itself now holds the new member's chat id.
    assertTrue(group.getMembers().contains(sun.getIMGuid()));
    screen.pause().stop().destroy();
  }

  @Test
  public void theReadDetailsShowTheReadCount() {
    // Built with no intent, so the screen shows what it reads without one.
    LADReadDetail detail = Robolectric.buildActivity(LADReadDetail.class).setup().get();
    // The first tab's label carries the read count in brackets, 10 here.
    assertEquals("全部已读(10)", ((TextView) detail.findViewById(R.id.btn_top_0)).getText().toString());
    detail.findViewById(R.id.btn_top_0).performClick();
    assertEquals(View.VISIBLE, detail.findViewById(R.id.id_taskmessagetab_line_iv).getVisibility());
    // Clicking the first tab shows its underline and hides the second tab's area.
    assertEquals(View.GONE, detail.findViewById(R.id.rlt_top_1).getVisibility());
  }
}
