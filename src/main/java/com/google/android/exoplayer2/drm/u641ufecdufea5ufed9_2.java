package com.google.android.exoplayer2.drm;

import android.view.ViewGroup;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

/** The app's shorthand for animating the next layout change under a root view. */
public final class u641ufecdufea5ufed9_2 {
    public static void ﺵﺱﻭع(ViewGroup root) {
        TransitionManager.beginDelayedTransition(root, new AutoTransition());
    }
}
