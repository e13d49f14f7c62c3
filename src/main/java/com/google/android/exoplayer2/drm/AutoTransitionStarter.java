package com.google.android.exoplayer2.drm;

import android.view.ViewGroup;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

/**
 * The optimizer's outline of {@code TransitionManager.beginDelayedTransition(root, new
 * AutoTransition())} (an app helper, not ExoPlayer's).
 */
public final class AutoTransitionStarter {

    public static void beginAutoTransition(ViewGroup root) {
        TransitionManager.beginDelayedTransition(root, new AutoTransition());
    }
}
