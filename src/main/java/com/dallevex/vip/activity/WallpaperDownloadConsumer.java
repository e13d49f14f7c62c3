/*
 * Consumes an Activity, and the stored int code chooses the work. Code 0 passes the stored String
 * and the activity to SearchPictureActivity. Any other code reads a URL and a second field from
 * the stored map and queues an Aria download into the image directory. It then shows a Snackbar
 * whose action is handled through MultiActivityClickListener.
 */
package com.dallevex.vip.activity;

import android.app.Activity;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadReceiver;
import com.google.android.material.snackbar.Snackbar;
import com.dallevex.vip.databinding.ActivityWallpaperTwoBinding;
import com.dallevex.vip.utils.StoragePaths;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.function.Consumer;

public final class WallpaperDownloadConsumer implements Consumer {
    public final int type;
    public final Object target;
    /**
     * A String for code 0 and a HashMap for any other code. accept casts it without checking.
     */
    public final Serializable data;

    public WallpaperDownloadConsumer(Object o, Serializable hashmap, int way) {
        this.type = way;
        this.target = o;
        this.data = hashmap;
    }

    @Override
    public final void accept(Object object) {
        int way = type;
        // The incoming object must be an Activity, though only the code 0 branch uses it.
        Activity activity = (Activity) object;
        switch (way) {
            case 0:
                SearchPictureActivity.applyToActivity((SearchPictureActivity) target, (String) data, activity);
                return;
            default:
                {
                    WallpaperTwoActivity$5 callback = (WallpaperTwoActivity$5) target;
                    WallpaperTwoActivity wallpaperActivity = callback.this$0;
                    DownloadReceiver receiver = Aria.download(wallpaperActivity.context);
                    String key = WallpaperTwoActivity$5.decode("7330");
                    HashMap map = (HashMap) data;
                    // The target file name is made unique only by the current time in the decoded
                    // date pattern. create() registers the task with the receiver bound to the
                    // activity's context.
                    receiver.load(String.valueOf(map.get(key))).ignoreCheckPermissions().ignoreFilePathOccupy()
                            .setExtendField(String.valueOf(map.get(WallpaperTwoActivity$5.decode("702b2a2f38"))))
                            .setFilePath(StoragePaths.getRootPath()
                            + StoragePaths.PathConstants.IMAGE_DIR
                            + WallpaperTwoActivity$5.decode("2b51133b31357f")
                            + new SimpleDateFormat(WallpaperTwoActivity$5.decode("4c37527737776937"))
                            .format(new Date()) + WallpaperTwoActivity$5.decode("2a69293e")).create();
                    // A duration of 0 is Snackbar.LENGTH_LONG, anchored to the binding's root
                    // view.
                    Snackbar snackbar = Snackbar.make(wallpaperActivity.binding
                            .getRoot(),
                            WallpaperTwoActivity$5.decode("e1653263663b69581d725a0f636b045462376f5a28487e3e"), 0);
                    // The action reuses the same callback through MultiActivityClickListener with type 7.
                    snackbar.setAction(WallpaperTwoActivity$5.decode("e15b335f6c09"),
                            new MultiActivityClickListener(callback, 7));
                    snackbar.show();
                    return;
                }
        }
    }
}
