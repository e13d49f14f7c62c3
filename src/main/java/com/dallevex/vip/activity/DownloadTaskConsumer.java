/*
 * Acts as a Consumer that receives the current Activity. It creates one Aria download task for the
 * stored url, saving into the video folder under a file name built around the current time. It
 * then shows a long snackbar whose action opens DownActivity. The url gets a decrypted prefix and
 * is trimmed before loading, and every other piece of text comes from
 * ShortVideoResultCallback.decrypt.
 */
package com.dallevex.vip.activity;

import android.app.Activity;
import android.content.Intent;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.arialyy.aria.core.Aria;
import com.google.android.material.snackbar.Snackbar;
import com.dallevex.vip.utils.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;

/**
 * Once storage is granted, queues the short video of ShortVideoActivity$5's line through Aria into
 * the video folder and offers the download list.
 */
public final class DownloadTaskConsumer implements Consumer {
    public final ShortVideoResultCallback owner;
    public final String url;

    public DownloadTaskConsumer(ShortVideoResultCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void accept(Object uiHost) {
        // Anything other than an Activity fails this cast before any task is created.
        Activity activity = (Activity) uiHost;
        // Two owner hops reach the short-video screen, which supplies Aria's context and the
        // snackbar's root view.
        ShortVideoActivity host = owner.owner.this$0;
        // The SimpleDateFormat pattern is applied to the moment accept runs, so the target name
        // changes with the call time.
        Aria.download(host.context).load(UrlTextOutlines.trimmed(ShortVideoResultCallback.decrypt("") + url))
                .ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(ShortVideoResultCallback.decrypt(""))
                .setFilePath(StoragePaths.getRootPath() + StoragePaths.PathConstants.VIDEO_DIR + ShortVideoResultCallback.decrypt("")
                        + new SimpleDateFormat(ShortVideoResultCallback.decrypt("")).format(new Date()) + ShortVideoResultCallback.decrypt(""))
                .create();
        Snackbar snackbar = Snackbar.make(host.binding.getRoot(), ShortVideoResultCallback.decrypt(""), Snackbar.LENGTH_LONG);
        // The action starts DownActivity from the accepted Activity, but it builds the Intent with
        // the short-video screen's context.
        snackbar.setAction(ShortVideoResultCallback.decrypt(""), v -> activity.startActivity(new Intent(host.context, DownActivity.class)));
        snackbar.show();
    }
}
