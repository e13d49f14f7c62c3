/*
 * Acts as a Consumer given the current Activity. It builds one Aria download task for the parsed
 * url, with a decrypted prefix, trimming and a time-based file name in the video folder. It then
 * shows a long snackbar whose action is an AppListClickListener built around the same callback.
 * Every fixed piece of text comes from ExpressResultCallback.decrypt.
 */
package com.dallevex.vip.activity;

import android.app.Activity;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.arialyy.aria.core.Aria;
import com.google.android.material.snackbar.Snackbar;
import com.dallevex.vip.utils.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;

/**
 * Once storage is granted, queues the video of ExpressActivity's parse result through Aria into the
 * video folder; the snackbar's action opens the download list (AppListClickListener 3).
 */
public final class ExpressDownloadConsumer2 implements Consumer {
    public final ExpressResultCallback owner;
    public final String url;

    public ExpressDownloadConsumer2(ExpressResultCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void accept(Object uiHost) {
        // A non-Activity argument fails this cast before any task is created.
        Activity activity = (Activity) uiHost;
        // Two outer hops lead from the callback to the express screen, whose context and root view
        // are used below.
        ExpressActivity host = owner.outer.outer;
        // The date pattern is applied to the time accept runs, so the file name depends on the
        // moment of the call.
        Aria.download(host.context).load(UrlTextOutlines.trimmed(ExpressResultCallback.decrypt("") + url))
                .ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(ExpressResultCallback.decrypt(""))
                .setFilePath(StoragePaths.getRootPath() + StoragePaths.PathConstants.VIDEO_DIR + ExpressResultCallback.decrypt("")
                        + new SimpleDateFormat(ExpressResultCallback.decrypt("")).format(new Date()) + ExpressResultCallback.decrypt(""))
                .create();
        Snackbar snackbar = Snackbar.make(host.binding.getRoot(), ExpressResultCallback.decrypt(""), Snackbar.LENGTH_LONG);
        // The listener gets the callback itself, not the Activity, together with action number 3.
        snackbar.setAction(ExpressResultCallback.decrypt(""), new AppListClickListener(owner, 3));
        snackbar.show();
    }
}
