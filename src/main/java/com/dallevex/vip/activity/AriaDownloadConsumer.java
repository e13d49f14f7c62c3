/*
 * Queues an image download with the Aria library and then shows a Snackbar whose action opens
 * DownActivity. The download URL and its extend field come from the HashMap captured at
 * construction. The Aria receiver, the Snackbar's root view and the context all come from the
 * AvatarTwoActivity reached through the AvatarTwoActivity$3 outer reference.
 */
package com.dallevex.vip.activity;

import android.app.Activity;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadReceiver;
import com.google.android.material.snackbar.Snackbar;
import com.dallevex.vip.databinding.ActivityAvatarTwoBinding;
import com.dallevex.vip.utils.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.function.Consumer;

public final class AriaDownloadConsumer implements Consumer {
    public final AvatarTwoActivity$3 outer;
    public final HashMap map;

    public AriaDownloadConsumer(AvatarTwoActivity$3 closure3Plus, HashMap hashMap) {
        outer = closure3Plus;
        map = hashMap;
    }

    @Override
    public final void accept(Object t) {
        Activity activity = (Activity) t;
        AvatarTwoActivity$3 closure3Plus = outer;
        AvatarTwoActivity access = closure3Plus.outer;
        DownloadReceiver download = Aria.download(access.context);
        String key1 = "4e5c5d584f";
        // key1 and key2 hold the same text, so the URL and the extend field come from one map
        // entry. A missing entry gives null, which String.valueOf turns into the text "null".
        String decrypted = String.valueOf(map.get(AvatarTwoActivity$3.decryptString(key1)));
        String key2 = "4e5c5d584f";
        // The file path joins the storage root, IMAGE_DIR, a fixed segment, the current time in a
        // decoded date pattern and a fixed suffix, and create() submits the task.
        download.load(decrypted).ignoreCheckPermissions().ignoreFilePathOccupy()
                .setExtendField(String.valueOf(map.get(AvatarTwoActivity$3.decryptString(key2))))
                .setFilePath(StoragePaths.getRootPath()
                        + StoragePaths.PathConstants.IMAGE_DIR
                        + AvatarTwoActivity$3.decryptString("1526644c464208")
                        + new SimpleDateFormat(AvatarTwoActivity$3.decryptString("7240250040001e40")).format(new Date())
                        + AvatarTwoActivity$3.decryptString("141e5e49"))
                .create();
        // A duration of 0 equals Snackbar.LENGTH_LONG.
        Snackbar snackbar = Snackbar.make(access.binding.getRoot(),
                AvatarTwoActivity$3.decryptString("df124514114c1e2f6a052d78141c73231540182d5f3f0949"), 0);
        String key6 = "df2c44281b7e";
        snackbar.setAction(AvatarTwoActivity$3.decryptString(key6), v -> closure3Plus.this$0.startActivity(new android.content.Intent(closure3Plus.this$0.context, DownActivity.class))); // the downloads list, as the other download snackbars open
        snackbar.show();
    }
}
