/*
 * Handles a dialog button click in one of two ways, chosen by index. Case 0 closes the dialog and
 * asks for storage permission for the Bing picture screen, with a consumer built from the callback
 * and map. Every other index passes everything to the short-video test activity's openInBrowser
 * handler.
 */
package com.dallevex.vip.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.utils.StoragePaths;

import java.util.HashMap;

public final class BingDialogClickListener implements View.OnClickListener {
    public final int index;
    public final Object source;
    public final AlertDialog dialog;
    public final HashMap map;

    public BingDialogClickListener(Object source, AlertDialog dialog, HashMap map, int index) {
        this.index = index;
        this.source = source;
        this.dialog = dialog;
        this.map = map;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                PictureBingActivity$1 bingCallback = (PictureBingActivity$1) source;
                // The dialog is closed first, and the permission request then proceeds on its own.
                dialog.dismiss();
                StoragePaths.requestStoragePermission(bingCallback.pictureBingActivity, new DialogAcceptConsumer(bingCallback, map, 2));
                return;
            default:
                ShortVideoTestActivity.openInBrowser((ShortVideoTestActivity) source, dialog, map, view);
        }
    }
}
