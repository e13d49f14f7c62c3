/*
 * Creates one Aria download task per entry of AtlasParseActivity's item list, using each entry's
 * URL as both the source and the extend field. It then shows a long Snackbar anchored above the
 * floating action button. The callback's activity supplies the context, the list and the views.
 */
package com.dallevex.vip.activity;

import android.app.Activity;

import com.arialyy.aria.core.Aria;
import com.google.android.material.snackbar.Snackbar;
import com.dallevex.vip.databinding.ActivityAtlasParseBinding;
import com.dallevex.vip.utils.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.function.Consumer;

/**
 * Once storage is granted, queues every image of AtlasParseActivity$5's result through Aria into
 * the image folder (numbered file names) and offers the download list (MultiActivityClickListener2 1).
 */
public final class AtlasDownloadConsumer2 implements Consumer {
    public final AtlasParseActivity$5 callback;

    public AtlasDownloadConsumer2(AtlasParseActivity$5 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object arg0) {
        // The argument must be an Activity, or the cast throws ClassCastException.
        Activity activity = (Activity) arg0;
        AtlasParseActivity main = callback.this$0;
        // The list is fetched again on each pass, so the bound follows its current size.
        for (int index = 0; index < AtlasParseActivity.getItemList(main).size(); ++index) {
            String url = String.valueOf(((HashMap) AtlasParseActivity.getItemList(main).get(index)).get(AtlasParseActivity$5.decodeText("")));
            // The loop index follows the formatted current time, so entries queued within the same
            // time unit still get distinct file names, such as one stamp followed by 0, 1 and 2;
            // ignoreFilePathOccupy lets a task be created even on a path that is already taken.
            Aria.download(main.context).load(url).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(url)
                    .setFilePath(StoragePaths.getRootPath() + StoragePaths.PathConstants.IMAGE_DIR + AtlasParseActivity$5.decodeText("")
                            + new SimpleDateFormat(AtlasParseActivity$5.decodeText("")).format(new Date()) + index + AtlasParseActivity$5.decodeText(""))
                    .create();
        }
        Snackbar.make(main.binding.getRoot(), AtlasParseActivity$5.decodeText(""), Snackbar.LENGTH_LONG).setAnchorView(main.binding.fab).setAction(AtlasParseActivity$5.decodeText(""), new MultiActivityClickListener2(callback, 1)).show();
    }
}
