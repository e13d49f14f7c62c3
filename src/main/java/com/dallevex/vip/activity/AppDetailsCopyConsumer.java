/*
 * Copies a text value from an app-details map to the system clipboard after a dialog result
 * arrives, then closes the dialog and confirms the copy with a short toast.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import java.util.HashMap;
import java.util.function.Consumer;

public final  class AppDetailsCopyConsumer implements Consumer {
    public final AppDetailsActivity$2 owner;
    public final HashMap map;

    public AppDetailsCopyConsumer(AppDetailsActivity$2 owner, HashMap map) {
        this.owner = owner;
        this.map   = map;
    }

    @Override
    public final void accept(Object result) {
        // AlertDialog extends AppCompatDialog, so the result can be held under the wider type,
        // which is all that dismiss needs.
        AppCompatDialog appCompatDialog = (androidx.appcompat.app.AlertDialog) result;
        AppDetailsActivity$2 handler = owner;
        HashMap hashMap = map;
        // getClass() throws a NullPointerException at this point if no handler was supplied,
        // before anything else happens.
        handler.getClass();
        appCompatDialog.dismiss();
        AppDetailsActivity appDetailsActivity = handler.outer;
        ((ClipboardManager) appDetailsActivity.context.getSystemService(AppDetailsActivity$2.decryptString("23363c202b34372a2f"))).setPrimaryClip(ClipData.newPlainText(AppDetailsActivity$2.decryptString("23363c202b34372a2f"), (CharSequence) hashMap.getOrDefault(AppDetailsActivity$2.decryptString("34221a1c3e3c"), "")));
        Toast.makeText(appDetailsActivity.context, AppDetailsActivity$2.decryptString("a578105154076957214c562c"), Toast.LENGTH_SHORT).show();
    }
}
