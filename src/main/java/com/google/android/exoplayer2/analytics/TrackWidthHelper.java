/*
 * A static helper that sets the width on an android.media.metrics TrackChangeEvent.Builder.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.TrackChangeEvent;

public final class TrackWidthHelper {
    public static void applyWidth(TrackChangeEvent.Builder builder, int width) {
        builder.setWidth(width);
    }
}
