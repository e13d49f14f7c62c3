/*
 * Stores two objects that each of three callbacks reads differently. For the ExoPlayer event they
 * are an EventTime and MediaMetadata sent to an AnalyticsListener. For load-more they are an
 * avatar fragment and its binding. For refresh they are an image activity and a string, passed on
 * with the refresh layout. An instance works only for the role whose types it was built with.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.util.ListenerSet;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.dallevex.vip.activity.SgameImageActivity;
import com.dallevex.vip.databinding.FragmentAvatarBinding;
import com.dallevex.vip.fragment.AvatarFragment;

public final class MediaMetadataAction implements ListenerSet.Event, OnRefreshListener, OnLoadMoreListener {
    public MediaMetadataAction(Object p0, Object p1) {
        this.eventTime = p0;
        this.metadata = p1;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object p0) {
        ((AnalyticsListener) p0).onMediaMetadataChanged((AnalyticsListener.EventTime) this.eventTime, (MediaMetadata) this.metadata);
    }

    /**
     * The RefreshLayout argument is not used here, unlike in onRefresh.
     */
    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public void onLoadMore(RefreshLayout p0) {
        ((AvatarFragment) this.eventTime).loadMore((FragmentAvatarBinding) this.metadata);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnRefreshListener
    public void onRefresh(RefreshLayout p0) {
        ((SgameImageActivity) this.eventTime).onGetImage((String) this.metadata, p0);
    }

    public final Object eventTime;
    public final Object metadata;
}
