package com.google.android.material.datepicker;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The optimizer's merged click lambdas (app code, not material's); kind picks the body.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogDismissClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            default:
                ((AlertDialog) target).dismiss();
        }
    }
}
