/*
 * Waits for a MusicSearchActivity edit dialog to be shown, then passes the activity, the
 * AlertDialog, its DialogEditBinding and the shown DialogInterface to
 * MusicSearchActivity.onDialogShow.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.databinding.DialogEditBinding;

public final class MusicSearchDialogListener implements DialogInterface.OnShowListener {
    public final MusicSearchActivity activity;
    public final AlertDialog dialog;
    public final DialogEditBinding binding;

    /**
     * Argument order differs from field order: the dialog comes first, then the activity, then the
     * binding.
     */
    public MusicSearchDialogListener(AlertDialog alertDialog, MusicSearchActivity activity, DialogEditBinding dialogEditBinding) {
        this.activity = activity;
        dialog = alertDialog;
        binding = dialogEditBinding;
    }

    @Override
    public final void onShow(DialogInterface d) {
        MusicSearchActivity.onDialogShow(activity, dialog, binding, d);
    }
}
