/*
 * Drives the app's push handling under Robolectric by handing messages to the Umeng PushAgent with
 * deliver or click. The tests then read back what PushManager stored, the broadcasts the
 * application received and the activities it started. The message helper puts title and text in
 * the JSON body and the type under extra.MessageType, which decides how a push is filed and which
 * screen a tap opens. The alias test starts the backend and logs in before calling checkAlias,
 * because the alias arrives asynchronously.
 */
package com.tormevik.android.bumblebee.app.ladcompanymessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import apl.compact.push.PushManager;

import com.tormevik.android.bumblebee.app.TestBackend;
import com.tormevik.android.bumblebee.app.ladcommpanymessage.info.NoticeIndexInfo;
import com.tormevik.android.bumblebee.app.ladinfo.enumdata.NoticeBigType;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older push handling (PushManager) on the Umeng push replacement, as the manifest's Application sets it up. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

  static UMessage message(String type, String title, String text) throws Exception {
    // The JSON is shaped as body with title and text, plus extra with MessageType, which is the
    // layout UMessage reads.
    return new UMessage(new JSONObject().put("body", new JSONObject().put("title", title).put("text", text))
        .put("extra", new JSONObject().put("MessageType", type)));
  }

  @Test
  public void aPushIsStoredForTheMessagesTabAndBroadcast() throws Exception {
    TestBackend.loginSampleDriver();
    Application app = RuntimeEnvironment.getApplication();
    // Two pushes of different types; the assertions below expect one stored entry each, in
    // delivery order.
    PushAgent.getInstance(app).deliver(message("Task", "新任务", "上海-杭州"));
    PushAgent.getInstance(app).deliver(message("New_Friend", "李调度", "请求加为好友"));

    List<NoticeIndexInfo> stored = PushManager.getLastPushMessage(app);
    assertEquals(2, stored.size());
    assertEquals(NoticeBigType.TASK.getValue(), stored.get(0).getNoticeType());
    assertEquals("上海-杭州", stored.get(0).getLastNotice());
    assertEquals(NoticeBigType.FRIEND.getValue(), stored.get(1).getNoticeType());
    // The friend entry's last notice is the title and the text joined with no separator.
    assertEquals("李调度请求加为好友", stored.get(1).getLastNotice());
    assertEquals(1, stored.get(1).getUnReadTotal());
    // Only broadcasts carrying the new-push action are counted, so one broadcast per delivered
    // message gives 2.
    long sent = shadowOf(app).getBroadcastIntents().stream()
        .filter(i -> PushManager.Broad_New_Push_Message.equals(i.getAction())).count();
    assertEquals(2, sent);
  }

  @Test
  public void aTappedPushOpensTheScreenOfItsType() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    PushAgent.getInstance(app).click(message("Task", "新任务", "上海-杭州"));
    // Robolectric records the started intent without launching it; this call consumes it, so the
    // next call only sees later starts.
    Intent opened = shadowOf(app).getNextStartedActivity();
    assertEquals("action.com.tormevik.android.bumblebee.app.ladcompanymessage.LADTaskMessage", opened.getAction());
    // a type the older push knows no screen for opens nothing
    PushAgent.getInstance(app).click(message("OffLine", "下线", ""));
    // Null means nothing further was started after the Task tap.
    assertEquals(null, shadowOf(app).getNextStartedActivity());
  }

  @Test
  public void theAliasFromTheServerIsBoundToThisDevice() {
    TestBackend.start();
    TestBackend.loginSampleDriver();
    Application app = RuntimeEnvironment.getApplication();
    PushManager.checkAlias(app);
    // The alias is filled in from the backend's answer in the background, so the test waits for it
    // to become non-null before comparing.
    TestBackend.await(() -> PushManager.getAlias(app) != null);
    assertEquals("driver_P1001", PushManager.getAlias(app));
    assertEquals(PushManager.Alias_Type, PushManager.getAliasType(app));
  }
}
