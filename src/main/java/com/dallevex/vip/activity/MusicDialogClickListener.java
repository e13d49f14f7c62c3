/*
 * A dialog button listener with two modes set by which constructor is used. Mode 0 stores a
 * HashMap of parameters, dismisses the dialog and requests storage permission with a download
 * consumer. Mode 1 stores a DialogEditBinding and forwards it to
 * MusicSearchActivity.onDialogConfirm.
 */
package com.dallevex.vip.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.databinding.DialogEditBinding;
import com.dallevex.vip.utils.StoragePaths;

import java.util.HashMap;

public final class MusicDialogClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * activity and binding are typed Object because each holds a different type per mode. onClick
     * casts them back according to mode, so the mode and the stored types must stay paired.
     */
    public final Object activity;
    public final Object binding;
    public final AlertDialog dialog;

    public MusicDialogClickListener(AvatarTwoActivity$3 outer, AlertDialog dialog, HashMap params) {
        this.mode = 0;
        this.activity = outer;
        this.dialog = dialog;
        this.binding = params;
    }

    public MusicDialogClickListener(AlertDialog dialog, MusicSearchActivity activity, DialogEditBinding binding) {
        this.mode = 1;
        this.activity = activity;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AvatarTwoActivity$3 outer = (AvatarTwoActivity$3) activity;
                outer.getClass();
                // The dialog is dismissed before the permission request, so it closes whatever
                // that request leads to.
                dialog.dismiss();
                HashMap params = (HashMap) binding;
                AriaDownloadConsumer consumer = new AriaDownloadConsumer(outer, params);
                StoragePaths.requestStoragePermission(outer.activity, consumer);
                break;
            default:
                DialogEditBinding dialogBinding = (DialogEditBinding) binding;
                AlertDialog dialog = this.dialog;
                // In mode 1 the dialog is passed on rather than dismissed here. Closing it is left
                // to onDialogConfirm.
                MusicSearchActivity.onDialogConfirm(
                        (MusicSearchActivity) activity,
                        dialogBinding,
                        dialog,
                        view);
                break;
        }
    }
}
