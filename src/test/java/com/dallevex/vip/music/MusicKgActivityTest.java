/*
 * Tests the Kugou and NetEase search screens, the Kugou play card and the download step. Searches
 * start through the screen's click router or the keyboard search action, then the main looper
 * idles so the failure dialog shows while the adapter stays empty. The playback test prepares the
 * activity's own MediaPlayer on a registered shadow source. The download test grants storage
 * permission before the activity is built.
 */
package com.dallevex.vip.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.activity.ActionClickListener2;
import com.dallevex.vip.activity.ActivityClickRouter;
import com.dallevex.vip.activity.MusicKgActivity;
import com.dallevex.vip.activity.MusicNetEaseActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The Kugou and NetEase sources: lists from hidden addresses, local playback and the download step. */
@RunWith(RobolectricTestRunner.class)
public class MusicKgActivityTest {

    @Test
    public void kgSearchEndsOnTheFailurePathWithItsErrorDialog() {
        MusicKgActivity activity = Robolectric.buildActivity(MusicKgActivity.class).setup().get();
        activity.binding.textInputEditText.setText("song title");
        // The router with case 6 handles a click on the input layout, which starts the Kugou
        // search.
        new ActivityClickRouter(activity, 6).onClick(activity.binding.textInputLayout);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Nothing reaches the list on the failure path.
        assertEquals(0, activity.adapter.getItemCount());
    }

    @Test
    public void netEaseSearchEndsOnTheFailurePathWithItsErrorDialog() {
        MusicNetEaseActivity activity = Robolectric.buildActivity(MusicNetEaseActivity.class).setup().get();
        activity.binding.textInputEditText.setText("song title");
        // A search action from the keyboard fires the screen's editor listener, which starts the
        // search.
        activity.binding.textInputEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, activity.adapter.getItemCount());
    }

    @Test
    public void thePlayCardPausesAndResumesTheSong() throws Exception {
        MusicKgActivity activity = Robolectric.buildActivity(MusicKgActivity.class).setup().get();
        // Registering the path with a duration of 30000 ms lets setDataSource and prepare succeed
        // on the shadow player.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/kg.mp3"), new ShadowMediaPlayer.MediaInfo(30000, 0));
        MediaPlayer player = activity.mediaPlayer;
        player.setDataSource("/sdcard/kg.mp3");
        player.prepare();
        player.start();
        // The first click pauses the running player and the second resumes it, so the card toggles
        // on the player's state.
        activity.binding.playCard.performClick();
        assertFalse(player.isPlaying());
        activity.binding.playCard.performClick();
        assertTrue(player.isPlaying());
    }

    @Test
    public void theDownloadWithStorageGrantedAsksToConfirmTheLink() throws Exception {
        // Storage is granted before the activity is built, so the download goes straight to its
        // confirmation dialog.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MusicKgActivity activity = Robolectric.buildActivity(MusicKgActivity.class).setup().get();
        AlertDialog songDialog = new AlertDialog.Builder(activity).setMessage("song").create();
        songDialog.show();
        JSONObject song = new JSONObject();
        song.put("", "/sdcard/kg.mp3");
        // The listener with case 1 gets the song dialog and a song object; its click closes the
        // song dialog and opens another.
        new ActionClickListener2(activity, songDialog, song, 1).onClick(activity.binding.getRoot());
        ShadowLooper.idleMainLooper();
        assertFalse(songDialog.isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        // assertNotSame checks that the latest dialog is a new one and not the song dialog still
        // registered.
        assertNotSame(songDialog, confirm);
        assertTrue(confirm.isShowing());
    }
}
