/*
 * Receives the outcome of an XXPermissions request made while a permission dialog is open. If all
 * requested permissions are granted, it closes that dialog and prepares storage through
 * StoragePaths with the supplied consumer. It then writes the outcome into the caller's
 * one-element array and reports it with a toast. A denial either opens the permission settings
 * page or shows a toast, depending on the flag passed.
 */
package com.dallevex.vip.utils;

import android.app.Activity;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

public final class PermissionRequestCallback implements com.hjq.permissions.OnPermissionCallback {
    public final Activity hostActivity;
    /**
     * One-element array shared with the caller so the storage result can be read once this
     * callback has run; only index 0 is written.
     */
    public final boolean[] resultHolder;
    public final AlertDialog dialog;
    public final Consumer consumer;

    public PermissionRequestCallback(final Activity activity, final AlertDialog alertDialog, final Consumer consumer, boolean[] zArr) {
        this.dialog = alertDialog;
        this.resultHolder = zArr;
        this.hostActivity = activity;
        this.consumer = consumer;
    }

    @Override
    public void onDenied(@NotNull ArrayList list, boolean z) {
        Activity activity = hostActivity;
        // A true flag means the prompt will not be shown again, so the user is sent to the
        // permission settings screen with the denied list.
        if (z) {
            com.hjq.permissions.XXPermissions.startPermissionActivity(activity, list);
        } else {
            Toast.makeText(activity, decodeString("860b543f07741d1673071d64182c7834317c"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGranted(@NotNull ArrayList list, boolean allGranted) {
        // A partial grant does nothing here: the dialog stays open and resultHolder keeps its
        // previous value.
        if (allGranted) {
            dialog.dismiss();

            Activity activity = hostActivity;
            boolean isSuccess = StoragePaths.prepareStorage(activity, consumer);
            this.resultHolder[0] = isSuccess;
            if (isSuccess) {
                Toast.makeText(activity, decodeString("8b0a47202558131673071d641a1e4a362a753c0375180278"), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, decodeString("8b0a47202558131673071d641a1e4a362a753f2c7834317c"), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static String decodeString(String data) {
        try {
            int len = data.length() / 2;
            char[] arr = data.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) ((("0123456789abcdef".indexOf(arr[i * 2]) << 4) | "0123456789abcdef".indexOf(arr[(i * 2) + 1])));
            }
            // Constants 110 and 109 give this class its own variant of the chained-XOR hex
            // decoding used across these utilities.
            bytes[0] = (byte) (bytes[0] ^ 110);
            for (int i2 = 1; i2 < len; i2++) {
                bytes[i2] = (byte) (bytes[i2] ^ bytes[i2 - 1] ^ 109);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
