/*
 * Dialog show listener for two search screens. Depending on the selector, it passes the dialog and
 * its payload to the music search screen (an edit-dialog binding) or to the picture search screen
 * (a string) once the dialog is visible.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.base.BaseActivity;
import com.dallevex.vip.databinding.DialogEditMusicBinding;

public final  class EditDialogShowListener implements android.content.DialogInterface.OnShowListener {
    public final BaseActivity activity;
    public final AlertDialog dialog;
    public final Object payload;
    public final int selector;

    public EditDialogShowListener(BaseActivity activity, AlertDialog dialog, Object payload, int selector) {
        this.selector = selector;
        this.activity = activity;
        this.dialog   = dialog;
        this.payload  = payload;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Selector 0 expects a music search activity with a binding payload; any other value
        // expects a picture search activity with a String payload.
        switch (selector) {

            case 0: {
                AlertDialog alertDialog = dialog;
                DialogEditMusicBinding dialogEditMusicBinding = (DialogEditMusicBinding) payload;
                // The binding is passed in so the screen can reach the edit dialog's views once it
                // has been shown.
                MusicSearchActivity.onEditDialogShow((MusicSearchActivity) activity, alertDialog, dialogEditMusicBinding, dialogInterface);
                return;
            }
            default: {
                AlertDialog alertDialog = dialog;
                String str = (String) payload;
                // Buttons are set up here rather than before show because AlertDialog creates its
                // buttons only when it is shown.
                SearchPictureActivity.setupDialogButtons((SearchPictureActivity) activity, alertDialog, str, dialogInterface);
                return;
            }
        }
    }
}
