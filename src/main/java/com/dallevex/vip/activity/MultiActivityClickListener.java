/*
 * Dispatches clicks for eight actions from one listener: caseIndex picks the handler, and the
 * Object target is cast to that case's type when the click happens. Cases 0 to 6 call activity
 * handlers; every other index treats the target as a WallpaperTwoActivity$5 closure and opens
 * DownActivity from its outer activity.
 */
package com.dallevex.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class MultiActivityClickListener implements View.OnClickListener {

    public final int caseIndex;
    /**
     * Typed as Object so one class can serve every case; pairing an index with the wrong type
     * fails with ClassCastException on click, not at construction.
     */
    public final Object target;

    public MultiActivityClickListener(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                FontSizeActivity.onItemClick((FontSizeActivity) target, view);
                break;
            case 1:
                ((HomeIconActivity) target).onRadio1Click(view);
                break;
            case 2:
                PhoneAttributionActivity.copyResult((PhoneAttributionActivity) target, view);
                break;
            case 3:
                PictureCompressActivity.onCompressClick((PictureCompressActivity) target, view);
                break;
            case 4:
                PictureSketchActivity.onBackClicked((PictureSketchActivity) target, view);
                break;
            case 5:
                PlacardActivity.generatePlacard((PlacardActivity) target, view);
                break;
            case 6:
                TranslationActivity.callCopy((TranslationActivity) target, view);
                break;
            default: {
                WallpaperTwoActivity$5 closure5 = (WallpaperTwoActivity$5) target;
                WallpaperTwoActivity activity = closure5.outer;
                // The Intent is built from the outer activity's context field and started from
                // that same activity.
                Context context = activity.context;
                activity.startActivity(new Intent(context, DownActivity.class));
                break;
            }
        }
    }
}
