/*
 * Holds the values the avatar save dialog needs. On click it passes them, with the clicked view,
 * to the static AvatarMakeActivity.saveAvatar.
 */
package com.dallevex.vip.activity;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.databinding.DialogSaveFileBinding;

public final class AvatarSaveClickListener implements View.OnClickListener {
    public final AvatarMakeActivity activity;
    public final DialogSaveFileBinding binding;
    public final String path;
    public final String fileName;
    public final AlertDialog dialog;
    public final Context context;

    public AvatarSaveClickListener(
            Context context,
            AlertDialog dialog,
            AvatarMakeActivity activity,
            DialogSaveFileBinding binding,
            String path,
            String fileName) {
        this.activity = activity;
        this.binding = binding;
        this.path = path;
        this.fileName = fileName;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // The argument order differs from the constructor's: context comes first there, while
        // activity comes first here. Keep both in step when either signature changes.
        AvatarMakeActivity.saveAvatar(activity, binding, path, fileName, dialog, context, view);
    }
}
