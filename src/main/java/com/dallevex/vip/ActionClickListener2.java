/*
 * Dispatches a button click to one of three handlers picked by the integer kind fixed at
 * construction. The three untyped fields are cast to types that depend on that kind, so each
 * caller must pass matching objects or the cast throws ClassCastException.
 */
package com.dallevex.vip;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.activity.AvatarDownloadConsumer;
import com.dallevex.vip.activity.AvatarTwoActivity$2;
import com.dallevex.vip.activity.MusicSearchActivity$2;
import com.dallevex.vip.databinding.DialogEditBinding;
import com.dallevex.vip.utils.StoragePaths;

import java.util.HashMap;

public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Selects the branch: 0 confirms the edit dialog, 1 starts an avatar download with a HashMap
     * in extra, and any other value downloads music.
     */
    public final int kind;
    public final Object target;
    public final Object dialog;
    public final Object extra;

    public ActionClickListener2(Object target, Object dialog, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Context context = (Context) extra;
                DialogEditBinding binding = (DialogEditBinding) target;
                AlertDialog dialog = (AlertDialog) this.dialog;
                ConsumerItemFunc.onSniffConfirmClick(binding, dialog, context, view);
                break;
            }
            case 1: {
                AvatarTwoActivity$2 callback = (AvatarTwoActivity$2) target;
                ((AlertDialog) dialog).dismiss();
                AvatarDownloadConsumer consumer = new AvatarDownloadConsumer(callback, (HashMap) extra);
                StoragePaths.requestStoragePermission(callback.this$0, consumer);
                break;
            }
            default: {
                MusicSearchActivity$2 callback = (MusicSearchActivity$2) target;
                // In this branch dialog and extra hold the two strings passed to downMusic, not a
                // dialog.
                callback.this$0.downMusic((String) dialog, (String) extra);
            }
        }
    }
}
