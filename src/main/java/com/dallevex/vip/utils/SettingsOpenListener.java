/*
 * A button listener that hands the user from the info dialog to the system's app details screen.
 */
package com.dallevex.vip.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * The info dialog's first button: closes the dialog and opens this app's system settings page.
 */
public final class SettingsOpenListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;

    public SettingsOpenListener(Activity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed first, so it is not still showing when the user comes back from
        // settings.
        dialog.dismiss();
        // The URI takes the form package:<this app's package>, which is what the app details
        // screen expects.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
