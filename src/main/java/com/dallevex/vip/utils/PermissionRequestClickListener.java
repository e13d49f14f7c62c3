/*
 * Starts a permission request when clicked and hands the result to PermissionRequestCallback
 * together with the activity, dialog, consumer and flag array captured at construction.
 */
package com.dallevex.vip.utils;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.function.Consumer;

/**
 * 点击时发起权限申请，结果交给 {@link StoragePaths.PermissionRequestCallback} 处理。
 */
public final class PermissionRequestClickListener implements View.OnClickListener {
    public final Activity activity;
    public final AlertDialog dialog;
    /**
     * The array is held by reference, so any change the callback makes to it is visible to whoever
     * created this listener.
     */
    public final boolean[] flags;
    public final Consumer callback;

    public PermissionRequestClickListener(Activity activity, AlertDialog dialog, Consumer callback, boolean[] flags) {
        this.activity = activity;
        this.dialog = dialog;
        this.flags = flags;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;
        // Each click builds a new XXPermissions request for the same decoded permission name.
        com.hjq.permissions.XXPermissions requestBuilder = new com.hjq.permissions.XXPermissions(activity);
        requestBuilder.permission(StoragePaths.decodeHexString("762f2a363d262d6a7e35373f243a203a262160432c2f2f26223a3a3d2c31373c2f2d332c273b3d332622"));
        AlertDialog dialog = this.dialog;
        boolean[] flags = this.flags;
        Consumer callback = this.callback;
        // The fields are copied into locals and passed on, so the callback receives the same
        // objects this listener was built with.
        requestBuilder.request(new PermissionRequestCallback(activity, dialog, callback, flags));
    }
}
