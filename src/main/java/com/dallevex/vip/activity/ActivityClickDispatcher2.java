/*
 * Routes view clicks to the handlers of many screens through one listener class. Each instance
 * pairs a target object with an integer selector that is fixed at construction. onClick switches
 * on the selector, casts the target to the matching type and calls that type's handler with the
 * clicked view. The code that creates an instance must pass a target whose runtime type fits the
 * selector, or the cast throws ClassCastException when the view is clicked.
 */
package com.dallevex.vip.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.music.adapter.MusicPlayListAdapter;

public final  class ActivityClickDispatcher2 implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public ActivityClickDispatcher2(Object target, int selector) {
        this.selector = selector;
        this.target   = target;
    }

    @Override
    public final void onClick(View view) {
        // Selectors 0 to 9 each pick one handler; any other value, negative ones included, falls
        // through to the default adapter branch.
        switch (selector) {

            case 0: {
                AtlasParseActivity.onStartClick((AtlasParseActivity) target, view);
                return;
            }
            case 1: {
                // For this selector the target is a result launcher rather than an activity, and a
                // static helper receives it together with the clicked view.
                AvatarMakeActivity.launchPicker((androidx.activity.result.ActivityResultLauncher) target, view);
                return;
            }
            case 2: {
                ((Base64Activity) target).onBackClicked(view);
                return;
            }
            case 3: {
                DrawActivity.selectSecondMode((DrawActivity) target, view);
                return;
            }
            case 4: {
                FirstActivity.onExitClick((FirstActivity) target, view);
                return;
            }
            case 5: {
                ((LedActivity) target).onShowClick(view);
                return;
            }
            case 6: {
                MiniEnglishActivity.onClearClick((MiniEnglishActivity) target, view);
                return;
            }
            case 7: {
                PictureColorActivity.onBackClick((PictureColorActivity) target, view);
                return;
            }
            case 8: {
                ((SgameQueryActivity) target).onBackPressed();
                return;
            }
            case 9: {
                // Selector 9 needs no screen: the target is the dialog itself, which is closed on
                // click.
                AlertDialog dialog = (AlertDialog) target;
                dialog.dismiss();
                return;
            }
            default: {
                ((MusicPlayListAdapter) target).switchToPageTwo(view);
                return;
            }
        }
    }
}
