/*
 * Click listener with two behaviours chosen by mode. Mode 0 asks StoragePaths for storage
 * permission on the activity behind a ShortVideoResultCallback and hands it a DownloadTaskConsumer
 * built from the string data. Other modes pass a RoundedWarningDialog's inner dialog to a
 * Consumer. Source and data are cast on every click, so their types must match the mode.
 */
package com.dallevex.vip.activity;

import android.view.View;

import com.dallevex.vip.utils.RoundedWarningDialog;
import com.dallevex.vip.utils.StoragePaths;

import java.util.function.Consumer;

public final class DialogClickListener2 implements View.OnClickListener {
    public final Object source; // 源头（ShortVideoResultCallback 或 RoundedWarningDialog）
    public final int mode;
    public final Object data;   // 数据（String || Consumer）

    public DialogClickListener2(int mode, Object source, Object data) {
        this.mode = mode;
        this.source = source;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            // 通过 StoragePaths 交给 DownloadTaskConsumer 处理
            ShortVideoResultCallback callback = (ShortVideoResultCallback) source;
            String pathKey = (String) data;
            // The callback and the string key are captured in the DownloadTaskConsumer, and the
            // consumer is passed to StoragePaths.requestStoragePermission together with the
            // activity.
            StoragePaths.requestStoragePermission(callback.owner.this$0, new DownloadTaskConsumer(callback, pathKey));
            return;
        }
        // 把 RoundedWarningDialog 的对话框交给 Consumer
        RoundedWarningDialog dialog = (RoundedWarningDialog) source;
        Consumer consumer = (Consumer) data;
        // The consumer receives the dialog field held by the RoundedWarningDialog, not the wrapper
        // object.
        consumer.accept(dialog.dialog);
    }
}
