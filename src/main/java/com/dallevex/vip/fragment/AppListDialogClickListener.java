/*
 * Captures the dialog, binding, dialog interface, key array and fragment when an AppListFragment
 * choice dialog is built, and on click passes them with the clicked view to
 * AppListFragment.onChoiceConfirm.
 */
package com.dallevex.vip.fragment;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.databinding.FragmentAppListBinding;

public final class AppListDialogClickListener implements View.OnClickListener {

    public final AlertDialog dialog;
    public final FragmentAppListBinding binding;
    public final DialogInterface dialogInterface;
    public final String[] keys;

    public AppListDialogClickListener(DialogInterface dialogInterface, AlertDialog dialog, FragmentAppListBinding binding, AppListFragment fragment, String[] keys) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.binding = binding;
        this.dialogInterface = dialogInterface;
        this.keys = keys;
    }
    public final AppListFragment fragment;

    /**
     * Has no logic of its own; what the confirm step does with the keys and dialogs is decided in
     * onChoiceConfirm.
     */
    @Override
    public void onClick(View view) {AppListFragment.onChoiceConfirm(fragment, dialog, binding, dialogInterface, keys, view);}

}
