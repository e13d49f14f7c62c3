/*
 * Runs when an AlertDialog is shown and picks one of two setups by the mode that the chosen
 * constructor fixes. Mode 0 passes the edit binding and Context to
 * ConsumerItemFunc.onInputDialogShow. Mode 1 wires the dialog's three buttons to listeners that
 * share the PictureBingActivity$1 callback, the dialog and a HashMap. The buttons are looked up
 * inside onShow because AlertDialog returns them only after the dialog has been created.
 */
package com.dallevex.vip;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.activity.BingDialogClickListener;
import com.dallevex.vip.activity.CopyClickListener;
import com.dallevex.vip.activity.DialogActionClickListener;
import com.dallevex.vip.activity.PictureBingActivity$1;
import com.dallevex.vip.databinding.DialogEditBinding;

import java.util.HashMap;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {

    /**
     * 0 for the binding constructor and 1 for the map constructor; extra holds a Context or a
     * HashMap to match.
     */
    public final int mode;
    public final AlertDialog dialog;
    public final Object target;
    public final Object extra;

    public DialogShowListener2(Context context, AlertDialog dialog, DialogEditBinding binding) {
        this.mode = 0;
        this.dialog = dialog;
        this.target = binding;
        this.extra = context;
    }

    public DialogShowListener2(PictureBingActivity$1 callback, AlertDialog dialog, HashMap map) {
        this.mode = 1;
        this.target = callback;
        this.dialog = dialog;
        this.extra = map;
    }

    @Override
    public final void onShow(DialogInterface di) {
        switch (mode) {
            case 0: {
                DialogEditBinding binding = (DialogEditBinding) target;
                ConsumerItemFunc.onInputDialogShow(dialog, binding, (Context) extra, di);
                break;
            }
            default: {
                PictureBingActivity$1 callback = (PictureBingActivity$1) target;
                // -1, -2 and -3 are the DialogInterface ids of the positive, negative and neutral
                // buttons.
                View button = this.dialog.getButton(-1);
                View button1 = this.dialog.getButton(-2);
                View button2 = this.dialog.getButton(-3);
                // Setting a listener on the button itself replaces the dialog's default handler,
                // so a click no longer dismisses the dialog on its own.
                button.setOnClickListener(new DialogActionClickListener(callback, this.dialog, (HashMap) this.extra, 1));
                button1.setOnClickListener(new BingDialogClickListener(callback, this.dialog, (HashMap) this.extra, 0));
                button2.setOnClickListener(new CopyClickListener(callback, this.dialog, (HashMap) this.extra));
            }
        }
    }
}
