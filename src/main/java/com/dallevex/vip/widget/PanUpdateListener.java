package com.dallevex.vip.widget;

import android.animation.ValueAnimator;

/** Turns the wheel to each value of the spin animation. */
public class PanUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final RotatePan rotatePan;

    public PanUpdateListener(RotatePan rotatePan) {
        this.rotatePan = rotatePan;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        rotatePan.rotation = (int) animation.getAnimatedValue();
        rotatePan.invalidate();
    }
}
