/*
 * Click handler that starts an activity for a configured link, using an action string decoded by
 * DialogHelper and the LINK value from AppConfig. If the launch throws, the handler may close the
 * dialog it was given.
 */
package com.dallevex.vip.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.AppConfig;
import com.dallevex.vip.ConfigKeys;

public final class LinkClickListener implements View.OnClickListener {
    public final Activity activity;
    public final boolean dismissOnError;
    public final AlertDialog dialog;

    public LinkClickListener(Activity activity, boolean dismissOnError, AlertDialog alertDialog) {
        this.activity = activity;
        this.dismissOnError = dismissOnError;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        try {
            Intent intent = new Intent();
            // The action is decoded on every click and not cached.
            intent.setAction(DialogHelper.decodeHexXor("7d4a4f535843480f02425f544e5f1f0a4752584344053d5a4957"));
            // String.valueOf turns whatever getConfig returns into text; a null becomes the text
            // "null", which Uri.parse still accepts.
            intent.setData(Uri.parse(String.valueOf(AppConfig.getConfig(ConfigKeys.ConfigKey.LINK.key))));
            // startActivity throws if no installed activity can handle the intent, which sends
            // control to the catch block below.
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // The dialog is dismissed only when dismissOnError is false; when it is true, the
            // failure is just printed and the dialog stays open.
            if (!this.dismissOnError) {
                this.dialog.dismiss();
            }
        }
    }
}
