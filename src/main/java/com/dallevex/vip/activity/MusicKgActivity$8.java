/*
 * Handles a permission result for MusicKgActivity, holding the dialog, activity and JSON object
 * passed in when the request was made. A full grant closes the dialog, shows a loading dialog and
 * passes the object to onAllPermissionsGranted. A partial grant sends it to
 * onPartialPermissionsGranted without those steps. A denial either opens the permission settings
 * page or shows a toast.
 */
package com.dallevex.vip.activity;

import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public final class MusicKgActivity$8 implements com.hjq.permissions.OnPermissionCallback
{
    public final AlertDialog dialog;
    public final MusicKgActivity activity;
    public final JSONObject object;

    public MusicKgActivity$8(AlertDialog dialog, MusicKgActivity activity, JSONObject object)
    {
        this.activity = activity;
        this.dialog = dialog;
        this.object = object;
    }

    @Override
    public final void onDenied(ArrayList list, boolean never) {
        // never is true when the library reports the denial as permanent; the denied list is then
        // passed to its settings-page helper.
        if (never) {
            com.hjq.permissions.XXPermissions.startPermissionActivity(this.activity, list);
        } else {
            Context context = this.activity.context;
            String message;
            try {
                char[] chars = "".toCharArray();
                // The toast text comes from 36 table characters read as 18 byte pairs, then a
                // chained XOR with mask 126 and 0x75 on the first byte; any failure leaves an
                // empty message.
                byte[] bytes = new byte[18];
                for (int index = 0; index < 18; index++) {
                    int pos = index * 2;
                    int high = "".indexOf(chars[pos]) << 4;
                    bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
                }
                byte mask = (byte) 126;
                byte value = (byte) (bytes[0] ^ 0x75);
                bytes[0] = value;
                for (int index = 1; index < 18; index++) {
                    value = (byte) (value ^ bytes[index] ^ mask);
                    bytes[index] = value;
                }
                message = new String(bytes, "");
            } catch (Exception e) {
                e.printStackTrace();
                message = "";
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public final void onGranted(ArrayList list, boolean all) {
        if (all) {
            this.dialog.dismiss();
            CommonUtils.showLoadingDialog(activity);
            MusicKgActivity.onAllPermissionsGranted(activity, object);
        } else {
            MusicKgActivity.onPartialPermissionsGranted(activity, object);
        }
    }
}
