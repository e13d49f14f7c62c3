/*
 * Handles a click on a dialog button by running one of five behaviours picked by actionId, which
 * is fixed at construction together with three untyped references. In onClick, target, dialog and
 * data are cast to the types each case expects, so each actionId must be paired with matching
 * objects or a ClassCastException follows. Cases 1 to 4 first dismiss the dialog, then act on the
 * activity held in the listener's this$0 field. Cases 1 and 2 open BrowserActivity with a value
 * read from the data map, case 3 copies a map value to the clipboard, and case 4 queues an Aria
 * download and shows a Snackbar.
 */
package com.dallevex.vip;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadReceiver;
import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.Snackbar;
import com.dallevex.vip.activity.AvatarDetailsActivity;
import com.dallevex.vip.activity.AvatarDetailsActivity$1;
import com.dallevex.vip.activity.BrowserActivity;
import com.dallevex.vip.activity.NavigationClickListener;
import com.dallevex.vip.activity.SgameImageActivity;
import com.dallevex.vip.activity.SgameImageActivity$1;
import com.dallevex.vip.activity.StickerSearchActivity;
import com.dallevex.vip.activity.StickerSearchActivity$2;
import com.dallevex.vip.activity.WallpaperSearchActivity;
import com.dallevex.vip.activity.WallpaperSearchActivity$3;
import com.dallevex.vip.adapter.HomeTwoAdapter;
import com.dallevex.vip.databinding.ActivityWallpaperSearchBinding;
import com.dallevex.vip.databinding.DialogEditBinding;
import com.dallevex.vip.utils.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Click listener for dialog buttons; actionId selects which action runs.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; 0 to 4 have their own cases, and every other value, negative
     * ones too, falls to the default chip case.
     */
    public final int actionId;
    /**
     * Holds an edit binding, an outer listener or an adapter, depending on actionId; it is kept as
     * Object and cast only on click.
     */
    public final Object target;
    public final AlertDialog dialog;
    /**
     * A Context for case 0, a HashMap of item fields for cases 1 to 4, and a Chip for the default
     * case.
     */
    public final Object data;

    public ActionClickListener(Object target, AlertDialog dialog, Object data, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.dialog = dialog;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0:
                // Case 0 leaves the whole confirm step, including what happens to the dialog, to
                // ConsumerItemFunc, and passes the clicked view along.
                ConsumerItemFunc.onConfirmInputClick((DialogEditBinding) target, dialog, (Context) data, v);
                break;
            case 1: {
                AvatarDetailsActivity$1 listener = (AvatarDetailsActivity$1) target;
                // The dialog is closed before the browser starts, so it is not still open when the
                // user returns to this activity.
                dialog.dismiss();
                AvatarDetailsActivity activity = listener.this$0;
                Intent intent = new Intent(activity.context, BrowserActivity.class);
                String extraKey = AvatarDetailsActivity$1.decryptString("080019");
                String mapKey = AvatarDetailsActivity$1.decryptString("14030d");
                // String.valueOf turns a missing map entry into the text null instead of throwing,
                // so the browser always receives an extra.
                activity.startActivity(intent.putExtra(extraKey, String.valueOf(((HashMap) data).get(mapKey))));
                break;
            }
            case 2: {
                SgameImageActivity$1 listener = (SgameImageActivity$1) target;
                dialog.dismiss();
                SgameImageActivity activity = listener.this$0;
                Intent intent = new Intent(activity.context, BrowserActivity.class);
                String extraKey = SgameImageActivity$1.decryptString("4f6178");
                String mapKey = SgameImageActivity$1.decryptString("53626c");
                // Same flow as case 1, but for SgameImageActivity and with that class's own
                // decoded keys.
                activity.startActivity(intent.putExtra(extraKey, String.valueOf(((HashMap) data).get(mapKey))));
                break;
            }
            case 3: {
                StickerSearchActivity$2 listener = (StickerSearchActivity$2) target;
                dialog.dismiss();
                StickerSearchActivity activity = listener.this$0;
                // The same decoded string serves as both the system service name and the clip
                // label.
                ClipboardManager clipboard = (ClipboardManager) activity.context.getSystemService(
                        StickerSearchActivity$2.stringDecrypt("616268747f60637e7b"));
                String label = StickerSearchActivity$2.stringDecrypt("616268747f60637e7b");
                String prefix = StickerSearchActivity$2.stringDecrypt("6a716d696e24786d2b69616b6f26276b6d7e7e2120616f2f");
                String mapKey = StickerSearchActivity$2.stringDecrypt("727c7871");
                // The clip text is the decoded prefix followed by the map value; a missing key
                // becomes the text null through string concatenation.
                clipboard.setPrimaryClip(ClipData.newPlainText(label, prefix + ((HashMap) data).get(mapKey)));
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity.context, StickerSearchActivity$2.stringDecrypt("e72c440500533d0375180278"), 0)
                        .show();
                break;
            }
            case 4: {
                WallpaperSearchActivity$3 listener = (WallpaperSearchActivity$3) target;
                dialog.dismiss();
                WallpaperSearchActivity activity = listener.this$0;
                // The Aria receiver is bound to the activity context, and the chain below skips
                // Aria's permission and occupied-path checks before create() queues the task.
                DownloadReceiver receiver = Aria.download(activity.context);
                String urlKey = WallpaperSearchActivity$3.decryptString("044e");
                HashMap map = (HashMap) data;
                receiver.load(String.valueOf(map.get(urlKey))).ignoreCheckPermissions().ignoreFilePathOccupy()
                        .setExtendField(String.valueOf(map.get(WallpaperSearchActivity$3.decryptString("0755545146"))))
                        .setFilePath(StoragePaths.getRootPath()
                                + WallpaperSearchActivity$3.decryptString("5c") + activity.getString(2131820599)
                                + WallpaperSearchActivity$3.decryptString("5c83376c102747e12f6d454f4b01")
                                + new SimpleDateFormat(WallpaperSearchActivity$3.decryptString("3b492c0949091749"))
                                .format(new Date()) + WallpaperSearchActivity$3.decryptString("5d175740")).create();
                // Duration 0 is Snackbar.LENGTH_LONG, which leaves the action button on screen
                // longer.
                Snackbar snackbar = Snackbar.make(activity.binding.getRoot(),
                        WallpaperSearchActivity$3.decryptString("961b4c1d18451726630c24711d157a2a1c49112456360040"),
                        0);
                // The action hands the outer listener to NavigationClickListener with action 6.
                snackbar.setAction(WallpaperSearchActivity$3.decryptString("96254d211277"),
                        new NavigationClickListener(listener, 6));
                snackbar.show();
                break;
            }
            default:
                // In this branch, target must be a HomeTwoAdapter and data a Chip.
                HomeTwoAdapter.addChipToCollectionAlt((HomeTwoAdapter) target, dialog, (Chip) data, v);
                break;
        }
    }
}
