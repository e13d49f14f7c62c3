/*
 * Forwards a click to one of two activities' launchPicker methods, chosen by caseIndex, passing
 * along the ActivityResultLauncher stored at construction and the clicked view.
 */
package com.dallevex.vip.activity;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

public final class ActivityLauncherClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final ActivityResultLauncher launcher;

    public ActivityLauncherClickListener(ActivityResultLauncher launcher, int index) {
        caseIndex = index;
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                PictureGreyActivity.launchPicker(launcher, view);
                break;
            // Any index other than 0, not only 1, reaches PictureTextActivity.
            default:
                PictureTextActivity.launchPicker(launcher, view);
                break;
        }
    }
}
