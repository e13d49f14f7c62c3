/*
 * Click listener that keeps an edit-dialog binding, its AlertDialog and a Context, and forwards
 * every click with them to ConsumerItemFunc.onSniffInputClick.
 */
package com.dallevex.vip;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.databinding.DialogEditBinding;

public final class DialogEditClickListener implements View.OnClickListener {
    public final DialogEditBinding binding;
    public final AlertDialog dialog;
    public final Context context;

    /**
     * The argument order differs from the call it feeds: the Context comes first here but third in
     * onSniffInputClick.
     */
    public DialogEditClickListener(Context context, AlertDialog alertDialog, DialogEditBinding dialogEditBinding) {
        this.binding = dialogEditBinding;
        this.dialog = alertDialog;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        ConsumerItemFunc.onSniffInputClick(binding, dialog, context, view);
    }
}
