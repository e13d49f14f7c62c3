package com.dallevex.vip.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.common.AbsEntity;
import com.dallevex.vip.adapter.DownAdapter;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Listener shared by the wallpaper dialog (action 0) and the download adapter (any other action).
 */
public final class AdapterClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Serializable data;
    public final Object target;
    public final int action;
    public AdapterClickListener(Object target, AlertDialog dialog, Serializable data, int action) {
        this.action = action; this.target = target; this.dialog = dialog; this.data = data;
    }
    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                WallpaperTwoActivity$5 parent = (WallpaperTwoActivity$5) target;
                // getClass() throws at once if target is null, before the dialog is dismissed.
                parent.getClass();
                dialog.dismiss();
                // Mode 1 is passed to the download consumer.
                WallpaperDownloadConsumer helper = new WallpaperDownloadConsumer(parent, (HashMap) data, 1);
                com.dallevex.vip.utils.StoragePaths.requestStoragePermission(parent.this$0, helper);
                break;
            }
            // data must be an AbsEntity in this branch.
            default: {
                AbsEntity entity = (AbsEntity) data;
                DownAdapter.cancelKeepFile(((DownAdapter) target), dialog, entity, v);
                break;
            }
        }
    }
}
