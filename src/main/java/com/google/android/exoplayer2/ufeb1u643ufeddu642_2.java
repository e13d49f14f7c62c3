package com.google.android.exoplayer2;

public final class ufeb1u643ufeddu642_2 implements com.google.android.exoplayer2.util.ufeddu641ufef1u647_2.ufeddu628u640u642 {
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
