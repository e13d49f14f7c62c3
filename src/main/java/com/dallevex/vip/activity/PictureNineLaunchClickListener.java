/*
 * Click listener that hands the stored result launcher to a picture or search screen's picker
 * helper, chosen by mode.
 */
package com.dallevex.vip.activity;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

public final class PictureNineLaunchClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityResultLauncher launcher;

    public PictureNineLaunchClickListener(ActivityResultLauncher launcher, int ordinal) {
        this.mode = ordinal;
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects PictureNineActivity. Every other value goes to
        // SearchPictureActivity.launchFilePicker.
        switch (mode) {
            case 0:
                PictureNineActivity.launchPicker(launcher, view);
                break;
            default:
                SearchPictureActivity.launchFilePicker(launcher, view);
                break;
        }
    }
}
