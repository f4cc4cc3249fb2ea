/*
 * Checks the developer screens against local data: a report file in the app's Crash folder, GPS
 * packs, and recorded fixes saved through the DAOs. Each test seeds its data first, because the
 * screen reads it when it is set up, and then checks the counts and texts that screen shows.
 * Clicks and list item taps go through Robolectric shadows, and the started intents are read back
 * to build the next screen or check which screen was opened.
 */
package com.tormevik.android.bumblebee.app.ladresource;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.tormevik.android.bumblebee.app.R;
import com.tormevik.android.bumblebee.app.bean.ladtask.info.SimpleOrderInfo;
import com.tormevik.android.bumblebee.app.db.dao.GpsPackDao;
import com.tormevik.android.bumblebee.app.db.dao.LocalGpsDao;
import com.tormevik.android.bumblebee.app.ladtask.info.GpsPackForm;
import com.tormevik.android.common.resource.develop.CrashDetailActivity;
import com.tormevik.android.common.resource.develop.CrashFileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

/** The developer screens. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperScreensTest {

    /** A crash report in the Crash folder is listed and opens with its text. */
    @Test
    public void crashFileOpensInDetail() throws Exception {
        // mkdirs makes sure the folder exists before the report is written; it does nothing if the
        // folder is already there.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("Crash");
        dir.mkdirs();
        // The writer is closed by try-with-resources before the list screen reads the file.
        try (FileWriter writer = new FileWriter(new File(dir, "20260101_120000.txt"))) {
            writer.write("java.lang.IllegalStateException: boom");
        }
        CrashFileActivity list = Robolectric.buildActivity(CrashFileActivity.class).setup().get();
        // The folder holds only the one report, so the list has one entry.
        assertEquals(1, list.getListView().getAdapter().getCount());
        shadowOf(list.getListView()).performItemClick(0);

        // The detail screen is built from the intent the item click started, so the file to show
        // arrives in its extras.
        Intent started = shadowOf(list).getNextStartedActivity();
        CrashDetailActivity detail = Robolectric.buildActivity(CrashDetailActivity.class, started).setup().get();
        // trim allows for whitespace the detail view may add around the file's text.
        assertEquals("java.lang.IllegalStateException: boom",
                ((TextView) detail.findViewById(com.tormevik.android.common.resource.R.id.tv)).getText().toString().trim());
    }

    /** The GPS upload screen counts the points waiting for upload, history and latest apart. */
    @Test
    public void uploadInfoCountsWaitingPoints() {
        GpsPackDao dao = new GpsPackDao(RuntimeEnvironment.getApplication());
        // Two history packs and one latest pack, to be counted apart as 2 and 1.
        for (boolean history : new boolean[] {true, true, false}) {
            GpsPackForm form = new GpsPackForm();
            form.setHistory(history);
            dao.save(form);
        }
        LADUploadGpsInfoActivity screen = Robolectric.buildActivity(LADUploadGpsInfoActivity.class).setup().get();
        assertEquals("2", ((TextView) screen.findViewById(R.id.tvHistoryGpsCount)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.tvLastGpsCount)).getText().toString());
    }

    /** The developer screen opens from the launcher shortcut's intent and opens its tools and reminder samples. */
    @Test
    public void developScreenOpensItsTools() {
        // The class is named by string, as in the shortcut's intent, rather than by a class
        // literal.
        Intent shortcut = new Intent(Intent.ACTION_VIEW).setClassName(RuntimeEnvironment.getApplication(),
                "com.tormevik.android.bumblebee.app.ladresource.LADDevelop");
        LADDevelop screen = Robolectric.buildActivity(LADDevelop.class, shortcut).setup().get();
        // The fresh database holds no unfinished task.
        assertEquals("0", ((TextView) screen.findViewById(R.id.tvUnfinishedTaskCount)).getText().toString());

        // The click handlers are called directly with a null view.
        screen.ONCLICK_LOCAL_GPS(null);
        assertEquals(LADLocalGps.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.onDepartureReminderClick(null);
        Intent reminder = shadowOf(screen).getNextStartedActivity();
        // The reminder sample sends a SimpleOrderInfo under OBJECT, whose area name is fixed
        // sample text.
        assertEquals("杭州东部软件园", ((SimpleOrderInfo) reminder.getSerializableExtra("OBJECT")).getCurrentOrdersAreaInfo().getAreaName());
    }

    /** The local GPS list shows the recorded fixes, and the failed ones under the abnormal filter. */
    @Test
    public void localGpsListsNormalAndAbnormalFixes() {
        LocalGpsDao dao = new LocalGpsDao(RuntimeEnvironment.getApplication());
        dao.deleteAll(); // the ORMLite helper outlives a test
        dao.record(true, 30.1, 120.1);
        dao.record(true, 30.2, 120.2);
        // A failed fix at 0,0 is kept apart as abnormal.
        dao.record(false, 0, 0);
        LADLocalGps screen = Robolectric.buildActivity(LADLocalGps.class).setup().get();
        // Only the two successful fixes count under the default filter.
        assertEquals("2条", ((TextView) screen.findViewById(R.id.tvGpsNum)).getText().toString());
        screen.findViewById(R.id.tvExceptionGps).performClick();
        assertEquals("1条", ((TextView) screen.findViewById(R.id.tvGpsNum)).getText().toString());
    }
}
