package com.google.android.exoplayer2.analytics;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.exoplayer2.util.ListenerSet;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.dallevex.vip.activity.AppListSearchActivity;

/**
 * Fields are typed Object because they serve two roles: event time and decoder name for invoke,
 * activity and edit text for onRefresh.
 */
public final class AudioDecoderReleasedAction implements ListenerSet.Event, OnRefreshListener {
    public AudioDecoderReleasedAction(Object p0, Object p1) {
        this.eventTime = p0;
        this.decoderName = p1;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object p0) {
        ((AnalyticsListener) p0).onAudioDecoderReleased((AnalyticsListener.EventTime) this.eventTime, (String) this.decoderName);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public void onRefresh(RefreshLayout p0) {
        // Throws ClassCastException unless this instance was built with an AppListSearchActivity
        // and an AppCompatEditText.
        AppListSearchActivity.dispatchRefresh((AppListSearchActivity) this.eventTime, (AppCompatEditText) this.decoderName, p0);
    }

    public final Object decoderName;
    public final Object eventTime;
}
