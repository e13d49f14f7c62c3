/*
 * Fixes one media item and one transition reason at construction, so a listener set can replay the
 * same transition to each registered Player.Listener.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Each invoke delivers the stored media item and reason to onMediaItemTransition.
 */
public final class MediaItemTransitionEvent implements ListenerSet.Event<Player.Listener> {
    public final MediaItem mediaItem;
    public final int reason;

    public MediaItemTransitionEvent(MediaItem mediaItem, int reason){
        this.mediaItem = mediaItem;
        this.reason = reason;
    }

    @Override
    public void invoke(Player.Listener listener){
        // There is no null check, so a null item is passed through as it is.
        listener.onMediaItemTransition(mediaItem, reason);
    }
}
