/*
 * Reports a finished MediaScannerConnection scan to one of two activities chosen by caseIndex,
 * giving each handler the path stored at construction together with the path and Uri the scanner
 * returns.
 */
package com.dallevex.vip.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.dallevex.vip.base.BaseActivity;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int caseIndex;
    public final BaseActivity activity;
    public final String path;

    public MediaScanCompletedListener(BaseActivity activity, String value, int index) {
        caseIndex = index;
        this.activity = activity;
        this.path = value;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        switch (caseIndex) {
            case 0:
                ExtractAudioActivity.onAudioExtracted((ExtractAudioActivity) activity, this.path, path, uri);
                break;
            default:
                PictureClarityActivity.onClarityScanned((PictureClarityActivity) activity, this.path, path, uri);
                break;
        }
    }
}
