/*
 * Holds an event time and a repeat mode int, and on invoke passes both to an AnalyticsListener's
 * onRepeatModeChanged.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class RepeatModeAction implements ListenerSet.Event {
    public RepeatModeAction(AnalyticsListener.EventTime eventTime, int repeatMode) {
        this.eventTime = eventTime;
        this.repeatMode = repeatMode;
    }

    /**
     * repeatMode is passed on as the raw int, with no check that it is a known mode.
     */
    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onRepeatModeChanged(eventTime, repeatMode);
    }

    public final AnalyticsListener.EventTime eventTime;
    public final int repeatMode;
}
