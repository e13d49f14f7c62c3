/*
 * Receives touch start and stop on the word-board size slider; each callback only casts its
 * argument to a local, changing no state.
 */
package com.dallevex.vip.activity;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

public final class WordBoardSliderTouchListener implements Slider.OnSliderTouchListener {

    @Override
    public void onStartTrackingTouch(@NonNull Slider slider) {
        Slider value = (Slider) slider;
    }

    @Override
    public void onStopTrackingTouch(@NonNull Slider slider) {
        Slider value2 = (Slider) slider;
    }
}
