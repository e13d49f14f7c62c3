/*
 * Consumer whose behaviour is picked by an id fixed at construction. Ids 0 and 1 forward a shown
 * AlertDialog and a string to static handlers on BrowserActivity and MusicKgActivity. Any other id
 * queues a file download through Aria and reports it with a Snackbar. The owner and extra fields
 * are untyped and cast per branch, so callers must pair each id with matching argument types.
 */
package com.dallevex.vip.activity;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadReceiver;
import com.google.android.material.snackbar.Snackbar;
import com.dallevex.vip.databinding.ActivityPictureBingBinding;
import com.dallevex.vip.utils.StoragePaths;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.function.Consumer;

public final class DialogAcceptConsumer implements Consumer {
    public final int id;
    public final Object owner;
    /**
     * Typed as Serializable so one field can hold a String for ids 0 and 1 or a HashMap for other
     * ids.
     */
    public final Serializable extra;

    public DialogAcceptConsumer(Object owner, Serializable extra, int i) {
        this.id = i;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.id) {
            case 0:
                AlertDialog dialog = (AlertDialog) obj;
                BrowserActivity.openUriFromDialog((BrowserActivity) this.owner, (String) this.extra, dialog);
                break;
            case 1:
                String str = (String) this.extra;
                AlertDialog dialog2 = (AlertDialog) obj;
                MusicKgActivity.onDialogConfirmed((MusicKgActivity) this.owner, str, dialog2);
                break;
            default:
                Activity activity = (Activity) obj;
                PictureBingActivity$1 pictureBingActivity$1 = (PictureBingActivity$1) this.owner;
                PictureBingActivity pictureBingActivity = pictureBingActivity$1.pictureBingActivity;
                // The download receiver is tied to the activity's context, which is reached
                // through the owner's pictureBingActivity field.
                DownloadReceiver download = Aria.download(pictureBingActivity.context);
                String decodeStringKey = PictureBingActivity$1.stringDecrypt("164f56");
                HashMap map = (HashMap) this.extra;
                // One map entry supplies both the download URL and the extend field. The file path
                // joins the storage root, the download directory, a decoded prefix, the current
                // time formatted by a decoded pattern and a decoded suffix, giving each download a
                // time-stamped name.
                download.load(String.valueOf(map.get(decodeStringKey))).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(String.valueOf(map.get(PictureBingActivity$1.stringDecrypt("164f56")))).setFilePath(StoragePaths.getRootPath() + StoragePaths.PathConstants.DOWNLOAD_DIR + PictureBingActivity$1.stringDecrypt("4c2e6c444e4a00") + new SimpleDateFormat(PictureBingActivity$1.stringDecrypt("2b482d0848081648")).format(new Date()) + PictureBingActivity$1.stringDecrypt("4d165641")).create();
                Snackbar snackbar = Snackbar.make(pictureBingActivity.binding.getRoot(), PictureBingActivity$1.stringDecrypt("861a4d1c19441627620d25701c147b2b1d48102557370141"), Snackbar.LENGTH_LONG);
                snackbar.setAction(PictureBingActivity$1.stringDecrypt("86244c201376"), new DownloadClickListener(pictureBingActivity$1, 3));
                snackbar.show();
                break;
        }
    }
}
