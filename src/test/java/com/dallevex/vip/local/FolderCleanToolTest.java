/*
 * Runs the empty-folder cleaner over a real directory tree in Robolectric's external storage and
 * waits for its background scan to end. The scan button is off while the scan runs and comes back
 * on at the end, which is the signal the loop polls for.
 */
package com.dallevex.vip.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.vip.R;
import com.dallevex.vip.activity.FolderCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FolderCleanToolTest {
    @Test
    public void scanEndsAndReportsWithTheBlankedSkipSuffix() throws Exception {
        // Nested folders a/b/empty give the scan an empty folder to find.
        File empty = new File(Environment.getExternalStorageDirectory(), "a/b/empty");
        assertTrue(empty.mkdirs());
        FolderCleanActivity activity = Robolectric.buildActivity(FolderCleanActivity.class).setup().get();
        activity.findViewById(R.id.button1).performClick();
        assertTrue(!activity.findViewById(R.id.button1).isEnabled());
        // Waits at most 50 times 50 ms, idling the main looper each round so the worker's posted
        // result is delivered.
        for (int i = 0; i < 50 && !activity.findViewById(R.id.button1).isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.findViewById(R.id.button1).isEnabled());
        // Every path "ends with" the blanked skip suffix, so the scan stops at the storage root
        assertTrue(empty.exists());
        // The result list holds exactly one entry.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
