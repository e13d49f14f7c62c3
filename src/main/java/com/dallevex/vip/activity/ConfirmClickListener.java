/*
 * Captures a dialog, the AppDetailsActivity, a list and a consumer so that a view click can
 * forward all of them, plus the clicked view, to AppDetailsActivity.onUrlChosen, which does the
 * actual handling.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class ConfirmClickListener implements View.OnClickListener {

    public final AppDetailsActivity activity;
    public final DialogInterface dialogInterface;
    public final AlertDialog dialog;
    public final ArrayList list;
    public final Consumer consumer;

    /**
     * Parameter order differs from field order: callers pass the dialog interface first and the
     * activity third.
     */
    public ConfirmClickListener(DialogInterface dialogInterface, AlertDialog alertDialog, AppDetailsActivity appDetailsActivity, ArrayList list, Consumer consumer) {
        this.activity = appDetailsActivity;
        this.dialogInterface = dialogInterface;
        this.dialog = alertDialog;
        this.list = list;
        this.consumer = consumer;
    }

    @Override
    public final void onClick(View view) {
        AppDetailsActivity.onUrlChosen(this.activity, this.dialogInterface, this.dialog, this.list, this.consumer, view);
    }
}
