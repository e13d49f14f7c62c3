package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;

/**
 * Each invoke delivers the stored media item and reason to onMediaItemTransition.
 */
public final class u633u647u62dufef1_2 implements ListenerSet.Event<Player.Listener> {
    public final MediaItem mediaItem;
    public final int reason;

    public u633u647u62dufef1_2(MediaItem mediaItem, int reason){
        this.mediaItem = mediaItem;
        this.reason = reason;
    }

    @Override
    public void invoke(Player.Listener listener){
        listener.onMediaItemTransition(mediaItem, reason);
    }
}
