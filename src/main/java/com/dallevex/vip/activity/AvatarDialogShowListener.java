/*
 * Attaches click handlers to the three buttons of an avatar dialog once it is shown, and hands
 * each handler the same owner, dialog and map. The buttons are looked up in onShow because the
 * dialog creates them when it is shown.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

public final class AvatarDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final HashMap map;
    public final AvatarTwoActivity$2 owner;

    public AvatarDialogShowListener(AvatarTwoActivity$2 owner, AlertDialog alertDialog, HashMap map) {
        this.owner = owner;
        this.dialog = alertDialog;
        this.map = map;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AvatarTwoActivity$2 owner = this.owner;
        AlertDialog dialog = this.dialog;
        // -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL. A
        // listener set directly on a button replaces the dialog's default close-on-click, so the
        // dialog stays open unless the handler dismisses it.
        View positiveButton = dialog.getButton(-1);
        View negativeButton = dialog.getButton(-2);
        View neutralButton = dialog.getButton(-3);
        HashMap map = this.map;
        positiveButton.setOnClickListener(new ClipboardCopyClickListener(owner, dialog, map, 1));
        negativeButton.setOnClickListener(new com.dallevex.vip.ActionClickListener2(owner, dialog, map, 1));
        neutralButton.setOnClickListener(new MultiActionClickListener2(owner, dialog, map, 0));
    }
}
