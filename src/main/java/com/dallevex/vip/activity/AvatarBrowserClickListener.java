/*
 * Closes a dialog and opens the in-app browser screen when a button is clicked, passing one value
 * from the parameter map as an Intent extra.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.HashMap;

public final  class AvatarBrowserClickListener implements View.OnClickListener {
    public final AvatarTwoActivity$3 owner;
    public final AlertDialog dialog;
    public final HashMap params;

    public AvatarBrowserClickListener(AvatarTwoActivity$3 owner, AlertDialog dialog, HashMap params) {
        this.owner  = owner;
        this.dialog = dialog;
        this.params = params;
    }

    @Override
    public final void onClick(View view) {
        AvatarTwoActivity$3 handler = owner;
        java.util.HashMap hashMap = params;
        // Forces a NullPointerException here if the owner is null, before the dialog is touched.
        handler.getClass();
        dialog.dismiss();
        AvatarTwoActivity avatarTwoActivity = handler.outer;
        // String.valueOf turns a missing map entry into the text "null", so the browser screen
        // always gets a non-null extra.
        avatarTwoActivity.startActivity(new Intent(avatarTwoActivity.context, BrowserActivity.class).putExtra(AvatarTwoActivity$3.decryptString("4f475e"), String.valueOf(hashMap.get(AvatarTwoActivity$3.decryptString("4e5c5d584f")))));
    }
}
