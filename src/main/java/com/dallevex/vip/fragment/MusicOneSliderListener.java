/*
 * Lets the user scrub playback with a slider. Tracking is switched off when a drag starts and back
 * on after the player seeks to the released position.
 */
package com.dallevex.vip.fragment;

import android.media.MediaPlayer;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

public final class MusicOneSliderListener implements Slider.OnSliderTouchListener {

    public final MusicOneFragment$3 parent;
    public final MediaPlayer mediaPlayer;

    public MusicOneSliderListener(MusicOneFragment$3 parent, MediaPlayer mediaPlayer) {
        this.parent = parent;
        this.mediaPlayer = mediaPlayer;
    }

    @Override // com.google.android.material.slider.BaseOnSliderTouchListener
    public final void onStartTrackingTouch(@NonNull Slider slider) {
        MusicOneFragment.setTrackingProgress(this.parent.fragment, false);
    }

    @Override // com.google.android.material.slider.BaseOnSliderTouchListener
    public final void onStopTrackingTouch(@NonNull Slider slider) {
        // The slider value goes straight to seekTo, which takes milliseconds. The slider's range
        // must therefore be in milliseconds of the track, and the float is truncated, so 12345.9
        // becomes 12345.
        int time = (int) slider.getValue();
        this.mediaPlayer.seekTo(time);
        MusicOneFragment.setTrackingProgress(this.parent.fragment, true);
    }
}
