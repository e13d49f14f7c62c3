/*
 * Runs when a dialog is first shown, so that its buttons, or other setup that needs the dialog's
 * views, can be wired up. Selector 0 attaches three click listeners to the dialog's standard
 * buttons on the atlas screen. Any other selector hands the dialog and a list payload to the
 * random-beauties screen.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * The activity field holds either a screen handler or an activity, depending on the selector, so
 * it is typed as Object.
 */
public final  class DialogShowDispatcher implements android.content.DialogInterface.OnShowListener {
    public final Object activity;
    public final AlertDialog dialog;
    public final Object payload;
    public final int selector;

    public DialogShowDispatcher(Object activity, AlertDialog dialog, Object payload, int selector) {
        this.selector = selector;
        this.activity = activity;
        this.dialog   = dialog;
        this.payload  = payload;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (selector) {

            case 0: {
                AlertDialog alertDialog = dialog;
                java.util.HashMap hashMap = (java.util.HashMap) payload;
                AtlasParseActivity$2 handler = (AtlasParseActivity$2) activity;
                // Throws right away if the handler is null, before any button is looked up.
                handler.getClass();
                // positive, negative and neutral buttons
                View button = alertDialog.getButton(-1);
                View button2 = alertDialog.getButton(-2);
                View button3 = alertDialog.getButton(-3);
                // Listeners set on the button views replace the dialog's default click handling,
                // so the dialog stays open unless a listener dismisses it.
                button.setOnClickListener(new ActionClickListener2(handler, alertDialog, hashMap, 0));
                button2.setOnClickListener(new SearchDialogClickListener(handler, alertDialog, hashMap, 1));
                button3.setOnClickListener(new DialogActionClickListener(handler, alertDialog, hashMap, 0));
                return;
            }
            default: {
                java.util.ArrayList arrayList = (ArrayList) payload;
                RandomBeautiesActivity randomBeautiesActivity = (RandomBeautiesActivity) activity;
                // Both the interface passed in and the stored dialog are forwarded, leaving the
                // screen free to use either.
                RandomBeautiesActivity.onDialogShow(dialogInterface, dialog, (RandomBeautiesActivity) randomBeautiesActivity, (java.util.ArrayList) arrayList);
                return;
            }
        }
    }
}
