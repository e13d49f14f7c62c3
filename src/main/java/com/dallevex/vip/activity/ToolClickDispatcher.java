/*
 * Routes a click to one of eleven actions chosen by kind, and casts the shared target to what each
 * branch needs. Most kinds call a handler on an activity or fragment, kind 4 hands an
 * ActivityResultLauncher to PictureHideActivity, and kind 9 hands a BottomSheetDialog to
 * SniffAudioFragment. Kinds 2 and 7 and any kind not listed open DownActivity, each from a
 * different kind of target.
 */
package com.dallevex.vip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dallevex.vip.fragment.FourFragment;
import com.dallevex.vip.fragment.SniffAudioFragment;

// synthetic dispatcher
public final class ToolClickDispatcher implements View.OnClickListener {
    /**
     * Fixed at construction and read only in onClick, so an instance's behaviour never changes
     * after it is created.
     */
    public final int kind;
    public final Object target;

    public ToolClickDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.target = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                AtlasParseActivity.onAtlasClick((AtlasParseActivity)target, view);
                return;
            }
            case 1: {
                ((LedActivity) target).onSelectTextColorClick(view);
                return;
            }
            case 2: {
                Activity activity = (Activity) target;
                Intent intent = new Intent(activity, DownActivity.class);
                activity.startActivity(new Intent(intent));
                return;
            }
            case 3: {
                PictureClarityActivity.onClarityClick((PictureClarityActivity)target, view);
                return;
            }
            case 4: {
                PictureHideActivity.launchPicker((ActivityResultLauncher)target, view);
                return;
            }
            case 5: {
                PictureUrlActivity.onSubmitClicked((PictureUrlActivity)target, view);
                return;
            }
            case 6: {
                RubbishActivity.onPasteClick((RubbishActivity)target, view);
                return;
            }
            case 7: {
                // Kind 7 reaches the activity through the callback's this$0 and launches with that
                // activity's context.
                StickerSearchActivity$2 callback = (StickerSearchActivity$2) target;
                StickerSearchActivity activity = callback.this$0;
                Context context = activity.context;
                activity.startActivity(new Intent(context, DownActivity.class));
                return;
            }
            case 8: {
                ((FourFragment) target).onFirstButtonClick(view);
                return;
            }
            case 9: {
                SniffAudioFragment.dismissDialog((BottomSheetDialog)target, view);
                return;
            }
        }
        // The default branch needs only a Context, so any Context target works here, unlike kind
        // 2, which needs an Activity cast.
        Context context = (Context) target;
        context.startActivity(new Intent(context, DownActivity.class));
    }
}
