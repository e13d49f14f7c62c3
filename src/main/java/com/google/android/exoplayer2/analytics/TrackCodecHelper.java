/*
 * A static helper that sets a codec name on an android.media.metrics TrackChangeEvent.Builder,
 * which needs API 31.
 */
package com.google.android.exoplayer2.analytics;

import android.media.metrics.TrackChangeEvent;

public final class TrackCodecHelper {
    public static void applyCodecName(TrackChangeEvent.Builder builder, String codecName) {
        builder.setCodecName(codecName);
    }
}
