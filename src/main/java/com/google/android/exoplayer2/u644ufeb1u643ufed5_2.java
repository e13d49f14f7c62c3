/*
 * Forwards renderer callbacks to the player: one calls غﻝزث(2) on the player's ﺯكعض, the other
 * sets the player's ﺥبضﺱ flag.
 */
package com.google.android.exoplayer2;

public final class u644ufeb1u643ufed5_2 implements Renderer.ufeddu628u640u642 {
    public final ufeb5ufeadu638u62f_2 ﻝبـق;

    public u644ufeb1u643ufed5_2(ufeb5ufeadu638u62f_2 player) {
        this.ﻝبـق = player;
    }

    @Override
    public final void ﺯﺵتﻝ() {
        this.ﻝبـق.ﺯكعض.غﻝزث(2);
    }

    @Override
    public final void ﻝبـق() {
        this.ﻝبـق.ﺥبضﺱ = true;
    }
}
