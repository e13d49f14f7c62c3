/*
 * Resets the music search screen when playback finishes. The play button gets a different image,
 * the progress bar returns to zero and pending progress updates are removed from the activity's
 * handler. The play dialog is dismissed only if a media player is still held.
 */
package com.dallevex.vip.activity;

import android.media.MediaPlayer;

import com.dallevex.vip.databinding.ActivityMusicSearchBinding;

public final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MusicPlaybackHandler playbackHandler;

    public MusicCompletionListener(MusicPlaybackHandler playbackHandler) {
        this.playbackHandler = playbackHandler;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MusicPlaybackHandler musicPlaybackHandler = this.playbackHandler;
        musicPlaybackHandler.owner.outer.binding.play.setImageResource(2131165609);
        MusicSearchActivity activity = musicPlaybackHandler.owner.outer;
        activity.binding.progressBar.setProgress(0);
        // Removing the update runnable stops it from moving the progress bar again after the reset
        // to zero.
        MusicSearchActivity.getHandler(activity).removeCallbacks(MusicSearchActivity.getUpdateRunnable(activity));
        if (MusicSearchActivity.getMediaPlayer(activity) != null) {
            MusicSearchActivity.getPlayDialog(activity).dismiss();
        }
    }
}
