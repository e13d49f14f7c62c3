/*
 * Serves as one click listener for eleven different handlers. The constructor stores a target and
 * an index, and each click uses the index to pick which handler receives that target and the
 * clicked view. The target is held as Object and cast only when the click happens, so it has to
 * match the type its case expects.
 */
package com.dallevex.vip.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class ActivityNavClickListener implements View.OnClickListener {

    public final int caseIndex;
    /**
     * Cast per case on each click; a target whose type does not fit its index throws
     * ClassCastException at click time, not at construction.
     */
    public final Object target;

    public ActivityNavClickListener(Object target, int index) {
        caseIndex = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                AvatarOneActivity.performNavigationClick((AvatarOneActivity) target, view);
                break;
            case 1:
                BrainsActivity.onBackClick((BrainsActivity) target, view);
                break;
            case 2:
                FontSizeActivity.onConfirmClick((FontSizeActivity) target, view);
                break;
            case 3:
                ((HomeIconActivity) target).onRadio2Click(view);
                break;
            // Unlike the other cases, the target here is an AlertDialog rather than an activity.
            case 4:
                LuckyWheelActivity.dismissDialog((AlertDialog) target, view);
                break;
            case 5:
                MusicKgActivity.onKgClick((MusicKgActivity) target, view);
                break;
            case 6:
                MusicNetEaseActivity.onNetEaseClick((MusicNetEaseActivity) target, view);
                break;
            case 7:
                PictureBingActivity.dispatchNavigationClick((PictureBingActivity) target, view);
                break;
            case 8:
                PlacardActivity.startBackgroundTask((PlacardActivity) target, view);
                break;
            case 9:
                RandomBeautiesActivity.onOpenDownloadList((RandomBeautiesActivity) target, view);
                break;
            // Every index outside 0 to 9, negatives included, lands here and expects a
            // SpecialTextActivity.
            default:
                ((SpecialTextActivity) target).onBackClick(view);
                break;
        }
    }
}
