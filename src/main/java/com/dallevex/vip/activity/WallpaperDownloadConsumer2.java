/*
 * Runs as the step after storage permission in a wallpaper download. accept queues an Aria
 * download task for a URL taken from the params map. It then shows a long Snackbar on the search
 * activity, whose action is handled by ActivityClickListener4. The accepted argument is cast to
 * Activity but not otherwise used.
 */
package com.dallevex.vip.activity;

import android.app.Activity;

import com.arialyy.aria.core.Aria;
import com.google.android.material.snackbar.Snackbar;
import com.dallevex.vip.databinding.ActivityWallpaperSearchBinding;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.function.Consumer;

public final class WallpaperDownloadConsumer2 implements Consumer {
    public final WallpaperSearchActivity$1 owner;
    public final HashMap params;
    public WallpaperDownloadConsumer2(WallpaperSearchActivity$1 owner, HashMap params) {
        this.owner = owner; this.params = params;
    }
    @Override
    public final void accept(Object param) {
        Activity ctx = (Activity) param;
        WallpaperSearchActivity host = owner.this$0;
        
        // The task skips Aria's own permission check and its file-path-occupied check, and stores
        // a second params value as the extend field. It writes into StoragePaths' download
        // directory under a name made of a prefix, the current time formatted by SimpleDateFormat,
        // and a suffix.
        Aria.download(host.context)
                .load(String.valueOf(params.get(WallpaperSearchActivity$1.decryptString("4e4b"))))
                .ignoreCheckPermissions()
                .ignoreFilePathOccupy()
                .setExtendField(String.valueOf(params.get(WallpaperSearchActivity$1.decryptString("4d50515443"))))
                .setFilePath(com.dallevex.vip.utils.StoragePaths.getRootPath() + com.dallevex.vip.utils.StoragePaths.PathConstants.DOWNLOAD_DIR + WallpaperSearchActivity$1.decryptString("162a68404a4e04")
                        + new SimpleDateFormat(WallpaperSearchActivity$1.decryptString("714c290c4c0c124c")).format(new Date())
                        + WallpaperSearchActivity$1.decryptString("17125245"))
                .create();
        
        Snackbar snackbar = Snackbar
                .make(host.binding.getRoot(),
                        WallpaperSearchActivity$1.decryptString("dc1e49181d4012236609217418107f2f194c142153330545"),
                        Snackbar.LENGTH_LONG);
        snackbar.setAction(WallpaperSearchActivity$1.decryptString("dc2048241772"), new ActivityClickListener4(owner, 7));
        snackbar.show();
    }
}
