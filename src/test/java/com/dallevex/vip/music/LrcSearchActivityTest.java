/*
 * Robolectric tests of the lyric search screen. One test types a query, clicks the search button
 * and idles the main looper so the failure handling can show its dialog. The other clicks with an
 * empty field and expects a toast and no dialog at all.
 */
package com.dallevex.vip.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dallevex.vip.activity.LrcSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The lyric search: its address is a hidden string, so a search ends on the failure path. */
@RunWith(RobolectricTestRunner.class)
public class LrcSearchActivityTest {

    @Test
    public void searchReachesTheFailurePathAndShowsTheError() {
        LrcSearchActivity activity = Robolectric.buildActivity(LrcSearchActivity.class).setup().get();
        activity.binding.textInputEditText.setText("song title");
        activity.binding.button2.performClick();
        // Idling runs the callbacks posted to the main looper, so the error dialog exists before
        // the assertions look for it.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The result view is still empty because no lyrics came back.
        assertEquals("", String.valueOf(activity.binding.textview.getText()));
    }

    @Test
    public void anEmptyQueryIsRefusedWithoutARequest() {
        LrcSearchActivity activity = Robolectric.buildActivity(LrcSearchActivity.class).setup().get();
        activity.binding.button2.performClick();
        ShadowLooper.idleMainLooper();
        // With no text the query is stopped before any loading or error dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }
}
