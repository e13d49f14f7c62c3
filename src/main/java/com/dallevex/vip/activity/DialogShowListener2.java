/*
 * Attaches behaviour to a dialog when it is shown, chosen by mode. Mode 0 forwards to
 * LanzouFolderActivity.onBottomSheetShow with the bottom sheet and its text binding. Mode 1 puts
 * listeners on the three buttons of an AlertDialog. Any other mode puts a confirm handler and a
 * dismiss handler on an AlertDialog's two buttons. The three Object fields mean different things
 * in each mode and are only cast once onShow runs.
 */
package com.dallevex.vip.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dallevex.vip.DismissClickListener;
import com.dallevex.vip.MultiActionClickListener;
import com.dallevex.vip.databinding.DialogTextBinding;

import java.util.HashMap;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {
    public final int mode;
    public final Object owner;
    public final Object dialog;
    public final Object extra;

    public DialogShowListener2(Object owner, Object dialog, Object extra, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.dialog = dialog;
        this.extra = extra;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // mode 0: BottomSheetDialog 监听器 (LanzouFolderActivity.onBottomSheetShow)
        if (mode == 0) {
            LanzouFolderActivity.onBottomSheetShow((LanzouFolderActivity) this.owner, (BottomSheetDialog) this.dialog, (DialogTextBinding) this.extra, dialogInterface);
            return;
        }
        // mode 1: 为 AlertDialog 的三个按钮设置监听器
        if (mode == 1) {
            WallpaperTwoActivity$1 activity = (WallpaperTwoActivity$1) owner;
            HashMap params = (HashMap) extra;
            AlertDialog alertDialog = (AlertDialog) dialog;

            // The values -1, -2 and -3 are DialogInterface's BUTTON_POSITIVE, BUTTON_NEGATIVE and
            // BUTTON_NEUTRAL. An AlertDialog creates these buttons only when it is shown, which is
            // why the listeners are set in onShow. Setting a listener on the button view replaces
            // the dialog's own handler, so the dialog no longer closes by itself on these clicks.
            View btn1 = alertDialog.getButton(-1);
            View btn2 = alertDialog.getButton(-2);
            View btn3 = alertDialog.getButton(-3);

            // The positive and neutral buttons both pass 1, but to different listener classes. The
            // negative button passes 2 to MultiActionClickListener.
            btn1.setOnClickListener(new DialogActionListener(activity, alertDialog, params, 1));
            btn2.setOnClickListener(new MultiActionClickListener(activity, alertDialog, params, 2));
            btn3.setOnClickListener(new DialogButtonClickListener2(activity, alertDialog, params, 1));
            return;
        }

        // 其他模式: 为 AlertDialog 的确定和取消按钮设置监听器
        AlertDialog text_alert_dialog = (AlertDialog) this.owner;
        View button = text_alert_dialog.getButton(-1);
        View button2 = text_alert_dialog.getButton(-2);
        View.OnClickListener l1 = new MultiActionClickListener(text_alert_dialog, (Context) this.dialog, (String) this.extra);
        button.setOnClickListener(l1);
        DismissClickListener l2 = new DismissClickListener(text_alert_dialog, 2);
        button2.setOnClickListener(l2);
    }
}
