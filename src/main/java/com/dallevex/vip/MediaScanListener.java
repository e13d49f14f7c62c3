/*
 * Receives the media scanner's completion callback and passes the saved file path, the scanned
 * path and its Uri to a handler chosen by kind.
 */
package com.dallevex.vip;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dallevex.vip.activity.WechatCoverActivity;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final int kind;
    public final Context context;
    public final String path;

    /**
     * path is the one recorded when the scan was set up, while scannedPath arrives from the
     * scanner, so both are forwarded.
     */
    public MediaScanListener(Context context, int kind, String path) {
        this.kind = kind;
        this.context = context;
        this.path = path;
    }

    @Override
    public final void onScanCompleted(String scannedPath, Uri uri) {
        switch (kind) {
            case 0: {
                String filePath = path;
                ConsumerItemFunc.onMediaScanDone(context, filePath, scannedPath, uri);
                break;
            }
            default: {
                String filePath = path;
                // For any kind other than 0 the context must be a WechatCoverActivity, otherwise
                // the cast throws.
                WechatCoverActivity.performImageSaved((WechatCoverActivity) context, filePath, scannedPath, uri);
            }
        }
    }
}
