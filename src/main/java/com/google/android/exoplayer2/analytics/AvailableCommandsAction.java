/*
 * Lets one object serve as an ExoPlayer ListenerSet event and as a SmartRefreshLayout load-more
 * listener. invoke passes target and payload to an AnalyticsListener when the available commands
 * change. onLoadMore uses type to choose which fragment loads the next page. The fields are fixed
 * when the object is built, so they must match whichever role is triggered, or a cast throws
 * ClassCastException.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.dallevex.vip.databinding.FragmentMusicOneBinding;
import com.dallevex.vip.databinding.FragmentWallBinding;
import com.dallevex.vip.fragment.MusicOneFragment;
import com.dallevex.vip.fragment.StickerFragment;
import com.dallevex.vip.music.fragment.MusicListFragment;

/**
 * type only affects onLoadMore. invoke always reads target and payload as EventTime and
 * Player.Commands.
 */
public final class AvailableCommandsAction implements ListenerSet.Event, OnLoadMoreListener {
    public AvailableCommandsAction(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).onAvailableCommandsChanged((AnalyticsListener.EventTime) this.target, (Player.Commands) this.payload);
    }

    @Override // com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
    public void onLoadMore(RefreshLayout p0) {
        // Types 1 and 2 select the music and sticker fragments. Every other value, including 0,
        // takes the search path, so an unexpected type does not throw here but still needs a
        // MusicListFragment target and a String payload.
        switch (this.type) {
            case 1:
                ((MusicOneFragment) this.target).doLoadNextPage((FragmentMusicOneBinding) this.payload, p0);
                return;
            case 2:
                StickerFragment.loadMore((StickerFragment) this.target, (FragmentWallBinding) this.payload, p0);
                return;
            default:
                MusicListFragment.invokeSearchSong((MusicListFragment) this.target, (String) this.payload, p0);
                return;
        }
    }

    public final int type;
    public final Object payload;
    public final Object target;
}
