/*
 * Wraps one position jump as a ListenerSet event: the old and new positions and the reason are
 * fixed at construction, then handed to each Player.Listener on dispatch.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;

public final class PositionDiscontinuityEvent implements ListenerSet.Event {
    public final int reason;
    public final Player.PositionInfo oldPosition;
    public final Player.PositionInfo newPosition;

    /**
     * Positions come first and the reason last, unlike the field order, and both positions share
     * one type, so swapping them still compiles.
     */
    public PositionDiscontinuityEvent(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        this.reason = reason;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    /**
     * Both overloads are called, single-argument first, so listeners overriding either one receive
     * the event.
     */
    @Override
    public final void invoke(Object obj) {
        Player.Listener listener = (Player.Listener) obj;
        int i = this.reason;
        listener.onPositionDiscontinuity(i);
        listener.onPositionDiscontinuity(this.oldPosition, this.newPosition, i);
    }
}
