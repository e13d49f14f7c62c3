package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;

public final class u641ufed9u630ufedd_2 implements ListenerSet.Event {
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
