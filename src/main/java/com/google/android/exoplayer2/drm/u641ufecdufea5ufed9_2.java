package com.google.android.exoplayer2.drm;

import android.view.ViewGroup;

import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

/**
 * App helper (an outline of a call written out in full elsewhere in the app): animate the next
 * layout change under the given root.
 */
public final class u641ufecdufea5ufed9_2 {
    public static void ﺵﺱﻭع(ViewGroup root) {
        TransitionManager.beginDelayedTransition(root, new AutoTransition());
    }
}
