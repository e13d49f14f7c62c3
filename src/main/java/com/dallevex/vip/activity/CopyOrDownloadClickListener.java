/*
 * Handles one button click: it closes the dialog given at construction, then writes one entry of
 * the item's parameter map to the system clipboard as plain text. The wallpaper screen reached
 * through the owner supplies the context for the clipboard service.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

/** The wallpaper dialog's neutral button (WallpaperDialogShowListener2, action 0): closes the dialog and copies the item's link. */
public final class CopyOrDownloadClickListener implements View.OnClickListener {
    public final WallpaperTwoActivity$5 owner;
    public final AlertDialog dialog;
    public final HashMap params;
    public final int action;

    public CopyOrDownloadClickListener(WallpaperTwoActivity$5 owner, AlertDialog dialog, HashMap params, int action) {
        this.owner = owner;
        this.dialog = dialog;
        this.params = params;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing first means the dialog is already closed if the clipboard step then throws.
        dialog.dismiss();
        // String.valueOf turns a missing map entry into the text "null" instead of throwing.
        WallpaperTwoActivity activity = owner.this$0;
        ((ClipboardManager) activity.context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(WallpaperTwoActivity$5.decodeString(""), String.valueOf(params.get(WallpaperTwoActivity$5.decodeString("")))));
    }
}
