/*
 * Consumer that acts by the id fixed at construction. Id 0 dismisses a shown AlertDialog and
 * copies a string through AppDetailsActivity. Any other id queues an Aria file download described
 * by a HashMap. The owner and extra fields are cast per branch, so each id must be built with
 * matching argument types.
 */
package com.dallevex.vip.activity;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadReceiver;
import com.dallevex.vip.utils.StoragePaths;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.function.Consumer;

public final class StickerDownloadConsumer2 implements Consumer {
    public final int id;
    public final Object owner;
    public final Serializable extra;

    public StickerDownloadConsumer2(Object owner, Serializable extra, int i) {
        this.id = i;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.id) {
            case 0:
                AlertDialog dialog = (AlertDialog) obj;
                dialog.dismiss(); AppDetailsActivity.copyText((AppDetailsActivity) this.owner, (String) this.extra);
                break;
            default:
                Activity activity = (Activity) obj;
                DownloadReceiver download = Aria.download(((StickerSearchActivity$2) this.owner).this$0.context);
                String decryptPayload = StickerSearchActivity$2.stringDecrypt("6a716d696e24786d2b69616b6f26276b6d7e7e2120616f2f");
                String decryptPayload2 = StickerSearchActivity$2.stringDecrypt("727c7871");
                HashMap map = (HashMap) this.extra;
                // The download URL and the extend field are both a decoded prefix joined with one
                // map value; string concatenation turns an absent key into the text "null". The
                // file path joins the storage root, the download directory, a decoded prefix, a
                // timestamp formatted by a decoded pattern and a decoded suffix.
                download.load(decryptPayload + map.get(decryptPayload2)).ignoreCheckPermissions().ignoreFilePathOccupy().setExtendField(StickerSearchActivity$2.stringDecrypt("6a716d696e24786d2b69616b6f26276b6d7e7e2120616f2f") + map.get(StickerSearchActivity$2.stringDecrypt("727c7871"))).setFilePath(StoragePaths.getRootPath() + StoragePaths.PathConstants.DOWNLOAD_DIR + StickerSearchActivity$2.stringDecrypt("2d0b49616b6f25") + new SimpleDateFormat(StickerSearchActivity$2.stringDecrypt("4a6d082d6d2d336d")).format(new Date()) + StickerSearchActivity$2.stringDecrypt("2c246362")).create();
                break;
        }
    }
}
