/*
 * Consumer that, by caseId, does one of three things. It dismisses the dialog passed to accept and
 * reopens AppDetailsActivity's download choice for a String, or it hands a media item to
 * ShortVideoTestActivity.downloadMedia, or it queues a wallpaper download and shows a Snackbar
 * with a ClickDispatcher action. Target and payload are typed per branch, so a caseId paired with
 * the wrong objects fails with a cast error when accept runs.
 */
package com.dallevex.vip.activity;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.google.android.material.snackbar.Snackbar;
import com.dallevex.vip.databinding.ActivityWallpaperTwoBinding;
import com.dallevex.vip.ClickDispatcher;
import com.dallevex.vip.utils.StoragePaths;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.function.Consumer;

public final class DownloadConsumer2 implements Consumer {
    public final Object target;
    public final Serializable payload;
    public final int caseId;

    public DownloadConsumer2(Object target, Serializable payload, int caseId) {
        this.caseId = caseId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void accept(Object arg0) {
        switch (caseId) {
            case 0: {
                ((AlertDialog) arg0).dismiss();
                AppDetailsActivity.showDownloadChoice((AppDetailsActivity) this.target, (String) this.payload);
                break;
            }
            case 1: {
                // ShortVideoTestActivity
                ShortVideoTestActivity.downloadMedia((ShortVideoTestActivity) this.target,
                        (HashMap) this.payload, (Activity) arg0);
                break;
            }

            default: {
                // WallpaperTwoActivity
                Activity activity = (Activity) arg0;
                WallpaperTwoActivity$1 outer = (WallpaperTwoActivity$1) this.target;
                WallpaperTwoActivity main = outer.this$0;
                HashMap<String, Object> item = (HashMap) this.payload;

                // Two different keys are read from the item: one gives the URL to load and the
                // other the extend field, whereas the atlas and short-video image downloads derive
                // the extend field from the URL.
                Aria.download(main.context)
                        .load(String.valueOf(item.get(WallpaperTwoActivity$1.decodeString("653f"))))
                        .ignoreCheckPermissions()
                        .ignoreFilePathOccupy()
                        .setExtendField(String.valueOf(item.get(WallpaperTwoActivity$1.decodeString("6624252037"))))
                        .setFilePath(StoragePaths.getRootPath() + StoragePaths.PathConstants.IMAGE_DIR +
                                WallpaperTwoActivity$1.decodeString("3d5e1c343e3a70") +
                                new SimpleDateFormat(WallpaperTwoActivity$1.decodeString("5a385d7838786638")).format(new Date()) +
                                WallpaperTwoActivity$1.decodeString("3c662631"))
                        .create();

                // Duration 0 is Snackbar.LENGTH_LONG. The action dispatches case 6 on the outer
                // callback.
                Snackbar.make(main.binding.getRoot(), WallpaperTwoActivity$1.decodeString("f76a3d6c69346657127d55006c640b5b6d38605527477131"), 0)
                        .setAction(WallpaperTwoActivity$1.decodeString("f7543c506306"), new ClickDispatcher(outer, 6))
                        .show();
                break;
            }
        }
    }

}
