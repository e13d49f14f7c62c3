/*
 * Routes a click to one of five behaviours chosen by the action code fixed at construction,
 * casting the untyped target and payload to whatever that branch expects. Codes 0 and 2 dismiss
 * the dialog and request storage permission with a DownloadConsumer over the payload map, and
 * codes 1 and 3 hand off to static methods on DrawActivity and ShortVideoTestActivity. Any other
 * code dismisses the dialog, copies one map value to the clipboard and shows a short toast. Each
 * code must come with target and payload of the matching types, or the cast throws
 * ClassCastException.
 */
package com.dallevex.vip.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.databinding.DialogSeekbarBinding;
import com.dallevex.vip.utils.StoragePaths;

import java.util.HashMap;

public final class DialogActionClickListener2 implements View.OnClickListener {

    /**
     * Selects the branch in onClick, and every value other than 0 to 3 falls into the default
     * clipboard branch.
     */
    public final int action;

    public final Object target;
    public final AlertDialog dialog;
    public final Object payload;

    public DialogActionClickListener2(Object target, AlertDialog dialog, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.dialog = dialog;
        this.payload = payload;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // DownloadConsumer receives the payload map with variant 0 here; case 2 builds it
                // the same way with variant 1.
                AvatarDetailsActivity$1 self = (AvatarDetailsActivity$1) target;
                dialog.dismiss();
                StoragePaths.requestStoragePermission(self.this$0,
                        new DownloadConsumer(self, (HashMap<String, String>) payload, 0));
                break;
            }
            case 1: {
                DrawActivity.applyPenSize((DrawActivity) target, dialog, (DialogSeekbarBinding) payload, view);
                break;
            }
            case 2: {
                SgameImageActivity$1 self = (SgameImageActivity$1) target;
                dialog.dismiss();
                StoragePaths.requestStoragePermission(self.this$0,
                        new DownloadConsumer(self, (HashMap<String, String>) payload, 1));
                break;
            }
            case 3: {
                ShortVideoTestActivity.dismissAndProcess(
                        (ShortVideoTestActivity) target, dialog,
                        (HashMap<String, String>) payload, view);
                break;
            }
            default: {
                WallpaperSearchActivity$3 self = (WallpaperSearchActivity$3) target;
                dialog.dismiss();
                // The same string from decryptString serves as the system-service name and as the
                // clip label. The copied text is String.valueOf of a map lookup, so a missing key
                // copies the text "null" instead of failing.
                ClipboardManager cm = (ClipboardManager) self.this$0.context
                        .getSystemService(WallpaperSearchActivity$3.decryptString("10464c505b44475a5f"));
                cm.setPrimaryClip(ClipData.newPlainText(
                        WallpaperSearchActivity$3.decryptString("10464c505b44475a5f"),
                        String.valueOf(((HashMap<String, String>) payload).get(
                                WallpaperSearchActivity$3.decryptString("1a4d43")))));
                Toast.makeText(self.this$0.context,
                        WallpaperSearchActivity$3.decryptString("9608602124771927513c265c"),
                        Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
