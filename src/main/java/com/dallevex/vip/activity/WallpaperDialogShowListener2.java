/*
 * Attaches custom click listeners to the positive, negative and neutral buttons of an AlertDialog
 * once it is shown, each built over the same owner, dialog and params map. The positive button
 * gets VideoParseClickListener with code 1, which dismisses the dialog and opens BrowserActivity.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

public final class WallpaperDialogShowListener2 implements DialogInterface.OnShowListener {

    public final WallpaperTwoActivity$5 owner;
    public final AlertDialog dialog;
    public final HashMap params;

    public WallpaperDialogShowListener2(WallpaperTwoActivity$5 owner, AlertDialog dialog, HashMap params) {
        this.owner = owner;
        this.dialog = dialog;
        this.params = params;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
    	WallpaperTwoActivity$5 self = this.owner;
        AlertDialog dialog = this.dialog;

        // The buttons are fetched in onShow because getButton returns null until the dialog is
        // shown, and the dialog needs all three buttons for the calls below.
        View positiveButton  = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        View negativeButton  = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        View neutralButton   = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);

        positiveButton.setOnClickListener(new VideoParseClickListener(self, dialog, this.params, 1));

        negativeButton.setOnClickListener(new AdapterClickListener(self, dialog, this.params, 0));

        neutralButton.setOnClickListener(new CopyOrDownloadClickListener(self, dialog, this.params, 0));
    }
}
