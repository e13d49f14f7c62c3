/*
 * On click, builds a ShortVideoDownloadConsumer for the stored URL and hands it to the
 * storage-permission request. The download step is therefore reached through that request rather
 * than started directly.
 */
package com.dallevex.vip.activity;

import android.view.View;

public final class ParseClickListener implements View.OnClickListener {
    public final ShortVideoResultHandler owner;
    public final String url;
    public ParseClickListener(ShortVideoResultHandler owner, String url) {
        this.owner = owner; this.url = url;
    }
    @Override
    public final void onClick(View v) {
        ShortVideoResultHandler parent = owner;
        // The consumer runs through StoragePaths.requestStoragePermission with the outer host activity.
        com.dallevex.vip.utils.StoragePaths.requestStoragePermission(parent.owner.host, new ShortVideoDownloadConsumer(parent, url));
    }
}
