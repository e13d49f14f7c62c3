package com.dallevex.vip.activity;

import androidx.annotation.NonNull;

import com.google.android.material.slider.BaseOnSliderTouchListener;
import com.google.android.material.slider.Slider;

public final class WordBoardSliderTouchListener implements BaseOnSliderTouchListener {

    @Override
    public void onStartTrackingTouch(@NonNull Object slider) {
        Slider value = (Slider) slider;
    }

    @Override
    public void onStopTrackingTouch(@NonNull Object slider) {
        Slider value2 = (Slider) slider;
    }
}
