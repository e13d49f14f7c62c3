/*
 * Holds one item's map and the refresh callback. accept creates an Aria download task that uses
 * the item's URL as both the source and the extend field and saves under the image folder with a
 * name built from the current time, then shows a long Snackbar. The context and root view come
 * from the callback's activity, not from the argument.
 */
package com.dallevex.vip.activity;

import android.app.Activity;

import com.arialyy.aria.core.Aria;
import com.google.android.material.snackbar.Snackbar;
import com.dallevex.vip.utils.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.function.Consumer;

/**
 * The download button of AvatarTwoActivity$2's item dialog, run once storage is granted: queues the
 * avatar with Aria and shows a Snackbar whose action opens the download list (ViewClickListener 1).
 */
public final class AvatarDownloadConsumer implements Consumer<Activity> {
    public final AvatarTwoActivity$2 outer;
    /**
     * Values are read through String.valueOf, so a missing value becomes the text "null".
     */
    public final HashMap map;

    public AvatarDownloadConsumer(AvatarTwoActivity$2 outer, HashMap map) {
        this.outer = outer;
        this.map = map;
    }

    @Override
    public final void accept(Activity activity) {
        AvatarTwoActivity a = outer.this$0;
        // Two downloads started within the same formatted time unit get the same path;
        // ignoreFilePathOccupy lets the second task be created anyway.
        Aria.download(a.context).load(String.valueOf(map.get(AvatarTwoActivity$2.decryptString(""))))
                .ignoreCheckPermissions().ignoreFilePathOccupy()
                .setExtendField(String.valueOf(map.get(AvatarTwoActivity$2.decryptString(""))))
                .setFilePath(StoragePaths.getRootPath() + StoragePaths.PathConstants.IMAGE_DIR
                        + AvatarTwoActivity$2.decryptString("")
                        + new SimpleDateFormat(AvatarTwoActivity$2.decryptString("")).format(new Date())
                        + AvatarTwoActivity$2.decryptString(""))
                .create();
        // The Snackbar appears only after the task has been created.
        Snackbar snackbar = Snackbar.make(a.binding.getRoot(), AvatarTwoActivity$2.decryptString(""), Snackbar.LENGTH_LONG);
        snackbar.setAction(AvatarTwoActivity$2.decryptString(""), new ViewClickListener(outer, 1));
        snackbar.show();
    }
}
