/*
 * When the line-selection dialog appears, this listener passes the shown dialog interface, the
 * dialog, the QqBindActivity and its list to QqBindActivity.onLineDialogShow, which does the
 * setup.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public final class QqBindShowListener implements DialogInterface.OnShowListener {

    public final QqBindActivity activity;
    public final AlertDialog dialog;
    public final ArrayList list;

    public QqBindShowListener(QqBindActivity activity, AlertDialog dialog, ArrayList list) {
        this.activity = activity;
        this.dialog = dialog;
        this.list = list;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ArrayList lineList = this.list;
        QqBindActivity qqBindActivity = this.activity;
        QqBindActivity.onLineDialogShow(dialogInterface, this.dialog, qqBindActivity, lineList);
    }
}
