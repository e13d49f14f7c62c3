/*
 * Scan-completion callback that keeps the owning activity and the saved file's path. On
 * completion, it forwards them with the scanned path and Uri to a static save handler on
 * BilibiliCoverActivity for id 0 or on PictureColorMakeActivity for other ids.
 */
package com.dallevex.vip.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dallevex.vip.base.BaseActivity;

public final class MediaScanCompletedListener2 implements MediaScannerConnection.OnScanCompletedListener {
    public final int id;
    public final BaseActivity owner;
    public final String path;

    public MediaScanCompletedListener2(BaseActivity baseActivity, String str, int i) {
        this.id = i;
        this.owner = baseActivity;
        this.path = str;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        // Both the stored path and the scanner's path are passed, so the handler sees the
        // requested file alongside the scan result.
        switch (this.id) {
            case 0:
                String str2 = this.path;
                BilibiliCoverActivity.onSaveComplete((BilibiliCoverActivity) this.owner, str2, str, uri);
                break;
            default:
                String str3 = this.path;
                PictureColorMakeActivity.onSaveComplete((PictureColorMakeActivity) this.owner, str3, str, uri);
                break;
        }
    }
}
