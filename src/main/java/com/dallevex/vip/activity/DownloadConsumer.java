/*
 * Starts an Aria download of an image when accepted, then confirms it with a Snackbar whose action
 * is routed through ActionRouterClickListener. Both branches read a URL from params under a
 * decoded key and also store it as the task's extend field. The file is written to root path +
 * IMAGE_DIR + decoded prefix + current timestamp + decoded suffix. The branches differ only in the
 * owner type and their decoded strings, and the accepted argument is never read.
 */
package com.dallevex.vip.activity;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadReceiver;
import com.google.android.material.snackbar.Snackbar;
import com.dallevex.vip.ActionRouterClickListener;
import com.dallevex.vip.databinding.ActivityAvatarDetailsBinding;
import com.dallevex.vip.databinding.ActivitySgameImageBinding;
import com.dallevex.vip.utils.ResponseConverter;
import com.dallevex.vip.utils.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.function.Consumer;

public final class DownloadConsumer implements Consumer { public final int kind; public final ResponseConverter wrapper; public final HashMap params;
    /**
     * wrapper must be an AvatarDetailsActivity$1 for kind 0 and a SgameImageActivity$1 for any
     * other kind.
     */
    public DownloadConsumer(ResponseConverter wrapper, HashMap params, int kind) { this.kind = kind; this.wrapper = wrapper; this.params = params; }
    @Override public final void accept(Object o) { switch (kind) {
        case 0 -> {
            AvatarDetailsActivity$1 outer = (AvatarDetailsActivity$1) wrapper;
            AvatarDetailsActivity a = outer.this$0;
            DownloadReceiver receiver = Aria.download(a.context);
            String key = AvatarDetailsActivity$1.decryptString("14030d");
            HashMap map = params;
            // ignoreCheckPermissions skips Aria's storage-permission check and
            // ignoreFilePathOccupy lets the task start even when the target path is already in
            // use. The timestamp comes from the current time, so each call picks a fresh file name
            // unless two fall in the same formatted unit.
            receiver.load(String.valueOf(map.get(key))).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(String.valueOf(map.get(AvatarDetailsActivity$1.decryptString("14030d")))).setFilePath(StoragePaths.getRootPath() + StoragePaths.PathConstants.IMAGE_DIR + AvatarDetailsActivity$1.decryptString("5261230b01054f") + new SimpleDateFormat(AvatarDetailsActivity$1.decryptString("3507624707475907")).format(new Date()) + AvatarDetailsActivity$1.decryptString("5359190e")).create();
            // Duration 0 is Snackbar.LENGTH_LONG. The index passed to ActionRouterClickListener (1
            // here, 9 below) selects its handler.
            Snackbar snackbar = Snackbar.make(a.binding.getRoot(), AvatarDetailsActivity$1.decryptString("98550253560b59682d426a3f535b346452075f6a18784e0e"), Snackbar.LENGTH_LONG);
            snackbar.setAction(AvatarDetailsActivity$1.decryptString("986b036f5c39"), new ActionRouterClickListener(outer, 1));
            snackbar.show();
        }
        default -> {
            SgameImageActivity$1 outer = (SgameImageActivity$1) wrapper;
            SgameImageActivity a = outer.this$0;
            DownloadReceiver receiver = Aria.download(a.context);
            String key = SgameImageActivity$1.decryptString("53626c");
            HashMap map = params;
            // The same chain as the kind 0 branch, differing only in the decoded key, prefix, date
            // pattern and suffix.
            receiver.load(String.valueOf(map.get(key))).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(String.valueOf(map.get(SgameImageActivity$1.decryptString("53626c")))).setFilePath(StoragePaths.getRootPath() + StoragePaths.PathConstants.IMAGE_DIR + SgameImageActivity$1.decryptString("1500426a60642e") + new SimpleDateFormat(SgameImageActivity$1.decryptString("7266032666263866")).format(new Date()) + SgameImageActivity$1.decryptString("1438786f")).create();
            Snackbar snackbar = Snackbar.make(a.binding.getRoot(), SgameImageActivity$1.decryptString("df346332376a38094c230b5e323a550533663e0b79192f6f"), Snackbar.LENGTH_LONG);
            snackbar.setAction(SgameImageActivity$1.decryptString("df0a620e3d58"), new ActionRouterClickListener(outer, 9));
            snackbar.show();
        }
    } } }
