/*
 * Click listener that runs one of five actions picked by kind, casting target and extra
 * differently in each branch. Kinds 0 and 3 forward to ConsumerItemFunc and HomeTwoAdapter. Kind 1
 * opens BrowserActivity with a URL built from the map. Kind 2 requests storage permission for a
 * wallpaper download. Every other kind copies a string to the clipboard. The three-argument
 * constructor always sets kind 4, so it always reaches the clipboard path.
 */
package com.dallevex.vip;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.chip.Chip;
import com.dallevex.vip.activity.BrowserActivity;
import com.dallevex.vip.activity.DownloadConsumer2;
import com.dallevex.vip.activity.StickerSearchActivity;
import com.dallevex.vip.activity.StickerSearchActivity$2;
import com.dallevex.vip.activity.WallpaperTwoActivity$1;
import com.dallevex.vip.adapter.HomeTwoAdapter;
import com.dallevex.vip.databinding.DialogEditBinding;
import com.dallevex.vip.utils.CommonUtils;
import com.dallevex.vip.utils.StoragePaths;

import java.util.HashMap;

public final class MultiActionClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Object extra;
    public final int kind;
    public final Object target;

    /**
     * The arguments are stored out of order: the Context goes to extra and the string goes to
     * target, and the clipboard branch reads them back with those casts.
     */
    public MultiActionClickListener(AlertDialog alertDialog, Context context, String s) {
        this.kind = 4;
        this.dialog = alertDialog;
        this.extra = context;
        this.target = s;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Context context = (Context) extra;
                ConsumerItemFunc.onUrlConfirmClick((DialogEditBinding) target, dialog, context, view);
                return;
            }
            case 1: {
                StickerSearchActivity$2 callback = (StickerSearchActivity$2) target;
                this.dialog.dismiss();
                StickerSearchActivity activity = callback.this$0;
                // The extra key and the URL prefix both come from stringDecrypt, and the map value
                // found under the decrypted key is appended to the prefix.
                activity.startActivity(new Intent(activity.context, BrowserActivity.class).putExtra(StickerSearchActivity$2.stringDecrypt("776a73"), StickerSearchActivity$2.stringDecrypt("6a716d696e24786d2b69616b6f26276b6d7e7e2120616f2f") + ((HashMap) extra).get(StickerSearchActivity$2.stringDecrypt("727c7871"))));
                return;
            }
            case 2: {
                WallpaperTwoActivity$1 callback = (WallpaperTwoActivity$1) target;
                // Dismisses the dialog, then passes a DownloadConsumer2 built from the callback
                // and map with kind 2 to the permission request on callback.this$0.
                this.dialog.dismiss();
                DownloadConsumer2 consumer = new DownloadConsumer2(callback, (HashMap) extra, 2);
                StoragePaths.requestStoragePermission(callback.this$0, consumer);
                return;
            }
            case 3: {
                HomeTwoAdapter adapter = (HomeTwoAdapter) target;
                HomeTwoAdapter.addChipToCollection(adapter, dialog, (Chip) extra, view);
                return;
            }
        }
        // Any other kind: copy the text to the clipboard
        AlertDialog alertDialog = this.dialog;
        // Branches 0 to 3 return, so only kinds below 0 or above 3 reach here.
        alertDialog.dismiss();
        // The same decrypted string serves as both the system service name and the clip label.
        String string = CommonUtils.decryptString("070f0519120d0e1316");
        Context context = (Context) this.extra;
        ((ClipboardManager) context.getSystemService(string)).setPrimaryClip(ClipData.newPlainText(CommonUtils.decryptString("070f0519120d0e1316"), (String) target));
        // A short toast confirms the copy; its text is decrypted at run time.
        Toast.makeText(context, CommonUtils.decryptString("814129686d3e506e18756f15"), Toast.LENGTH_SHORT).show();
    }

    /**
     * General constructor: the caller picks kind and must pass a target and extra of the types
     * that branch casts to.
     */
    public MultiActionClickListener(Object target, AlertDialog alertDialog, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.dialog = alertDialog;
        this.extra = extra;
    }
}
