/*
 * Carries a playback snapshot and an int so a listener set can report the snapshot's timeline to
 * player listeners.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;

public final class MorseCharacterFactory implements ListenerSet.Event {

    public final PlaybackInfo holder;
    public final int index;

    public MorseCharacterFactory(PlaybackInfo holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    /**
     * The stored index is passed unchanged as the timeline-change reason.
     */
    @Override
    public final void invoke(Object invokeObject) {
        PlaybackInfo eventHolder = holder;
        int indexValue = index;

        ((Player.Listener) invokeObject).onTimelineChanged(eventHolder.timeline, indexValue);
    }
}
