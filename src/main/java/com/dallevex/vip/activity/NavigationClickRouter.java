/*
 * Uses the same selector-and-target dispatch for navigation and header clicks across activities
 * and two fragments. The constructor stores the target and an int, and onClick casts the target to
 * the type each case expects. Most cases forward the view to a handler on the target. Cases 0 and
 * 3 act inline: one starts a storage permission request, and the other stops the splash timer and
 * opens the main screen. Any value outside 0 to 10 goes to ThreeFragment.
 */
package com.dallevex.vip.activity;

import android.view.View;

import com.dallevex.vip.fragment.FourFragment;
import com.dallevex.vip.fragment.ThreeFragment;
import com.dallevex.vip.utils.StoragePaths;

/**
 * 按索引分发的点击处理
 */
public final class NavigationClickRouter implements View.OnClickListener {
    public final int method;
    public final Object instance;

    public NavigationClickRouter(Object instance, int method) {
        this.method = method;
        this.instance = instance;
    }

    @Override
    public final void onClick(View view) {
        switch (method) {
            case 0:
                // Requests storage permission on the callback's owner; the consumer wraps the
                // callback and receives the outcome of the request.
                AtlasParseActivity$5 downloadCallback = (AtlasParseActivity$5) instance;
                StoragePaths.requestStoragePermission(downloadCallback.owner, new AtlasDownloadConsumer2(downloadCallback));
                return;
            case 1:
                ((Base64Activity) instance).onCopyClicked(view);
                return;
            case 2:
                ((BuyerWelfareActivity) instance).onImageRefreshClick(view);
                return;
            case 3:
                FirstActivity.SplashCallback splashCallback = (FirstActivity.SplashCallback) instance;
                // The timer is cancelled first, so its pending work does not run after this click
                // has already opened the main screen.
                FirstActivity.getTimer(splashCallback.activity).cancel();
                FirstActivity.openMainActivity(splashCallback.activity);
                return;
            case 4:
                ((HomeIconActivity) instance).showInfoDialog(view);
                return;
            case 5:
                MorseActivity.onBackClick((MorseActivity) instance, view);
                return;
            case 6:
                MusicNetEaseActivity.onNetEaseItem((MusicNetEaseActivity) instance, view);
                return;
            case 7:
                PictureColorActivity.onColorBack((PictureColorActivity) instance, view);
                return;
            case 8:
                ((WallpaperTwoActivity) instance).onBackClick(view);
                return;
            case 9:
                WordBoardActivity.onBackClick((WordBoardActivity) instance, view);
                return;
            case 10:
                ((FourFragment) instance).showLockDialog(view);
                return;
            // Reached for every selector outside 0 to 10, so the target must then be a
            // ThreeFragment.
            default:
                ThreeFragment.onThreeClick((ThreeFragment) instance, view);
        }
    }

}
