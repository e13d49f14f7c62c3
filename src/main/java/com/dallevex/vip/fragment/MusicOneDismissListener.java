/*
 * When the player dialog is dismissed, resets the fragment's MediaPlayer and removes its pending
 * runnable from the handler, so playback and scheduled updates stop together.
 */
package com.dallevex.vip.fragment;

import android.content.DialogInterface;

public final class MusicOneDismissListener implements DialogInterface.OnDismissListener {

    public final MusicOneFragment$3 parent;

    public MusicOneDismissListener(MusicOneFragment$3 parent) {
        this.parent = parent;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialog) {
        MusicOneFragment.getMediaPlayer(this.parent.fragment).reset();
        MusicOneFragment.getHandler(this.parent.fragment).removeCallbacks(MusicOneFragment.getRunnable(this.parent.fragment));
    }
}
