/*
 * Holds two objects that act either as a FailableFunction and its input for the Apache Commons
 * supplier role, or as an EventTime and DecoderCounters for the ExoPlayer listener event role.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

import org.apache.commons.lang3.function.Failable;
import org.apache.commons.lang3.function.FailableFunction;
import org.apache.commons.lang3.function.FailableSupplier;

public final class DecoderEnabledAction implements ListenerSet.Event, FailableSupplier {
    public DecoderEnabledAction(Object p0, Object p1) {
        this.function = p0;
        this.input = p1;
    }

    @Override // org.apache.commons.lang3.function.FailableSupplier
    public Object get() {
        // The cast of function to FailableFunction means an instance built for the event role
        // throws ClassCastException here.
        return Failable.فﻍﺥﻙ((FailableFunction) this.function, this.input);
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object p0) {
        AnalyticsListener analyticsListener = (AnalyticsListener) p0;
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.function;
        DecoderCounters decoderCounters = (DecoderCounters) this.input;
        // The video-specific callback runs before the generic decoder callback, which receives 2
        // as its track type argument.
        analyticsListener.onVideoEnabled(eventTime, decoderCounters);
        analyticsListener.onDecoderEnabled(eventTime, 2, decoderCounters);
    }

    public final Object function;
    public final Object input;
}
