/*
 * Click listener that hands the stored result launcher to one of two screens' picker helpers,
 * chosen by mode.
 */
package com.dallevex.vip.activity;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

public final class PictureCompressLaunchClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityResultLauncher launcher;

    public PictureCompressLaunchClickListener(ActivityResultLauncher launcher, int ordinal) {
        this.mode = ordinal;
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 goes to PictureCompressActivity and every other mode to PictureSketchActivity, so
        // an unexpected ordinal opens the sketch picker.
        switch (mode) {
            case 0:
                PictureCompressActivity.launchPicker(launcher, view);
                break;
            default:
                PictureSketchActivity.launchPicker(launcher, view);
                break;
        }
    }
}
