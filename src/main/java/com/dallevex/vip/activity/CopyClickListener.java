/*
 * Click handler with two modes, fixed by which constructor built it. Mode 0, from the
 * MusicSearchActivity constructor, delegates to MusicSearchActivity.saveMusicEdit with the edit
 * dialog's binding. Mode 1, from the PictureBingActivity$1 constructor, closes the dialog, puts
 * one value from a HashMap row onto the system clipboard as plain text and shows a short toast.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.databinding.DialogEditMusicBinding;

import java.util.HashMap;

public final class CopyClickListener implements View.OnClickListener {
    /**
     * Set only by the constructors: 0 for the music edit dialog and 1 for the clipboard copy,
     * which the switch handles in its default branch.
     */
    public final int type;
    public final Object owner;
    public final Object data;
    public final AlertDialog dialog;

    public CopyClickListener(AlertDialog dialog, MusicSearchActivity musicSearchActivity, DialogEditMusicBinding dialogEditMusicBinding) {
        this.type = 0;
        this.owner = musicSearchActivity;
        this.data = dialogEditMusicBinding;
        this.dialog = dialog;
    }

    public CopyClickListener(PictureBingActivity$1 pictureBingActivity$1, AlertDialog dialog, HashMap hashMap) {
        this.type = 1;
        this.owner = pictureBingActivity$1;
        this.dialog = dialog;
        this.data = hashMap;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                MusicSearchActivity.saveMusicEdit((MusicSearchActivity) this.owner, (DialogEditMusicBinding) this.data, this.dialog, view);
                return;
            default:
                final PictureBingActivity$1 pictureBingActivity$1 = (PictureBingActivity$1) this.owner;
                pictureBingActivity$1.getClass();
                // The dialog is dismissed before the copy, so it is already closed even if the
                // clipboard call throws.
                this.dialog.dismiss();
                ((ClipboardManager) pictureBingActivity$1.pictureBingActivity.context.getSystemService(PictureBingActivity$1.stringDecrypt(
                        "00474d515a45465b5e"))).setPrimaryClip(ClipData.newPlainText(PictureBingActivity$1.stringDecrypt(
                        "00474d515a45465b5e"), String.valueOf(((HashMap) this.data).get(PictureBingActivity$1.stringDecrypt(
                        "164f56")))));
                // The third argument 0 is Toast.LENGTH_SHORT.
                Toast.makeText(pictureBingActivity$1.pictureBingActivity.context, PictureBingActivity$1.stringDecrypt(
                                "8609612025761826503d275d"), 0)
                        .show();
                return;
        }
    }
}
