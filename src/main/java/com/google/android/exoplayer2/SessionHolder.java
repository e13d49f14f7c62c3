/*
 * Holds a nullable Format and DrmSession pair; clear drops both references at once.
 */
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

public final class SessionHolder {

    public @Nullable Format track;
    public @Nullable DrmSession drmSession;

    public final void clear() {
        this.drmSession = null;
        this.track = null;
    }
}
