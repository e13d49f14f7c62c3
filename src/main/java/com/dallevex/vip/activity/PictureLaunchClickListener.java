/*
 * Click listener that hands the stored result launcher to one of three screens' static picker
 * helpers, chosen by mode.
 */
package com.dallevex.vip.activity;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

public final class PictureLaunchClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityResultLauncher launcher;

    public PictureLaunchClickListener(ActivityResultLauncher launcher, int ordinal) {
        this.mode = ordinal;
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 and 1 pick the clarity and hide screens. Every other value, negative ones
        // included, goes to PictureUrlActivity.
        switch (mode) {
            case 0:
                PictureClarityActivity.launchPicker(launcher, view);
                break;
            case 1:
                PictureHideActivity.launchPicker(launcher, view);
                break;
            default:
                PictureUrlActivity.launchPicker(launcher, view);
                break;
        }
    }
}
