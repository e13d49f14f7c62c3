/*
 * Wires the three buttons of a wallpaper search dialog when it appears, and gives each handler the
 * owner, dialog and map. Each handler is set on the button view itself, which replaces the
 * dialog's default close-on-click handling.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

public final class WallpaperDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final HashMap map;
    public final WallpaperSearchActivity$1 owner;

    public WallpaperDialogShowListener(WallpaperSearchActivity$1 owner, AlertDialog alertDialog, HashMap map) {
        this.owner = owner;
        this.dialog = alertDialog;
        this.map = map;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        WallpaperSearchActivity$1 owner = this.owner;
        AlertDialog dialog = this.dialog;
        // -1, -2 and -3 are the DialogInterface positive, negative and neutral button ids. They
        // are looked up in onShow because the buttons exist only once the dialog is shown.
        View positiveButton = dialog.getButton(-1);
        View negativeButton = dialog.getButton(-2);
        View neutralButton = dialog.getButton(-3);
        HashMap map = this.map;
        positiveButton.setOnClickListener(new SearchResultClickListener(owner, dialog, map, 1));
        negativeButton.setOnClickListener(new DialogClickListener4(owner, dialog, map, 1));
        neutralButton.setOnClickListener(new WallpaperSearchClickListener(owner, dialog, map));
    }
}
