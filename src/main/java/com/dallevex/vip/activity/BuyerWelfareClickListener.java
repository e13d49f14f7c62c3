/*
 * Forwards a click to BuyerWelfareActivity.handleLineSelected, together with the activity, dialog
 * interface, alert dialog and item list captured at construction, so the static handler gets the
 * same dialog state that existed when the listener was built.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public final class BuyerWelfareClickListener implements View.OnClickListener {

    public final ArrayList items;
    public final DialogInterface dialogInterface;
    public final AlertDialog dialog;
    public final BuyerWelfareActivity activity;

    public BuyerWelfareClickListener(DialogInterface dialogInterface, AlertDialog dialog, BuyerWelfareActivity activity, ArrayList items) {
        this.activity = activity;
        this.dialogInterface = dialogInterface;
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        // The activity goes first here, unlike the constructor's parameter order.
        BuyerWelfareActivity.handleLineSelected(this.activity, this.dialogInterface, this.dialog, this.items, view);
    }
}
