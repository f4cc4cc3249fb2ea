/*
 * Robolectric test of XunfeiService's queue, driven through XunfeiTestActivity. Each play fills
 * the screen's text, count and queue fields, calls play, and hands the service intent the screen
 * started to a single service controller. Main-looper time is then advanced 10 seconds, and the
 * texts reported in the service's onCompleted log lines are compared in order.
 */
package com.tormevik.android.bumblebee.app.speech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tormevik.android.xunfeisdk.R;
import com.tormevik.android.xunfeisdk.activity.XunfeiTestActivity;
import com.tormevik.android.xunfeisdk.service.XunfeiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Speech: the test screen's texts spoken by XunfeiService through the iFlytek stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

    /** A text played twice, then the one that joined the queue; one sent while busy without joining is dropped. */
    @Test
    public void queuedTextsAreSpokenInOrder() {
        XunfeiTestActivity screen = Robolectric.buildActivity(XunfeiTestActivity.class).setup().get();
        ServiceController<XunfeiService> service = Robolectric.buildService(XunfeiService.class).create();
        shadowOf(Looper.getMainLooper()).idle(); // the synthesizer's init
        play(screen, service, "第一句", "2", false);
        play(screen, service, "第二句", "1", true);
        play(screen, service, "丢弃", "1", false);

        // idleFor advances the looper's clock by 10 seconds and runs the tasks delayed within that
        // span; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        List<String> spoken = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XunfeiService")) {
            // Only log messages with this prefix count; each expected entry is the text followed
            // by its play count.
            if (item.msg.startsWith("onCompleted: ")) {
                spoken.add(item.msg.substring("onCompleted: ".length()));
            }
        }
        assertEquals(List.of("第一句已播放次数：1", "第一句已播放次数：2", "第二句已播放次数：1"), spoken);
    }

    private static void play(XunfeiTestActivity screen, ServiceController<XunfeiService> service,
                             String text, String count, boolean joinQueue) {
        ((EditText) screen.findViewById(R.id.edt)).setText(text);
        ((EditText) screen.findViewById(R.id.edtPlayCount)).setText(count);
        ((CheckBox) screen.findViewById(R.id.cbJoinQueue)).setChecked(joinQueue);
        screen.play(null);
        Intent started = shadowOf(screen).getNextStartedService();
        // Every intent goes to the same service instance, so the queue's state carries over from
        // one play to the next.
        service.withIntent(started).startCommand(0, 1);
    }
}
