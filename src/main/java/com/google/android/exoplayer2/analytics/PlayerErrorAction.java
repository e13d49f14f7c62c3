/*
 * Links an ExoPlayer listener event and a SmartRefreshLayout load-more callback through one pair
 * of stored objects. invoke reports a changed player error to an AnalyticsListener. onLoadMore
 * asks a wall fragment to load more data, using its binding and the refresh layout that fired.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.util.ListenerSet;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.dallevex.vip.databinding.FragmentWallBinding;
import com.dallevex.vip.fragment.WallFragment;

/**
 * Fields are typed Object because they serve two roles: event time and error for invoke, fragment
 * and binding for onLoadMore.
 */
public final class PlayerErrorAction implements ListenerSet.Event, OnLoadMoreListener {
    public PlayerErrorAction(Object p0, Object p1) {
        this.eventTime = p0;
        this.error = p1;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object p0) {
        ((AnalyticsListener) p0).onPlayerErrorChanged((AnalyticsListener.EventTime) this.eventTime, (PlaybackException) this.error);
    }

    /**
     * These casts differ from invoke's, so an instance built for the player error role throws
     * ClassCastException if it is used as a load-more listener.
     */
    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public void onLoadMore(RefreshLayout p0) {
        ((WallFragment) this.eventTime).loadMoreData((FragmentWallBinding) this.error, p0);
    }

    public final Object eventTime;
    public final Object error;
}
