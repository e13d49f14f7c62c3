/*
 * Starts playback once the media player is prepared and brings up the music controls. It closes
 * the loading dialog, animates the download card into view, sets the play icon and starts the
 * player. It then sizes the progress bar to the track length, slides the bottom bar up and posts
 * the activity's progress runnable. Finally the play card is wired to a listener holding the same
 * player and handler.
 */
package com.dallevex.vip.activity;

import android.media.MediaPlayer;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.dallevex.vip.R;
import com.dallevex.vip.databinding.ActivityMusicSearchBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.ResponseConverter;

/**
 * 播放器准备完毕，开始播放歌曲
 */
public final class MusicSearchPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MusicPlaybackHandler state;

    public MusicSearchPreparedListener(MusicPlaybackHandler handler) {
        this.state = handler;
    }

    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        CommonUtils.dismissDialog();
        MusicSearchActivity$2 owner = state.owner;
        TransitionManager.beginDelayedTransition(owner.outer.binding.bottom, new AutoTransition());
        owner.outer.binding.downCard.setVisibility(View.VISIBLE);
        owner.outer.binding.play.setImageResource(R.drawable.svg_ic_music_big);
        mediaPlayer.start();
        // getDuration is in milliseconds and can be -1 when the length is not available, so
        // progress values set on this bar must use the same unit.
        owner.outer.binding.progressBar.setMax(mediaPlayer.getDuration());
        owner.outer.binding.progressBar.setProgress(0);
        // The cast assumes the bottom view's layout params carry a HideBottomViewOnScrollBehavior;
        // any other behavior throws ClassCastException, and a missing one makes the next line fail
        // on null.
        HideBottomViewOnScrollBehavior behavior = (HideBottomViewOnScrollBehavior) ((CoordinatorLayout.LayoutParams) owner.outer.binding.bottom.getLayoutParams()).getBehavior();
        behavior.slideUp(owner.outer.binding.bottom, true);
        MusicSearchActivity.getProgressHandler(owner.outer).post(MusicSearchActivity.getProgressRunnable(owner.outer));
        owner.outer.binding.playCard.setOnClickListener(new MusicPlayClickListener(0, state, mediaPlayer));
    }
}
