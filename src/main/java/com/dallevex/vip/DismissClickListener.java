/*
 * Click listener that closes an AlertDialog by one of three routes chosen by kind: 0 goes through
 * ConsumerItemFunc.onCancelClick, 1 through HomeTwoAdapter.dismissDialog, and any other value
 * calls dismiss directly.
 */
package com.dallevex.vip;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.adapter.HomeTwoAdapter;

public final class DismissClickListener implements View.OnClickListener {

    public final int kind;
    public final AlertDialog dialog;

    public DismissClickListener(AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ConsumerItemFunc.onCancelClick(dialog, view);
                break;
            }
            case 1: {
                HomeTwoAdapter.dismissDialog(dialog, view);
                break;
            }
            default: {
                dialog.dismiss();
            }
        }
    }
}
