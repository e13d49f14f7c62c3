/*
 * Closes a bottom sheet dialog when media playback finishes. It is registered as a MediaPlayer
 * completion listener and calls dismiss on the dialog given at construction.
 */
package com.dallevex.vip.fragment;

import android.media.MediaPlayer;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDismissListener implements MediaPlayer.OnCompletionListener {
    public final BottomSheetDialog bottomSheetDialog;

    public DialogDismissListener(BottomSheetDialog bottomSheetDialog) {
        this.bottomSheetDialog = bottomSheetDialog;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.bottomSheetDialog.dismiss();
    }
}
