/*
 * When the dialog appears, attaches click handlers to an AlertDialog's three standard buttons.
 * Each handler gets the same owner, dialog and item map, so all three work on one shared set of
 * data.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

/**
 * Wires the positive, negative and neutral buttons of the dialog once it is shown.
 */
public final class AvatarTwoDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final HashMap items;
    public final AvatarTwoActivity$3 owner;

    public AvatarTwoDialogShowListener(AvatarTwoActivity$3 owner, AlertDialog dialog, HashMap items) {
        this.owner = owner;
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Button button;
        Button button2;
        Button button3;
        // The buttons are fetched in onShow because an AlertDialog's getButton returns them only
        // once the dialog has been created and shown; -1, -2 and -3 are DialogInterface's
        // positive, negative and neutral constants.
        button = this.dialog.getButton(-1);
        button2 = this.dialog.getButton(-2);
        button3 = this.dialog.getButton(-3);
        button.setOnClickListener(new AvatarBrowserClickListener(this.owner, this.dialog, this.items));
        button2.setOnClickListener(new MusicDialogClickListener(this.owner, this.dialog, this.items));
        button3.setOnClickListener(new DialogActionListener(this.owner, this.dialog, this.items, 0));
    }
}
