/*
 * Supplies position and playback parameters from either an internal clock built on the given clock
 * or an optional delegate media clock. The flag ﺹﻅﻍز, true from construction, picks the internal
 * clock for position reads, while parameter reads prefer the delegate whenever one is set.
 */
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.ufea9u630u62dufebd_2;
import com.google.android.exoplayer2.util.ufeafu638ufe95u62d_2;
import com.google.android.exoplayer2.util.ufecdu628ufeafufeab_2;

public final class u63aufeddu632u62b_2 implements ufecdu628ufeafufeab_2 {
    public final ufeb5ufeadu638u62f_2 فمضﺝ;
    public final ufea9u630u62dufebd_2 ﻝجﻭق;

    @Nullable
    public ufecdu628ufeafufeab_2 غﻝزث;

    @Nullable
    public Renderer ﻭﻍﺫﻉ;
    public boolean ﺝمحﺯ;
    public boolean ﺹﻅﻍز;

    public u63aufeddu632u62b_2(ufeb5ufeadu638u62f_2 player, ufeafu638ufe95u62d_2 clock) {
        this.فمضﺝ = player;
        this.ﻝجﻭق = new ufea9u630u62dufebd_2(clock);
        this.ﺹﻅﻍز = true;
    }

    // Reads the standalone clock while it is in use, otherwise the delegate clock
    @Override
    public final long ﺝمحﺯ() {
        // With the flag false the delegate is used without a null check, so غﻝزث must be set
        // before the flag is cleared.
        if (this.ﺹﻅﻍز) {
            return this.ﻝجﻭق.ﺝمحﺯ();
        }
        ufecdu628ufeafufeab_2 mediaClock = this.غﻝزث;
        return mediaClock.ﺝمحﺯ();
    }

    @Override
    public final u643u630ufe8fufef1_2 ﺩذحﺽ() {
        ufecdu628ufeafufeab_2 mediaClock = this.غﻝزث;
        return mediaClock != null ? mediaClock.ﺩذحﺽ() : this.ﻝجﻭق.ﺹﻅﻍز;
    }

    @Override
    public final void ﻙﺫتك(u643u630ufe8fufef1_2 playbackParameters) {
        ufecdu628ufeafufeab_2 mediaClock = this.غﻝزث;
        if (mediaClock != null) {
            mediaClock.ﻙﺫتك(playbackParameters);
            // Reads back the delegate's result so the internal clock holds the parameters the
            // delegate actually took, not the requested ones.
            playbackParameters = this.غﻝزث.ﺩذحﺽ();
        }
        this.ﻝجﻭق.ﻙﺫتك(playbackParameters);
    }
}
