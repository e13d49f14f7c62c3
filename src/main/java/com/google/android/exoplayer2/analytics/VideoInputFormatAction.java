/*
 * Delivers a video input format change to an AnalyticsListener through three callbacks in turn:
 * the two-argument video form, the three-argument video form, and then the generic decoder form
 * with track type 2.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

public final class VideoInputFormatAction implements ListenerSet.Event {
    public VideoInputFormatAction(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation reuseEvaluation) {
        this.eventTime = eventTime;
        this.format = format;
        this.reuseEvaluation = reuseEvaluation;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        AnalyticsListener.EventTime eventTime = this.eventTime;
        Format format = this.format;
        // Both video overloads run before the generic decoder callback, and reuseEvaluation
        // reaches only the three-argument overload.
        analyticsListener.onVideoInputFormatChanged(eventTime, format);
        analyticsListener.onVideoInputFormatChanged(eventTime, format, reuseEvaluation);
        analyticsListener.onDecoderInputFormatChanged(eventTime, 2, format);
    }

    public final AnalyticsListener.EventTime eventTime;
    public final Format format;
    public final DecoderReuseEvaluation reuseEvaluation;
}
