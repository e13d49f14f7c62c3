/*
 * Frame that keeps its RotatePan child and reports where a spin stopped. When the spin's animator
 * listener calls onPanStopped, it waits delayTime milliseconds, re-enables the start button and
 * passes the wheel's selected position to the end listener. The start button is looked up by id on
 * each call.
 */
package com.dallevex.vip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the lucky wheel's RotatePan and its start button (the child with id go); tells the end
 * listener where the wheel stopped.
 */
public class LuckPanLayout extends FrameLayout {
    public RotatePan rotatePan;
    private AnimationEndListener animationEndListener;
    /**
     * Milliseconds; at the default of zero the callback is still posted rather than run at once.
     */
    private int delayTime;

    public interface AnimationEndListener {
        void endAnimation(int position);
    }

    public LuckPanLayout(Context context) {
        super(context);
    }

    public LuckPanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only a RotatePan child is kept; a later RotatePan replaces an earlier one.
        if (child instanceof RotatePan) {
            rotatePan = (RotatePan) child;
        }
    }

    public void setAnimationEndListener(AnimationEndListener listener) {
        this.animationEndListener = listener;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setStartBtnEnable(boolean enable) {
        View go = findViewById(com.dallevex.vip.R.id.go);
        if (go != null) {
            go.setEnabled(enable);
        }
    }

    void onPanStopped() {
        postDelayed(() -> {
            setStartBtnEnable(true);
            if (animationEndListener != null) {
                // Needs a RotatePan child to have been added by now.
                animationEndListener.endAnimation(rotatePan.getSelectedPosition());
            }
        }, delayTime);
    }
}
