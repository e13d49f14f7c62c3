/*
 * Sets up a dialog once it is shown, picking the handler by action code. Action 0 passes the
 * MovieDetailsActivity, the dialog, the HashMap data and the shown DialogInterface to
 * MovieDetailsActivity.onDialogShow. Any other action treats data as an AbsEntity and passes it to
 * DownAdapter.setupDialogButtons.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.common.AbsEntity;
import com.dallevex.vip.adapter.DownAdapter;

import java.io.Serializable;
import java.util.HashMap;

public final class DialogShowListener4 implements DialogInterface.OnShowListener {
    public final int action;
  public final Object target;
  public final AlertDialog dialog;
  public final Serializable data;
    public DialogShowListener4(Object target, AlertDialog dialog, Serializable data, int action) {
        this.action = action; this.target = target; this.dialog = dialog; this.data = data;
    }
    @Override
    public final void onShow(DialogInterface dialogInterface0) {
        // Target and data must match the action's expected types, or the casts throw.
        switch (action) {
            case 0: MovieDetailsActivity.onDialogShow(((MovieDetailsActivity) target), dialog, ((HashMap) data), dialogInterface0); break;
            default: {
                AbsEntity entity = (AbsEntity) data;
                DownAdapter.setupDialogButtons(((DownAdapter) target), dialog, entity, dialogInterface0);
                break;
            }
        }
    }
}
