/*
 * Handles a button click in an avatar dialog: action 0 passes the dialog and view to
 * AvatarMakeActivity.confirmAvatar, and any other action only dismisses the dialog.
 */
package com.dallevex.vip.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class AvatarDialogClickListener implements View.OnClickListener {
    public final int action;
    public final AlertDialog dialog;
    public AvatarDialogClickListener(AlertDialog dialog, int action) {
        this.action = action; this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: AvatarMakeActivity.confirmAvatar(dialog, v); break;
            default: dialog.dismiss(); break;
        }
    }
}
