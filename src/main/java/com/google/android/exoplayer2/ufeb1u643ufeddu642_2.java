package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;

public final class ufeb1u643ufeddu642_2 implements ListenerSet.Event {
    /**
     * Fixed at construction, so every listener it is invoked on gets the same value.
     */
    public final boolean ﻝجﻭق;

    public ufeb1u643ufeddu642_2(boolean z) {
        this.ﻝجﻭق = z;
    }

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onSkipSilenceEnabledChanged(this.ﻝجﻭق);
    }
}
