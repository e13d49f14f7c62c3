package com.google.android.exoplayer2;

public final class u641ufed9u630ufedd_2 implements com.google.android.exoplayer2.util.ufeddu641ufef1u647_2.ufeddu628u640u642 {
    public final int ﻝجﻭق;
    public final Player.PositionInfo فمضﺝ;
    public final Player.PositionInfo ﻭﻍﺫﻉ;

    public u641ufed9u630ufedd_2(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        this.ﻝجﻭق = reason;
        this.فمضﺝ = oldPosition;
        this.ﻭﻍﺫﻉ = newPosition;
    }

    /**
     * Both overloads are called, single-argument first, so listeners overriding either one receive
     * the event.
     */
    @Override
    public final void invoke(Object obj) {
        Player.Listener listener = (Player.Listener) obj;
        int i = this.ﻝجﻭق;
        listener.onPositionDiscontinuity(i);
        listener.onPositionDiscontinuity(this.فمضﺝ, this.ﻭﻍﺫﻉ, i);
    }
}
