/*
 * Holds an event time and a PlaybackException and, when invoked, delivers them to an
 * AnalyticsListener's onPlayerError.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayerErrorEvent implements ListenerSet.Event {
    public PlayerErrorEvent(AnalyticsListener.EventTime eventTime, PlaybackException error) {
        this.eventTime = eventTime;
        this.error = error;
    }

    /**
     * This calls onPlayerError, not onPlayerErrorChanged as PlayerErrorAction does, so the two
     * events reach different listener methods.
     */
    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onPlayerError(eventTime, error);
    }

    public final AnalyticsListener.EventTime eventTime;
    public final PlaybackException error;
}
