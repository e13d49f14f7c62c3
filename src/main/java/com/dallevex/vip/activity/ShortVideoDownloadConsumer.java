/*
 * Consumer that queues one video download through Aria for the file name it was built with, then
 * shows a long Snackbar whose action is a NavigationClickListener with case 6. It reaches the
 * screen's context and binding in two hops: the ShortVideoResultHandler owner, then that handler's
 * ShortVideoActivity$1 owner and its enclosing activity.
 */
package com.dallevex.vip.activity;

import android.app.Activity;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.arialyy.aria.core.Aria;
import com.google.android.material.snackbar.Snackbar;
import com.dallevex.vip.databinding.ActivityShortVideo1Binding;
import com.dallevex.vip.utils.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;

public final class ShortVideoDownloadConsumer implements Consumer {
    public final ShortVideoResultHandler owner;
    /**
     * Used only after a decoded substring is stripped from it, so a null value would throw a
     * NullPointerException when accept runs.
     */
    public final String fileName;

    public ShortVideoDownloadConsumer(ShortVideoResultHandler owner, String fileName) {
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override
    public final void accept(Object uiHost) {
        final Activity activity = (Activity) uiHost;
        ShortVideoResultHandler resultHandler = owner;
        // The extend field set below is a fixed decoded string, not derived from fileName, so
        // every task from this consumer carries the same tag. The file goes under VIDEO_DIR rather
        // than the image dir.
        ShortVideoActivity$1 callback = resultHandler.owner;

        // Every match of the decoded text is removed from fileName before it is appended to the
        // decoded prefix and passed through UrlTextOutlines.trimmed. The save path is timestamped
        // under videoDir.
        Aria.download(callback.this$0.context)
                .load(UrlTextOutlines.trimmed(ShortVideoResultHandler.decrypt("3c7b6763") + fileName.replace(ShortVideoResultHandler.decrypt("08"), "")))
                .ignoreCheckPermissions()
                .ignoreFilePathOccupy()
                .setExtendField(ShortVideoResultHandler.decrypt("bc2846082c54"))
                .setFilePath(StoragePaths.getRootPath() + StoragePaths.PathConstants.VIDEO_DIR +
                        ShortVideoResultHandler.decrypt("7b1e586a666d25") + new SimpleDateFormat(ShortVideoResultHandler.decrypt("1c67022767273967"))
                        .format(new Date()) + ShortVideoResultHandler.decrypt("7a247a23"))
                .create();

        Snackbar snackbar = Snackbar.make(callback.this$0.binding.getRoot(), ShortVideoResultHandler.decrypt("b1356233366b39084d220a5f333b540432673f0a78182e6e"), Snackbar.LENGTH_LONG);
        // The action binds to resultHandler, not to the callback or the activity.
        snackbar.setAction(ShortVideoResultHandler.decrypt("b10b630f3c59"), new NavigationClickListener(resultHandler, 6));
        snackbar.show();
    }

}
