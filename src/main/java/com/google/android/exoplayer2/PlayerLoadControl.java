/*
 * Declares the calls through which a load controller supplies an allocator and back-buffer
 * settings and receives prepare, stop, release and track-selection notices. It also decides
 * whether playback may start or loading should continue.
 */
package com.google.android.exoplayer2;

public interface PlayerLoadControl {
    com.google.android.exoplayer2.upstream.Allocator getAllocator();

    long getBackBufferDurationUs();

    boolean retainBackBufferFromKeyframe();

    void onPrepared();

    void onStopped();

    void onReleased();

    void onTracksSelected(Renderer[] renderers, com.google.android.exoplayer2.trackselection.ExoTrackSelection[] selections);

    boolean shouldStartPlayback(long time, float rate, boolean flag, long otherTime);

    boolean shouldContinueLoading(long time, float rate);
}
