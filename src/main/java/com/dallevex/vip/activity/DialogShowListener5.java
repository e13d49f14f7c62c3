/*
 * Attaches click listeners to an AlertDialog's buttons once the dialog is shown, since the dialog
 * creates its buttons when it is shown. Kind 0 gives the positive, negative and neutral buttons
 * their own listeners that share the outer owner, dialog and a HashMap. Any other kind wires only
 * the positive button to an action carrying a String and the negative button to a plain dismiss.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.adapter.DownAdapter$1$1;

import java.io.Serializable;
import java.util.HashMap;

public final class DialogShowListener5 implements DialogInterface.OnShowListener { public final int kind; public final Object target; public final AlertDialog dialog; public final Serializable data;
    public DialogShowListener5(Object target, AlertDialog dialog, Serializable data, int kind) { this.kind = kind; this.target = target; this.dialog = dialog; this.data = data; }
    @Override public final void onShow(DialogInterface d) { switch (kind) {
        case 0 -> {
            WallpaperTwoActivity$3 outer = (WallpaperTwoActivity$3) target;
            AlertDialog dialog = this.dialog;
            // -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and
            // BUTTON_NEUTRAL.
            View positiveButton = dialog.getButton(-1);
            View negativeButton = dialog.getButton(-2);
            View neutralButton = dialog.getButton(-3);
            HashMap m = (HashMap) data;
            // The trailing numbers 2, 3 and 2 select branches inside those listener classes.
            positiveButton.setOnClickListener(new ActionClickListener2(outer, dialog, m, 2));
            negativeButton.setOnClickListener(new SearchDialogClickListener(outer, dialog, m, 3));
            neutralButton.setOnClickListener(new DialogActionClickListener(outer, dialog, m, 2));
        }
        default -> {
            DownAdapter$1$1 outer = (DownAdapter$1$1) target;
            AlertDialog dialog = this.dialog;
            // Here data must be a String, whereas kind 0 expects a HashMap; the wrong type throws
            // ClassCastException.
            dialog.getButton(-1).setOnClickListener(new ActionClickListener2(outer, dialog, (String) data, 3));
            dialog.getButton(-2).setOnClickListener(new com.dallevex.vip.adapter.DismissDialogClickListener(outer, dialog));
        }
    } } }
