/*
 * Robolectric tests of the messages tab, whose rows come from stored pushes and from the chat
 * manager's conversations. Before each test a fresh backend is started, the sample driver logs in
 * through the login screen, and zhao is set to the chat id of driver P2002; after each test the
 * chat manager logs out. Pushes are delivered through the push agent and chat messages are
 * injected into the chat manager, after which a broadcast makes the open tab reload. The static
 * helpers that open the tab and read row texts are also used by MessageScreensTest.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.ladcompanymessage.activity.ChatActivity;
import com.tormevik.android.bumblebee.app.ladlogin.LADLogin;
import com.umeng.message.PushAgent;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The messages tab: stored push rows, the chat replacement's conversations, their screens. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {

  /**
   * The tab is an activity started by this action, so both test classes build it from this intent.
   */
  static final String TAB = "action.com.tormevik.android.bumblebee.app.ladcompanymessage.LADChatAllHistoryFragment";
  /** The chat id (account guid) of the sample data's driver P2002, 小赵. */
  String zhao;

  @Before
  public void logIn() {
    TestBackend.start();
    LADLogin login = Robolectric.buildActivity(LADLogin.class).setup().get();
    // The login type toggle is clicked before the fields are filled in.
    login.findViewById(com.tormevik.android.bumblebee.app.R.id.logintype_tev).performClick();
    ((TextView) login.findViewById(com.tormevik.android.bumblebee.app.R.id.login_username_edt)).setText("13800000000");
    ((TextView) login.findViewById(com.tormevik.android.bumblebee.app.R.id.login_password_edt)).setText("123456");
    login.findViewById(com.tormevik.android.bumblebee.app.R.id.btnlogin).performClick();
    // The login ends on another thread; the stored "islogin" flag shows it has finished.
    TestBackend.await(() -> PreferenceManager.getDefaultSharedPreferences(login).getBoolean("islogin", false));
    // Chat ids are name-based UUIDs (UUID version 3) of the person id's UTF-8 bytes, so the id is
    // found without asking the server.
    zhao = java.util.UUID.nameUUIDFromBytes("P2002".getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
  }

  @After
  public void logOut() {
    EMChatManager.getInstance().logout();
  }

  /**
   * Builds a new tab each time and waits until the chat manager has a logged-in user, so the tests
   * can then address messages to it.
   */
  static LADChatAllHistoryFragment openTab() {
    LADChatAllHistoryFragment tab = Robolectric.buildActivity(LADChatAllHistoryFragment.class, new Intent(TAB)).setup().get();
    TestBackend.await(() -> EMChatManager.getInstance().getCurrentUser() != null);
    return tab;
  }

  static ListView list(Activity tab) {
    return tab.findViewById(R.id.list);
  }

  /** The texts of the list's rows, one string per row. */
  static String rows(ListView list) {
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      // Each row is built anew from the adapter, so all rows are read whether or not they are laid
      // out.
      View row = list.getAdapter().getView(i, null, list);
      collect(row, out);
      out.append('\n');
    }
    return out.toString();
  }

  /**
   * Walks the view tree depth first and appends each text with a trailing space, so "小赵 " matches
   * a whole name field and not a prefix inside a message.
   */
  static void collect(View view, StringBuilder out) {
    if (view instanceof TextView) {
      out.append(((TextView) view).getText()).append(' ');
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }

  @Test
  public void aStoredTaskPushShowsAsARowThatOpensTheTaskMessagesFromTheServer() throws Exception {
    PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(PushTest.message("Task", "新任务", "上海-杭州"));
    LADChatAllHistoryFragment tab = openTab();
    ListView list = list(tab);
    // A stored push of this type makes exactly one row, and the adapter may still be null while
    // the tab is loading.
    TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    assertTrue(rows(list), rows(list).contains("任务提醒 ") && rows(list).contains("上海-杭州"));

    // A null view is enough here because the click is identified by its position.
    list.performItemClick(null, 0, 0);
    Intent opened = shadowOf(tab).getNextStartedActivity();
    assertEquals(LADTaskMessage.class.getName(), opened.getComponent().getClassName());
    LADTaskMessage messages = Robolectric.buildActivity(LADTaskMessage.class, opened).setup().get();
    ListView notices = messages.findViewById(R.id.contacttask_liv);
    TestBackend.await(() -> rows(notices).contains("您有新的运输任务：上海-杭州"));
    // its detail opens the order the notice names
    View first = ((android.widget.HeaderViewListAdapter) notices.getAdapter()).getWrappedAdapter().getView(0, null, notices);
    first.findViewById(R.id.detail_tev).performClick();
    Intent order = shadowOf(messages).getNextStartedActivity();
    assertEquals("action.com.tormevik.android.bumblebee.app.ladtask.LADTOrdersInfo", order.getAction());
    // The notice's order id and car id travel as extras to the order screen.
    assertEquals("O20240001", order.getStringExtra("ordersCID"));
    assertEquals("C1", order.getStringExtra("orderCarId"));

    // deleting the row forgets the stored push
    tab.onContextItemSelected(new RoboMenuItem(R.id.delete_push) {
      // The tab reads the row from the menu info, so position 0 is supplied here.
      @Override
      public ContextMenu.ContextMenuInfo getMenuInfo() {
        return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
      }
    });
    assertEquals(0, list.getAdapter().getCount());
    // A newly opened tab is also empty, so the delete removed the stored push and not just the
    // row.
    assertEquals(0, list(openTab()).getAdapter().getCount());
  }

  @Test
  public void aChatMessageShowsWithItsSenderAndUnreadCountAndDeletingTheConversationRemovesIt() {
    // -1 means no unread-count broadcast has arrived yet.
    AtomicInteger unread = new AtomicInteger(-1);
    RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        unread.set(intent.getIntExtra("unreadcount", -1));
      }
    }, new IntentFilter("Broad_Unread_Count"));
    LADChatAllHistoryFragment tab = openTab();
    EMChatManager.getInstance().receiveMessage(new EMMessage(EMMessage.ChatType.Chat, zhao,
        EMChatManager.getInstance().getCurrentUser(), new TextMessageBody("明天几点装货？")));
    // This broadcast makes the open tab reload its rows, which now include the injected message.
    tab.sendBroadcast(new Intent("Broad_New_Push_Message"));
    ListView list = list(tab);
    TestBackend.await(() -> rows(list).contains("小赵 ") && rows(list).contains("明天几点装货？"));
    // The tab reports the new unread total in a broadcast, here the one message from zhao.
    TestBackend.await(() -> unread.get() == 1);

    ContextMenu.ContextMenuInfo row = new AdapterView.AdapterContextMenuInfo(null, 0, 0);
    tab.onContextItemSelected(new RoboMenuItem(R.id.delete_message) {
      @Override
      public ContextMenu.ContextMenuInfo getMenuInfo() {
        return row;
      }
    });
    assertEquals(0, list.getAdapter().getCount());
    assertTrue(EMChatManager.getInstance().getAllConversations().isEmpty());
    // Deleting the conversation also sends a new unread total of 0.
    TestBackend.await(() -> unread.get() == 0);
  }

  @Test
  public void aConversationOpensTheChatWhereASentMessageIsStored() throws Exception {
    // a push of a type the tab has no row for must not shift the rows
    PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(PushTest.message("Notice", "公告", "五一安排"));
    LADChatAllHistoryFragment tab = openTab();
    EMChatManager.getInstance().receiveMessage(new EMMessage(EMMessage.ChatType.Chat, zhao,
        EMChatManager.getInstance().getCurrentUser(), new TextMessageBody("在吗")));
    tab.sendBroadcast(new Intent("Broad_New_Push_Message"));
    ListView list = list(tab);
    // A single row shows that the push without a row of its own was left out instead of taking a
    // position, so position 0 is the chat.
    TestBackend.await(() -> list.getAdapter().getCount() == 1);
    list.performItemClick(null, 0, 0);
    Intent opened = shadowOf(tab).getNextStartedActivity();
    assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());

    org.robolectric.android.controller.ActivityController<ChatActivity> screen =
        Robolectric.buildActivity(ChatActivity.class, opened).setup();
    ChatActivity chat = screen.get();
    // Opening the chat sets its unread count to 0.
    assertEquals(0, EMChatManager.getInstance().getConversation(zhao).getUnreadMsgCount());
    ((TextView) chat.findViewById(R.id.et_sendmessage)).setText("在，九点");
    chat.findViewById(R.id.btn_send).performClick();
    assertEquals("在，九点", EMChatManager.getInstance().getConversation(zhao).getLastMessage().getBody().toString());
    // The sent message shows in the chat list with the "我: " prefix.
    assertTrue(rows(chat.findViewById(R.id.list)).contains("我: 在，九点"));
    screen.pause().stop().destroy();
  }

  @Test
  public void searchingKeepsTheConversationsWhoseNameMatches() {
    LADChatAllHistoryFragment tab = openTab();
    String me = EMChatManager.getInstance().getCurrentUser();
    String sun = java.util.UUID.nameUUIDFromBytes("P3003".getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
    EMChatManager.getInstance().receiveMessage(new EMMessage(EMMessage.ChatType.Chat, zhao, me, new TextMessageBody("明天几点装货？")));
    EMChatManager.getInstance().receiveMessage(new EMMessage(EMMessage.ChatType.Chat, sun, me, new TextMessageBody("到了")));
    tab.sendBroadcast(new Intent("Broad_New_Push_Message"));
    ListView list = list(tab);
    TestBackend.await(() -> rows(list).contains("小赵 ") && rows(list).contains("小孙 "));

    TextView search = tab.findViewById(R.id.edtSearch);
    search.setText("小孙");
    // After the text is set, a touch release is sent at the field's right edge before the count is
    // checked; clearing the text below restores both rows without one.
    search.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, search.getWidth() - 1, 1, 0));
    assertEquals(1, list.getAdapter().getCount());
    assertTrue(rows(list), rows(list).contains("到了"));
    search.setText("");
    assertEquals(2, list.getAdapter().getCount());
  }

  @Test
  public void theSwitchToDrivingHoldsWhenTheOwnCompanyReplyComesBeforeThePartnerCompanyOne() {
    LADChatAllHistoryFragment tab = openTab();
    // The own company's reply comes first and the tab shows a failure toast, since the partner
    // company's reply has not arrived yet.
    tab.setShareGpsMyEnt(true);
    TestBackend.await(() -> "切换为驾驶状态失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    tab.setSharGpsToCoopEnt(true);
    // Once the partner company's reply comes, the stored driving flag becomes true, so the switch
    // holds even though the first reply was reported as a failure.
    TestBackend.await(() -> apl.compact.util.PreferUtils.getDriving(tab));
  }

  @Test
  public void anAccountWithoutChatPasswordShowsTheBanner() {
    // Without a stored chat password the tab does not log in to chat; it shows the error banner
    // and leaves the current user null.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().remove("imPwd").commit();
    LADChatAllHistoryFragment tab = Robolectric.buildActivity(LADChatAllHistoryFragment.class, new Intent(TAB)).setup().get();
    View banner = tab.findViewById(R.id.rl_error_item);
    TestBackend.await(() -> banner.getVisibility() == View.VISIBLE);
    assertEquals("聊天服务器账号不正确", ((TextView) tab.findViewById(R.id.tv_connect_errormsg)).getText().toString());
    assertEquals(null, EMChatManager.getInstance().getCurrentUser());
  }
}
