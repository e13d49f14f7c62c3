/*
 * Runnable that writes a fractional progress into the outer activity's progress bar, looking the
 * bar up by id on each run.
 */
package com.dallevex.vip.activity;

import androidx.core.widget.ContentLoadingProgressBar;

import com.dallevex.vip.R;

public final class ProgressUpdateRunnable implements Runnable {
    public final PictureHideActivity$1 owner;
    /**
     * Expected in the range 0 to 1. run scales it by 100 and truncates, so 0.456 becomes 45.
     */
    public final float progress;

    public ProgressUpdateRunnable(PictureHideActivity$1 pictureHideActivity$1, float f) {
        this.owner = pictureHideActivity$1;
        this.progress = f;
    }

    @Override
    public final void run() {
        ((ContentLoadingProgressBar) this.owner.outer.findViewById(R.id.progress_bar)).setProgress((int) (this.progress * 100.0f));
    }
}
