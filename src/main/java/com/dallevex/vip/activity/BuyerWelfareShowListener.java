/*
 * Show listener that keeps the activity, dialog and item list from construction. When the dialog
 * appears, it passes them, together with the shown DialogInterface, to
 * BuyerWelfareActivity.bindDialogButton.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public final class BuyerWelfareShowListener implements DialogInterface.OnShowListener {
    public final BuyerWelfareActivity activity;
    public final AlertDialog dialog;
    public final ArrayList items;

    public BuyerWelfareShowListener(BuyerWelfareActivity buyerWelfareActivity, AlertDialog alertDialog, ArrayList arrayList) {
        this.activity = buyerWelfareActivity;
        this.dialog = alertDialog;
        this.items = arrayList;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BuyerWelfareActivity.bindDialogButton(dialogInterface, this.dialog, this.activity, this.items);
    }
}
