/*
 * Kind 0 starts an Aria video download and shows a Snackbar whose action goes through
 * ActivityClickDispatcher with index 2. The URL is a decoded prefix plus query with a decoded
 * character removed, trimmed by UrlTextOutlines.trimmed, and it is saved under root path +
 * VIDEO_DIR with a timestamped name. Any other kind passes target, query and the accepted object,
 * cast to AlertDialog, to MusicKgActivity.onDialogReady.
 */
package com.dallevex.vip.activity;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.arialyy.aria.core.Aria;
import com.google.android.material.snackbar.Snackbar;
import com.dallevex.vip.databinding.ActivityExpressBinding;
import com.dallevex.vip.utils.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;

public final class ExpressDownloadConsumer implements Consumer {
    public final int kind;
    public final Object target; public final String query;
    public ExpressDownloadConsumer(Object target, String query, int kind) { this.kind = kind; this.target = target; this.query = query; }
    /**
     * The accepted object is used only by the default branch, where it must be an AlertDialog.
     */
    @Override public final void accept(Object o) { switch (kind) {
        case 0 -> {
            StringArrayCallback outer = (StringArrayCallback) target;
            ExpressActivity$2 a = outer.owner;
            // replace removes every occurrence of the decoded character from query before it is
            // joined to the prefix; a null query throws NullPointerException here.
            Aria.download(a.this$0.context).load(UrlTextOutlines.trimmed(StringArrayCallback.decrypt("52677b7f") + query.replace(StringArrayCallback.decrypt("66"), ""))).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(StringArrayCallback.decrypt("d2345a143048")).setFilePath(StoragePaths.getRootPath() + StoragePaths.PathConstants.VIDEO_DIR + StringArrayCallback.decrypt("150244767a7139") + new SimpleDateFormat(StringArrayCallback.decrypt("727b1e3b7b3b257b")).format(new Date()) + StringArrayCallback.decrypt("1438663f")).create();
            Snackbar snackbar = Snackbar.make(a.this$0.binding.getRoot(), StringArrayCallback.decrypt("df297e2f2a772514513e16432f2748182e7b231664043272"), Snackbar.LENGTH_LONG);
            snackbar.setAction(StringArrayCallback.decrypt("df177f132045"), new ActivityClickDispatcher(outer, 2));
            snackbar.show();
        }
        default -> MusicKgActivity.onDialogReady((MusicKgActivity) target, query, (AlertDialog) o);
    } } }
