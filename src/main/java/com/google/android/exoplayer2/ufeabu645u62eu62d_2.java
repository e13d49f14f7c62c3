/*
 * Holds two immutable flags, compares and hashes by them, and writes them to an Android Bundle;
 * the no-argument constructor leaves both false, the boolean constructor sets the first true.
 */
package com.google.android.exoplayer2;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class ufeabu645u62eu62d_2 extends ufebdufea9u636u630_2 {
    public final boolean فمضﺝ;
    public final boolean ﻭﻍﺫﻉ;

    public ufeabu645u62eu62d_2() {
        this.فمضﺝ = false;
        this.ﻭﻍﺫﻉ = false;
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        // A null argument also fails this check, so equals(null) returns false.
        if (!(o instanceof ufeabu645u62eu62d_2)) {
            return false;
        }
        ufeabu645u62eu62d_2 other = (ufeabu645u62eu62d_2) o;
        return this.ﻭﻍﺫﻉ == other.ﻭﻍﺫﻉ && this.فمضﺝ == other.فمضﺝ;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.valueOf(this.فمضﺝ), Boolean.valueOf(this.ﻭﻍﺫﻉ)});
    }

    @Override
    public final Bundle toBundle() {
        // Keys are field indices encoded in base 36.
        Bundle bundle = new Bundle();
        // The constant int 0 goes under key "0", ahead of the flags under keys "1" and "2".
        bundle.putInt(Integer.toString(0, 36), 0);
        bundle.putBoolean(Integer.toString(1, 36), this.فمضﺝ);
        bundle.putBoolean(Integer.toString(2, 36), this.ﻭﻍﺫﻉ);
        return bundle;
    }

    public ufeabu645u62eu62d_2(boolean z) {
        // Because the first flag is always true here, an instance built with false still differs
        // from a default-constructed one.
        this.فمضﺝ = true;
        this.ﻭﻍﺫﻉ = z;
    }
}
