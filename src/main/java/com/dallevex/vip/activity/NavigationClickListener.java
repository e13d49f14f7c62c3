/*
 * Routes a View click to one of nine handlers selected by kind, casting target to the type that
 * handler expects. Most cases delegate to a method on the activity or fragment. Cases 4 and 6 open
 * DownActivity directly, and case 7 performs a back press.
 */
package com.dallevex.vip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.fragment.HomeTwoFragment;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind; public final Object target;
    public NavigationClickListener(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override public final void onClick(android.view.View v) { switch (kind) {
        // For case 0, target is the AlertDialog itself, not an activity.
        case 0 -> DrawActivity.dismissDialog((AlertDialog) target, v);
        case 1 -> ExtractAudioActivity.startExtraction((ExtractAudioActivity) target, v);
        case 2 -> HistoryActivity.onNavigationClick((HistoryActivity) target, v);
        case 3 -> ((LedActivity) target).onBackClick(v);
        // The Intent is copied once more before starting; both copies target DownActivity from
        // this activity.
        case 4 -> { Activity activity = (Activity) target; Intent intent = new Intent(activity, DownActivity.class); activity.startActivity(new Intent(intent)); }
        case 5 -> MusicKgActivity.onViewClicked((MusicKgActivity) target, v);
        // The Intent uses the outer activity's stored context rather than the listener's owner.
        case 6 -> { WallpaperSearchActivity$3 outer = (WallpaperSearchActivity$3) target; WallpaperSearchActivity activity = outer.this$0; Context context = activity.context; activity.startActivity(new Intent(context, DownActivity.class)); }
        case 7 -> ((WebCodeActivity) target).onBackPressed();
        // Any kind outside 0 to 7 is treated as a HomeTwoFragment VIP click.
        default -> ((HomeTwoFragment) target).onVipClick(v);
    } } }
