/*
 * Postpones work on an AppDetailsActivity dialog until the dialog is shown, then hands the shown
 * DialogInterface, the captured AlertDialog, the activity, the list and the consumer to
 * AppDetailsActivity.onMultipleLinesShown.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class AppDetailsDialogListener implements DialogInterface.OnShowListener {
    public final AppDetailsActivity activity;
    public final AlertDialog dialog;
    public final ArrayList list;
    public final Consumer consumer;

    /**
     * The list and consumer are kept by reference, so changes made to the list before the dialog
     * shows are visible to the handler.
     */
    public AppDetailsDialogListener(AppDetailsActivity activity, AlertDialog dialog, ArrayList list,
                             Consumer consumer) {
        this.activity = activity;
        this.dialog = dialog;
        this.list = list;
        this.consumer = consumer;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ArrayList list = this.list;
        AppDetailsActivity activity = this.activity;
        AppDetailsActivity.onMultipleLinesShown(dialogInterface, dialog, activity, list, consumer);
    }
}
