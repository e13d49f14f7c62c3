/*
 * Click handler for the update dialog's first button. It starts an activity for the configured
 * support URL with a decoded action string, and if starting fails it may dismiss the dialog.
 */
package com.dallevex.vip.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * 升级弹窗 button1 点击监听器：用配置的支持链接启动页面，启动失败且弹窗可取消时关闭弹窗。
 */
public final class LinkOpenDismissListener implements View.OnClickListener {
    public final Activity activity;
    /**
     * Holds the cancel flag that showUpdateDialog computes; a false value allows dismissal.
     */
    public final boolean nonCancelable;
    public final AlertDialog dialog;

    public LinkOpenDismissListener(Activity activity, boolean nonCancelable, AlertDialog dialog) {
        this.activity = activity;
        this.nonCancelable = nonCancelable;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        try {
            Intent intent = new Intent();
            intent.setAction(DialogHelper.decodeHexXor("7d4a4f535843480f02425f544e5f1f0a4752584344053d5a4957"));
            // String.valueOf turns a missing support URL into the text "null" before Uri.parse.
            intent.setData(Uri.parse(String.valueOf(com.dallevex.vip.AppConfig.getConfig(com.dallevex.vip.ConfigKeys.ConfigKey.SUPPORT_URL.key))));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // The dialog is dismissed only when the launch throws and the flag is false. After a
            // successful launch it stays open.
            if (!nonCancelable) {
                this.dialog.dismiss();
            }
        }
    }
}
