/*
 * Forwards a click to RandomBeautiesActivity.onUrlSelected, together with the activity, dialog
 * interface, alert dialog and item list captured when the listener was built, so the static
 * handler gets the state of the dialog that created it.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public final class RandomBeautiesClickListener implements View.OnClickListener {

    public final ArrayList items;
    public final DialogInterface dialogInterface;
    public final AlertDialog dialog;
    public final RandomBeautiesActivity activity;

    public RandomBeautiesClickListener(DialogInterface dialogInterface, AlertDialog dialog, RandomBeautiesActivity activity, ArrayList items) {
        this.activity = activity;
        this.dialogInterface = dialogInterface;
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        // The activity is passed first, ahead of the constructor's parameter order.
        RandomBeautiesActivity.onUrlSelected(this.activity, this.dialogInterface, this.dialog, this.items, view);
    }
}
