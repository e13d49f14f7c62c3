/*
 * Holds off setting up an edit dialog until it is shown, then passes the captured dialog, its view
 * binding, the Context and the DialogInterface that Android hands to onShow to
 * ConsumerItemFunc.onTextDialogShow.
 */
package com.dallevex.vip;

import android.content.DialogInterface;

public final class BindingShowListener implements DialogInterface.OnShowListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    public final com.dallevex.vip.databinding.DialogEditBinding binding;
    public final android.content.Context context;

    public BindingShowListener(android.content.Context context, androidx.appcompat.app.AlertDialog dialog,
                               com.dallevex.vip.databinding.DialogEditBinding binding) {
        this.dialog = dialog;
        this.binding = binding;
        this.context = context;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ConsumerItemFunc.onTextDialogShow(dialog, binding, context, dialogInterface);
    }
}
