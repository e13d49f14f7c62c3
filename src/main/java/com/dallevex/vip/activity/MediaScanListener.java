/*
 * Scan-completion callback shared by two picture screens. Mode 0 forwards to
 * PictureGreyActivity.onImageSaved and any other mode to PictureSketchActivity.onImageSaved, each
 * with the stored path and the scanner's path and Uri.
 */
package com.dallevex.vip.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dallevex.vip.base.BaseActivity;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int mode;
    public final BaseActivity activity;
    public final String path;

    public MediaScanListener(BaseActivity activity, String path, int ordinal) {
        this.mode = ordinal;
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onScanCompleted(String filePath, Uri uri) {
        // The activity must be of the type matching the mode, or the cast fails inside the scan
        // callback.
        switch (mode) {
            case 0:
                String path = this.path;
                PictureGreyActivity.onImageSaved((PictureGreyActivity) activity, path, filePath, uri);
                break;
            default:
                String path2 = this.path;
                PictureSketchActivity.onImageSaved((PictureSketchActivity) activity, path2, filePath, uri);
                break;
        }
    }
}
