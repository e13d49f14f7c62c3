/*
 * Delivers a play-when-ready change to a player listener.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayWhenReadyChangedEvent implements ListenerSet.Event<Player.Listener> {
    public final PlaybackInfo playbackInfo;
    /**
     * Passed as the second argument of onPlayWhenReadyChanged, so it is the change reason, not the
     * flag itself.
     */
    public final int playWhenReady;

    public PlayWhenReadyChangedEvent(PlaybackInfo playbackInfo, int playWhenReady){
        this.playbackInfo = playbackInfo;
        this.playWhenReady = playWhenReady;
    }

    @Override
    public void invoke(Player.Listener listener){
        listener.onPlayWhenReadyChanged(playbackInfo.playWhenReady, playWhenReady);
    }
}
