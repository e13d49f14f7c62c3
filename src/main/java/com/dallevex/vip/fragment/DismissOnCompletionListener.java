/*
 * Closes a bottom-sheet dialog when its MediaPlayer reaches the end of playback, so the player
 * sheet closes once a track finishes.
 */
package com.dallevex.vip.fragment;

import android.media.MediaPlayer;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DismissOnCompletionListener implements MediaPlayer.OnCompletionListener {

    public final BottomSheetDialog dialog;

    public DismissOnCompletionListener(BottomSheetDialog dialog) {this.dialog = dialog;}

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {dialog.dismiss();}

}
