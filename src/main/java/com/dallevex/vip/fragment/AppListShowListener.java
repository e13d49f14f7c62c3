/*
 * Forwards a dialog's show event to AppListFragment.bindDialogButton, passing along the fragment,
 * dialog, binding and name array captured when the listener is built.
 */
package com.dallevex.vip.fragment;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.databinding.FragmentAppListBinding;

public final class AppListShowListener implements DialogInterface.OnShowListener {

    public final AppListFragment fragment;
    public final AlertDialog dialog;
    public final FragmentAppListBinding binding;
    public final String[] names;
    public AppListShowListener(AppListFragment fragment, AlertDialog dialog, FragmentAppListBinding binding, String[] ss) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.binding = binding;
        names = ss;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Runs each time the dialog is shown, so the binding is repeated on every show; the
        // received DialogInterface is passed next to the stored dialog.
        AppListFragment.bindDialogButton(dialogInterface, dialog, binding, fragment, names);
    }
}
