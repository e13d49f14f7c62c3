/*
 * Once given an Activity, queues an image download through Aria. The URL is a decoded prefix plus
 * one params entry, and the same joined string is stored as the task's extend field. The file is
 * saved under the storage root's image directory with a name built from the current time.
 */
package com.dallevex.vip.activity;

import android.app.Activity;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadReceiver;
import com.arialyy.aria.core.download.target.HttpBuilderTarget;
import com.dallevex.vip.utils.StoragePaths;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.function.Consumer;

public final class StickerDownloadConsumer implements Consumer {
    public final StickerSearchActivity$2 owner;
    public final HashMap params;

    public StickerDownloadConsumer(StickerSearchActivity$2 owner, HashMap params) {
        this.owner = owner;
        this.params = params;
    }

    @Override
    public final void accept(Object object) {
        Activity activity = (Activity) object;
        // The download receiver is tied to the owner's context, not to the activity passed to
        // accept.
        DownloadReceiver downloadReceiver = Aria.download(this.owner.this$0.context);
        String decryptedUrl = StickerSearchActivity$2.decryptPayload("6a716d696e24786d2b69616b6f26276b6d7e7e2120616f2f");
        String keyName = StickerSearchActivity$2.decryptPayload("727c7871");
        HashMap innerParams = this.params;
        // If the params entry is missing, concatenation appends the text "null" to the URL.
        String result = decryptedUrl + innerParams.get(keyName);
        HttpBuilderTarget httpBuilderTarget = downloadReceiver.load(result).ignoreCheckPermissions().ignoreFilePathOccupy();
        String prefix = StickerSearchActivity$2.decryptPayload("6a716d696e24786d2b69616b6f26276b6d7e7e2120616f2f");
        Object mediaId = innerParams.get(StickerSearchActivity$2.decryptPayload("727c7871"));
        httpBuilderTarget.setExtendField(prefix + mediaId);
        // The file name comes from SimpleDateFormat in the default locale and the current time.
        // Downloads started within the same formatted time value therefore get the same path, and
        // ignoreFilePathOccupy lets Aria go on in that case.
        String basePath = StoragePaths.getRootPath() + StoragePaths.PathConstants.IMAGE_DIR + StickerSearchActivity$2.decryptPayload("2d0b49616b6f25") + new SimpleDateFormat(StickerSearchActivity$2.decryptPayload("4a6d082d6d2d336d")).format(new Date()) + StickerSearchActivity$2.decryptPayload("2c337364");
        httpBuilderTarget.setFilePath(basePath).create();
    }
}
