/*
 * Shares one click listener across thirteen handlers: caseIndex selects the handler, and the
 * target, stored as Object, is cast to the type that case expects. The default branch expects a
 * BottomSheetDialog rather than an activity, so any index outside 0 to 11 has to be paired with
 * one.
 */
package com.dallevex.vip.activity;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dallevex.vip.fragment.TwoFragment;
import com.dallevex.vip.music.activity.MusicActivity;

public final class ToolClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final Object target;

    public ToolClickListener(Object target, int index) {
        caseIndex = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (caseIndex) {
            case 0:
                BilibiliCoverActivity.goBack((BilibiliCoverActivity) target, view);
                break;
            case 1:
                // This handler is static and takes only the view, so the target is not read for
                // index 1.
                DebugActivity.handleFabClick(view);
                break;
            case 2:
                ExpressActivity.onPasteClicked((ExpressActivity) target, view);
                break;
            case 3:
                ((HomeIconActivity) target).onItemZeroClick(view);
                break;
            case 4:
                IdCardActivity.onCopyClick((IdCardActivity) target, view);
                break;
            case 5:
                LrcSearchActivity.onClearClick((LrcSearchActivity) target, view);
                break;
            case 6:
                PictureColorMakeActivity.onColorMakeClick((PictureColorMakeActivity) target, view);
                break;
            case 7:
                PictureNineActivity.onNineClick((PictureNineActivity) target, view);
                break;
            case 8:
                PictureWaterActivity.onSaveClick((PictureWaterActivity) target, view);
                break;
            case 9:
                RandomActivity.invokeResetClick((RandomActivity) target, view);
                break;
            case 10:
                TranslationActivity.callGoBack((TranslationActivity) target, view);
                break;
            case 11:
                // The target here is a TwoFragment, not an activity.
                TwoFragment.onDownClick((TwoFragment) target, view);
                break;
            default:
                MusicActivity.onSheetClick((BottomSheetDialog) target, view);
                break;
        }
    }
}
