package com.dallevex.vip.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.dallevex.vip.activity.MusicPlaybackHandler;
import com.dallevex.vip.activity.MusicSearchActivity;
import com.dallevex.vip.activity.MusicSearchActivity$2;
import com.dallevex.vip.activity.MusicSearchPreparedListener;
import com.dallevex.vip.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The music search: its sources are hidden addresses, so a search ends on the failure path. */
@RunWith(RobolectricTestRunner.class)
public class MusicSearchActivityTest {

    private MusicSearchActivity open() {
        MusicSearchActivity activity = Robolectric.buildActivity(MusicSearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void searchEndsOnTheFailurePathAndClosesTheLoadingDialog() {
        MusicSearchActivity activity = open();
        activity.binding.textInputEditText.setText("song title");
        activity.binding.textInputEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(CommonUtils.dialog.isShowing());
        ShadowLooper.idleMainLooper();
        assertFalse(CommonUtils.dialog.isShowing());
        assertNull(activity.binding.rv.getAdapter());
    }

    @Test
    public void anEmptySearchIsRefused() {
        MusicSearchActivity activity = open();
        int toasts = ShadowToast.shownToastCount();
        activity.binding.textInputEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void aPreparedSongPlaysInTheBottomBarAndThePlayCardPausesIt() throws Exception {
        MusicSearchActivity activity = open();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/song.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MediaPlayer player = MusicSearchActivity.getMediaPlayer(activity);
        player.setDataSource("/sdcard/song.mp3");
        player.prepare();
        new MusicSearchPreparedListener(new MusicPlaybackHandler(new MusicSearchActivity$2(activity, "id", "title"))).onPrepared(player);
        assertTrue(player.isPlaying());
        assertEquals(View.VISIBLE, activity.binding.downCard.getVisibility());
        assertEquals(60000, activity.binding.progressBar.getMax());
        activity.binding.playCard.performClick();
        assertFalse(player.isPlaying());
        activity.binding.playCard.performClick();
        assertTrue(player.isPlaying());
    }
}
