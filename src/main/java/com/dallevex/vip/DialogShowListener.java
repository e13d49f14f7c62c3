/*
 * Runs once a dialog is shown, in one of two modes fixed by the constructor that built the
 * listener. Mode 0 passes the edit binding and the Context to
 * ConsumerItemFunc.onQqInputDialogShow. Mode 1 reuses the binding and context fields for an outer
 * listener and a parsed UrlHolder, and replaces the handlers of the three buttons on the shown
 * AlertDialog.
 */
package com.dallevex.vip;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.activity.ParseResultClickListener;
import com.dallevex.vip.activity.VideoParseBrowserActivity$2;
import com.dallevex.vip.activity.VideoParseClickListener;
import com.dallevex.vip.activity.VideoUrlOpenListener;
import com.dallevex.vip.databinding.DialogEditBinding;

/**
 * Show listener that either sets up an input dialog (mode 0) or wires the
 * buttons of a video parse result dialog (mode 1).
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final int mode;
    public final AlertDialog dialog;
    public final Object binding;
    public final Object context;

    public DialogShowListener(Context context, AlertDialog dialog, DialogEditBinding binding) {
        this.mode = 0;
        this.dialog = dialog;
        this.binding = binding;
        this.context = context;
    }

    /**
     * In mode 1 the binding field holds the outer listener and the context field holds the result,
     * so the field names do not match their contents here.
     */
    public DialogShowListener(VideoParseBrowserActivity$2 outer, AlertDialog dialog, parser.UrlHolder result) {
        this.mode = 1;
        this.binding = outer;
        this.dialog = dialog;
        this.context = result;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (mode) {
            case 0:
                ConsumerItemFunc.onQqInputDialogShow(dialog, (DialogEditBinding) binding, (Context) context, dialogInterface);
                break;
            default: {
                VideoParseBrowserActivity$2 outer = (VideoParseBrowserActivity$2) binding;
                AlertDialog shownDialog = dialog;
                // The buttons can only be fetched once the dialog is shown, which is why this
                // wiring happens in onShow; -1, -2 and -3 are the positive, negative and neutral
                // buttons.
                View positive = shownDialog.getButton(-1);
                View negative = shownDialog.getButton(-2);
                View neutral = shownDialog.getButton(-3);
                parser.UrlHolder holder = (parser.UrlHolder) context;
                // Setting View listeners directly replaces the dialog's own button handling, so a
                // click no longer closes the dialog by itself; the dialog is handed to two of
                // these listeners.
                positive.setOnClickListener(new ParseResultClickListener(outer, shownDialog, holder, 2));
                negative.setOnClickListener(new VideoUrlOpenListener(outer, holder));
                neutral.setOnClickListener(new VideoParseClickListener(outer, shownDialog, holder, 0));
                break;
            }
        }
    }
}
