/*
 * Keeps an event time and playback parameters from construction and, when ListenerSet delivers the
 * event, passes both unchanged to the AnalyticsListener's onPlaybackParametersChanged.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlaybackParametersAction implements ListenerSet.Event {
    public PlaybackParametersAction(AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {
        this.eventTime = eventTime;
        this.playbackParameters = playbackParameters;
    }

    /**
     * The argument must be an AnalyticsListener, or the cast throws ClassCastException.
     */
    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onPlaybackParametersChanged(eventTime, playbackParameters);
    }

    public final AnalyticsListener.EventTime eventTime;
    public final PlaybackParameters playbackParameters;
}
