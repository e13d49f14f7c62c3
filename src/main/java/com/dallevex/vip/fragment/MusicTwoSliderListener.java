/*
 * Gives the same scrubbing behaviour to MusicTwoFragment, which it reaches through the dialog
 * callback's holder to toggle tracking around a seek.
 */
package com.dallevex.vip.fragment;

import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

public final class MusicTwoSliderListener implements Slider.OnSliderTouchListener {

    public final MusicPlayDialogCallback callback;
    public final MediaPlayer mediaPlayer;

    public MusicTwoSliderListener(MusicPlayDialogCallback callback, MediaPlayer mediaPlayer) {
        this.callback = callback;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final void onStartTrackingTouch(@NonNull Slider slider) {
        MusicTwoFragment.setTrackingProgress(this.callback.holder.this$0, false);
    }

    @Override
    public final void onStopTrackingTouch(@NonNull Slider slider) {
        // The float slider value is truncated to int milliseconds before seekTo. For example,
        // 5000.7 seeks to 5000.
        int time = (int) slider.getValue();
        this.mediaPlayer.seekTo(time);
        MusicTwoFragment.setTrackingProgress(this.callback.holder.this$0, true);
    }
}
