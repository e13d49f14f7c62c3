/*
 * Defers wiring of an alert dialog's buttons until the dialog is shown. The activity, dialog, list
 * and string array are captured at creation and passed, together with the shown dialog interface,
 * to a static setup method on the activity.
 */
package com.dallevex.vip.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

/**
 * 对话框显示后的按钮绑定处理
 */
public final class BeautyVideoShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final BeautyVideoActivity activity;
    public final ArrayList list;
    public final String[] items;

    public BeautyVideoShowListener(BeautyVideoActivity beautyVideoActivity, AlertDialog alertDialog, ArrayList arrayList, String[] strArr) {
        this.activity = beautyVideoActivity;
        this.dialog = alertDialog;
        this.list = arrayList;
        this.items = strArr;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        BeautyVideoActivity.setupDialogButton(dialogInterface, this.dialog, this.activity, this.list, this.items);
    }

}
