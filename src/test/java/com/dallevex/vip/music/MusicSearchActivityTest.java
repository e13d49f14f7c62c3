/*
 * Tests MusicSearchActivity's search, its refusal of an empty query, the shared-link dialog from
 * the options menu and the bottom-bar player. open() builds the screen and idles the main looper
 * so start-up work is done before a test acts. Loading is followed through the static
 * CommonUtils.dialog. It shows when a request starts and is dismissed once the failure is handled
 * on the main looper.
 */
package com.dallevex.vip.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.R;
import com.dallevex.vip.activity.MusicPlaybackHandler;
import com.dallevex.vip.activity.MusicSearchActivity;
import com.dallevex.vip.activity.MusicSearchActivity$2;
import com.dallevex.vip.activity.MusicSearchPreparedListener;
import com.dallevex.vip.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The music search: its sources are hidden addresses, so a search ends on the failure path. */
@RunWith(RobolectricTestRunner.class)
public class MusicSearchActivityTest {

    private MusicSearchActivity open() {
        MusicSearchActivity activity = Robolectric.buildActivity(MusicSearchActivity.class).setup().get();
        // Idling lets work posted during start-up finish before each test acts.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void searchEndsOnTheFailurePathAndClosesTheLoadingDialog() {
        MusicSearchActivity activity = open();
        activity.binding.textInputEditText.setText("song title");
        activity.binding.textInputEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The loading dialog is already up before idling; the failure handling that dismisses it
        // runs only once the looper is idled.
        assertTrue(CommonUtils.dialog.isShowing());
        ShadowLooper.idleMainLooper();
        assertFalse(CommonUtils.dialog.isShowing());
        // No adapter is ever set, since the list is only filled when results arrive.
        assertNull(activity.binding.rv.getAdapter());
    }

    @Test
    public void anEmptySearchIsRefused() {
        MusicSearchActivity activity = open();
        // The count is taken after open() because start-up may already have shown toasts.
        int toasts = ShadowToast.shownToastCount();
        activity.binding.textInputEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void theLinkDialogRefusesAnEmptyLinkAndSendsAGivenOne() {
        MusicSearchActivity activity = open();
        // Menu item id 1 opens the shared-link dialog.
        activity.onOptionsItemSelected(new RoboMenuItem(1));
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Keeping the loading dialog's reference lets assertSame show that an empty link started
        // no new loading dialog.
        AlertDialog loading = CommonUtils.dialog;
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertSame(loading, CommonUtils.dialog);
        ((EditText) dialog.findViewById(R.id.textInputEditText)).setText("a shared link");
        // A given link closes the link dialog and shows loading; idling runs the failure handling
        // that hides it again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(CommonUtils.dialog.isShowing());
        ShadowLooper.idleMainLooper();
        assertFalse(CommonUtils.dialog.isShowing());
    }

    @Test
    public void aPreparedSongPlaysInTheBottomBarAndThePlayCardPausesIt() throws Exception {
        MusicSearchActivity activity = open();
        // The registered duration of 60000 ms becomes the progress bar's maximum once the song is
        // prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/song.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer player = MusicSearchActivity.getMediaPlayer(activity);
        player.setDataSource("/sdcard/song.mp3");
        player.prepare();
        // Builds the prepared-listener chain for a song with id "id" and title "title"; onPrepared
        // starts playback, shows downCard and sets the progress maximum to the player's duration.
        new MusicSearchPreparedListener(new MusicPlaybackHandler(new MusicSearchActivity$2(activity, "id", "title"))).onPrepared(player);
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, activity.binding.downCard.getVisibility());
        assertEquals(60000, activity.binding.progressBar.getMax());
        // The play card pauses the playing song and a second click resumes it.
        activity.binding.playCard.performClick();
        assertFalse(player.isPlaying());
        activity.binding.playCard.performClick();
        assertTrue(player.isPlaying());
    }
}
