package com.dallevex.vip.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** At the end of a spin, keeps the angle within one turn and tells the wheel's layout. */
public class PanAnimatorListener extends AnimatorListenerAdapter {
    private final RotatePan rotatePan;

    public PanAnimatorListener(RotatePan rotatePan) {
        this.rotatePan = rotatePan;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        rotatePan.rotation %= 360;
        if (rotatePan.getParent() instanceof LuckPanLayout) {
            ((LuckPanLayout) rotatePan.getParent()).onPanStopped();
        }
    }
}
