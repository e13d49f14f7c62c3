/*
 * Dispatches a view click to one of nine handlers chosen by the integer given at construction.
 * Each handler casts the stored target to the type its case expects. Ids 0 to 8 each map to one
 * activity, fragment or launcher, and any other id treats the target as an AlertDialog and
 * dismisses it.
 */
package com.dallevex.vip.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.fragment.FourFragment;

public final class ActivityClickListener4 implements View.OnClickListener {
    /**
     * Selects the branch in onClick and stays fixed for the listener's lifetime, so one class
     * serves many buttons.
     */
    public final int id;
    public final Object target;

    public ActivityClickListener4(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // A mismatch between id and target type shows up at click time as a ClassCastException, so
        // both must be chosen together where the listener is built.
        switch (this.id) {
            case 0:
                ((Base64Activity) this.target).onEncodeClicked(view);
                return;
            case 1:
                ((BuyerWelfareActivity) this.target).onLoadImageClick(view);
                return;
            case 2:
                ((HomeIconActivity) this.target).onRadio7Click(view);
                return;
            case 3:
                MiniEnglishActivity.onCopyClick((MiniEnglishActivity) this.target, view);
                return;
            case 4:
                PictureColorActivity.onLaunchClick((ActivityResultLauncher) this.target, view);
                return;
            case 5:
                QqBindActivity.onBackClicked((QqBindActivity) this.target, view);
                return;
            case 6:
                ((TextReplaceActivity) this.target).goBack(view);
                return;
            case 7:
                // The target here is an inner object. The activity is reached through its outer
                // field, and that activity's context is used to start DownActivity.
                WallpaperSearchActivity$1 wallpaperSearchActivity$1 = (WallpaperSearchActivity$1) this.target;
                wallpaperSearchActivity$1.getClass();
                WallpaperSearchActivity wallpaperSearchActivity = wallpaperSearchActivity$1.outer;
                Context context = wallpaperSearchActivity.context;
                wallpaperSearchActivity.startActivity(new Intent(context, DownActivity.class));
                return;
            case 8:
                ((FourFragment) this.target).onSecondButtonClick(view);
                return;
            default:
                ((AlertDialog) this.target).dismiss();
                return;
        }
    }
}
