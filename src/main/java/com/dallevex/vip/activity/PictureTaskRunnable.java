/*
 * Runs a path-based job for one of two picture activities on whichever thread executes it: index 0
 * hands the path to PictureGreyActivity.processGreyImage, and any other index hands it to
 * PictureSketchActivity.showToast.
 */
package com.dallevex.vip.activity;

import com.dallevex.vip.base.BaseActivity;

public final class PictureTaskRunnable implements Runnable {
    public final int caseIndex;
    public final BaseActivity activity;
    public final String path;

    public PictureTaskRunnable(BaseActivity activity, String value, int index) {
        caseIndex = index;
        this.activity = activity;
        this.path = value;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0:
                PictureGreyActivity.processGreyImage((PictureGreyActivity) activity, path);
                break;
            default:
                PictureSketchActivity.showToast((PictureSketchActivity) activity, path);
                break;
        }
    }
}
