/*
 * Carries one skip-silence flag, fixed at construction, and hands it to a player listener when
 * invoked. A listener of another type throws ClassCastException.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;

public final class SkipSilenceEnabledEvent implements ListenerSet.Event {
    public final boolean skipSilenceEnabled;

    public SkipSilenceEnabledEvent(boolean z) {
        this.skipSilenceEnabled = z;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onSkipSilenceEnabledChanged(this.skipSilenceEnabled);
    }
}
