/*
 * Sends a View click to one of several handlers, chosen by the integer type fixed at construction.
 * target is cast to whatever each case expects, so a type paired with the wrong target throws
 * ClassCastException only when the click arrives.
 */
package com.dallevex.vip;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.activity.BrowserActivity;
import com.dallevex.vip.activity.DownActivity;
import com.dallevex.vip.activity.ExtractAudioActivity;
import com.dallevex.vip.activity.HotSearchActivity;
import com.dallevex.vip.activity.MusicKgActivity;
import com.dallevex.vip.activity.RubbishActivity;
import com.dallevex.vip.activity.WallpaperTwoActivity;
import com.dallevex.vip.activity.WallpaperTwoActivity$1;
import com.dallevex.vip.fragment.HomeTwoFragment;

/**
 * Click listener that forwards the click to the handler selected by {@code type}.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Cases 0 to 6 each name one handler. Any other value, negative ones included, falls to
        // the HomeTwoFragment default.
        switch (type) {
            case 0: ConsumerItemFunc.onWallpaperCancelClick((AlertDialog) target, v); break;
            case 1: BrowserActivity.onShowSwitchClick((BrowserActivity) target, v); break;
            case 2: ExtractAudioActivity.launchPicker((ActivityResultLauncher) target, v); break;
            case 3: HotSearchActivity.navigateBack((HotSearchActivity) target, v); break;
            case 4: MusicKgActivity.handleClick((MusicKgActivity) target, v); break;
            case 5: RubbishActivity.onBackClick((RubbishActivity) target, v); break;
            case 6: {
                // Here target is a WallpaperTwoActivity$1. Its this$0 field supplies the activity
                // that starts DownActivity, and that activity's context field supplies the
                // Intent's context.
                final WallpaperTwoActivity wall = ((WallpaperTwoActivity$1) target).this$0;
                wall.startActivity(new Intent(wall.context, DownActivity.class));
                break;
            }
            default: HomeTwoFragment.performDownClick((HomeTwoFragment) target, v); break;
        }
    }
}
