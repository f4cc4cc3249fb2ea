/*
 * Robolectric test of the share flow. TaskActionHelper.share is called from a bare Activity, and
 * the activity it starts is rebuilt as a ShareActivity from that intent. A click on one grid item
 * is expected to hand a ShareAction to the share SDK, which is read back through
 * UMShareAPI.getLastShare.
 */
package com.tormevik.android.bumblebee.app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.tormevik.android.bumblebee.app.ladresource.taskaction.TaskActionHelper;
import com.tormevik.android.share.ShareActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.soexample.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sharing a link from the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** The sheet a page's share opens hands the tapped platform, content and link to the share SDK and closes. */
    @Test
    public void chosenPlatformGetsTheContent() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TaskActionHelper.share(from, "标题", "分享内容", "http://127.0.0.1/page", true, 0);
        // The shadow only records the start request, so the sheet has to be built from the
        // recorded intent.
        Intent started = shadowOf(from).getNextStartedActivity();
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        GridView grid = (GridView) sheet.findViewById(R.id.gridView);
        assertEquals(6, grid.getAdapter().getCount()); // five platforms and "copy link"

        // Position 2 is expected to be QQ, so this index depends on the order of the grid's items.
        shadowOf(grid).performItemClick(2); // QQ
        ShareAction shared = UMShareAPI.get(sheet).getLastShare();
        assertEquals(SHARE_MEDIA.QQ, shared.getPlatform());
        assertEquals("分享内容", shared.getText());
        assertEquals("http://127.0.0.1/page", shared.getWeb().getUrl());
        assertEquals("标题", shared.getWeb().getTitle());
        // The sheet has to finish itself after handing over the share.
        assertTrue(sheet.isFinishing());
    }
}
