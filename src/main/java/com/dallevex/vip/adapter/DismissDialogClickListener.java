/*
 * On click, closes the captured dialog and then refreshes the DownAdapter reached through
 * owner.outer.outer, so that its rows redraw after the dialog is gone.
 */
package com.dallevex.vip.adapter;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissDialogClickListener implements View.OnClickListener
{
    public final DownAdapter$1$1 owner;
    public final AlertDialog dialog;
    public DismissDialogClickListener(DownAdapter$1$1 o, AlertDialog dlg)
    {
        owner = o;
        dialog = dlg;
    }
    @Override
    public final void onClick(View v)
    {
        dialog.dismiss();
        owner.outer.outer.notifyDataSetChanged();
    }
}
