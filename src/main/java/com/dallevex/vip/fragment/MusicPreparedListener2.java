/*
 * Starts playback once the MediaPlayer is ready, then wires MusicOneFragment's seek bar to that
 * player. The bar's range becomes 0 to the track length in milliseconds, and its label formatter
 * and touch listener are bound to this player. Finally the fragment's runnable is posted to its
 * handler.
 */
package com.dallevex.vip.fragment;

import android.media.MediaPlayer;

public final class MusicPreparedListener2 implements MediaPlayer.OnPreparedListener {
    public final MusicOneFragment$3 owner;

    public MusicPreparedListener2(final MusicOneFragment$3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        MusicOneFragment$3 this$1 = owner;
        
        mediaPlayer.start();
        MusicOneFragment.getSeekBar(this$1.fragment).setValueTo((float)mediaPlayer.getDuration());
        MusicOneFragment.getSeekBar(this$1.fragment).setValue(0.0f);
        MusicOneFragment.getSeekBar(this$1.fragment).setLabelFormatter(new com.google.android.exoplayer2.PlayingChangeListener(this$1));
        MusicOneFragment.getSeekBar(this$1.fragment).addOnSliderTouchListener(new MusicOneSliderListener(this$1, mediaPlayer));
        MusicOneFragment.getHandler(this$1.fragment).post(MusicOneFragment.getRunnable(this$1.fragment));
    }
}
