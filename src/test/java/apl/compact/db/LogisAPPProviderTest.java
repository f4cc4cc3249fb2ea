/*
 * Robolectric test of the contacts provider through a ContentResolver: it inserts two link men,
 * renames one through its item URI, then queries the same URI to check that update and query pick
 * the same row.
 */
package apl.compact.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contacts provider: an item URI names a row by its link man id, for update as for query. */
@RunWith(RobolectricTestRunner.class)
public class LogisAPPProviderTest {

    @Test
    public void anItemUpdateChangesTheRowItsQueryReads() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Link man 42 goes in first, so the first row inserted and link man id 1 are different
        // rows; the test can then pass only if update and query both resolve "1" the same way.
        resolver.insert(LogisAPPTable.LinkTiny.CONTENT_URI, linkMan(42, "王磊"));
        resolver.insert(LogisAPPTable.LinkTiny.CONTENT_URI, linkMan(1, "李静"));

        Uri item = Uri.withAppendedPath(LogisAPPTable.LinkTiny.CONTENT_URI, "1");
        ContentValues renamed = new ContentValues();
        renamed.put(LogisAPPTable.LinkTiny.LINKMANNAME, "李静静");
        // Exactly one row may change; a count of 0 or 2 would mean the URI matched no row or too
        // many.
        assertEquals(1, resolver.update(item, renamed, null, null));

        try (Cursor c = resolver.query(item, new String[]{LogisAPPTable.LinkTiny.LINKMANNAME}, null, null, null)) {
            // Without moveToFirst the cursor sits before the first row and getString would fail.
            c.moveToFirst();
            assertEquals("李静静", c.getString(0));
        }
    }

    private static ContentValues linkMan(long id, String name) {
        ContentValues values = new ContentValues();
        values.put(LogisAPPTable.LinkTiny.LINKMANID, id);
        values.put(LogisAPPTable.LinkTiny.LINKMANNAME, name);
        return values;
    }
}
