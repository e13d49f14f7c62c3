/*
 * Cleans up when the music sheet closes: it resets the fragment's shared MediaPlayer and removes
 * the progress runnable from the fragment's handler, so the seekbar stops updating.
 */
package com.dallevex.vip.fragment;

import android.content.DialogInterface;

public final class MusicDialogDismissListener implements DialogInterface.OnDismissListener {

    public final MusicPlayDialogCallback holder;

    public MusicDialogDismissListener(MusicPlayDialogCallback holder) {this.holder = holder;}

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // reset returns the player to idle, which lets the next sheet call setDataSource again.
        MusicTwoFragment.getMediaPlayer(holder.holder.this$0).reset();
        MusicTwoFragment fragment = holder.holder.this$0;
        MusicTwoFragment.getHandler(fragment).removeCallbacks(MusicTwoFragment.getProgressRunnable(fragment));
    }

}
