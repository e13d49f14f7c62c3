/*
 * Carries an event time and an int playback state, and on invoke passes both to an
 * AnalyticsListener's onPlaybackStateChanged.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class PlaybackStateAction implements ListenerSet.Event {
    public PlaybackStateAction(AnalyticsListener.EventTime eventTime, int playbackState) {
        this.eventTime = eventTime;
        this.playbackState = playbackState;
    }

    /**
     * playbackState is passed on unchecked, so any int reaches the listener as given.
     */
    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onPlaybackStateChanged(eventTime, playbackState);
    }

    public final AnalyticsListener.EventTime eventTime;
    public final int playbackState;
}
