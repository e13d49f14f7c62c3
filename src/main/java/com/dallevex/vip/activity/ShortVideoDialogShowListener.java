/*
 * Attaches its own click listener to each of the three buttons of an AlertDialog as the dialog is
 * shown. All three are built over the same owner, dialog and params map, so each button's handler
 * decides about dismissal itself instead of relying on the default close-on-click.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

public final class ShortVideoDialogShowListener implements DialogInterface.OnShowListener {

    public final ShortVideoTestActivity$1 owner;
    public final AlertDialog dialog;
    public final HashMap params;

    public ShortVideoDialogShowListener(ShortVideoTestActivity$1 owner, AlertDialog dialog, HashMap params) {
        this.owner = owner;
        this.dialog = dialog;
        this.params = params;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
    	ShortVideoTestActivity$1 self = this.owner;
        AlertDialog dialog = this.dialog;

        // getButton returns null until the dialog is shown, which is why this runs in onShow. The
        // dialog must have all three buttons, since setOnClickListener is called on each result.
        View positiveButton  = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        View negativeButton  = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        View neutralButton   = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);

        positiveButton.setOnClickListener(new DialogButtonClickListener(self, dialog, this.params, 2));

        negativeButton.setOnClickListener(new ParseResultClickListener(self, dialog, this.params, 1));

        neutralButton.setOnClickListener(new ClipboardCopyListener2(self, dialog, this.params, 2));
    }
}
