/*
 * Runs once the shared MediaPlayer has prepared the track opened by MusicPlayDialogCallback. It
 * starts playback, sizes the fragment's seekbar to the track, wires its label formatter and touch
 * listener, and then posts the progress runnable that keeps the seekbar in step.
 */
package com.dallevex.vip.fragment;

import android.media.MediaPlayer;

public final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {

    public final MusicPlayDialogCallback callback;

    public MusicPreparedListener(MusicPlayDialogCallback callback) {this.callback = callback;}

    @Override
    public void onPrepared(MediaPlayer mp) {
        MusicPlayDialogCallback dialogCallback = this.callback;
        MusicTwoFragment$3 holder_ = dialogCallback.holder;

        mp.start();
        MusicTwoFragment fragment = holder_.this$0;
        // getDuration is in milliseconds, so a three-minute track gives the seekbar a range of 0
        // to 180000.
        MusicTwoFragment.getSeekbar(fragment).setValueTo(mp.getDuration());
        MusicTwoFragment.getSeekbar(fragment).setValue(0.0F);
        MusicTwoFragment.getSeekbar(fragment).setLabelFormatter(new com.google.android.exoplayer2.MetadataListener(dialogCallback, 3));
        MusicTwoFragment.getSeekbar(fragment).addOnSliderTouchListener(new MusicTwoSliderListener(dialogCallback, mp));
        // Starts the progress loop; MusicDialogDismissListener removes the same runnable when the
        // sheet closes.
        MusicTwoFragment.getHandler(fragment).post(MusicTwoFragment.getProgressRunnable(fragment));
    }
}
