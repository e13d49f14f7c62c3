package com.google.android.exoplayer2;

/**
 * Callbacks and queries driven by the player; both boolean queries take a long time value and a
 * float rate.
 */
public interface u640ufed9ufeedu63a_2 {
    com.google.android.exoplayer2.upstream.Allocator ﻝجﻭق();

    long بﺙذن();

    boolean ﻝبـق();

    void onPrepared();

    void ثيغه();

    void فمضﺝ();

    void ﺯﺵتﻝ(Renderer[] renderers, com.google.android.exoplayer2.trackselection.ExoTrackSelection[] selections);

    boolean ﺙلﺩج(long time, float rate, boolean flag, long otherTime);

    boolean ﺵﺱﻭع(long time, float rate);
}
