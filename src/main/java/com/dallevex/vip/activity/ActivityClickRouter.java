/*
 * Routes clicks from many screens through one View.OnClickListener class. Each instance stores an
 * int selector and a target object, and onClick switches on the selector to call the matching
 * handler, passing the clicked view along. The target is cast to whatever type that case expects,
 * so the pair given to the constructor must agree, or a ClassCastException is thrown at click
 * time. Any selector outside 0 to 12 falls through to the music screen handler.
 */
package com.dallevex.vip.activity;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dallevex.vip.music.activity.MusicActivity;

/**
 * Activity 内部使用的单方法点击路由
 */
public final class ActivityClickRouter implements View.OnClickListener {
    /**
     * Fixed at construction; chooses which handler onClick calls.
     */
    public final int method;
    public final Object instance;

    public ActivityClickRouter(Object instance, int method) {
        this.method = method;
        this.instance = instance;
    }

    @Override
    public final void onClick(View view) {
        switch (method) {
            case 0:
                // Case 0 calls a static handler and never reads the stored object.
                AppManagerActivity.onManagerClick(view);
                return;
            case 1:
                ((AvatarDetailsActivity) instance).onBackPressed();
                return;
            case 2:
                BrowserActivity.onBackClick((BrowserActivity) instance, view);
                return;
            case 3:
                DownActivity.onBackClicked((DownActivity) instance, view);
                return;
            case 4:
                ((HomeIconActivity) instance).onItemFiveClick(view);
                return;
            case 5:
                // In this case the stored object is a bottom sheet dialog, not an activity.
                LanzouFolderActivity.dismissDialog((BottomSheetDialog) instance, view);
                return;
            case 6:
                MusicKgActivity.onKgClick((MusicKgActivity) instance, view);
                return;
            case 7:
                // The stored object is an AlertDialog here.
                MusicSearchActivity.dismissSearchDialog((AlertDialog) instance, view);
                return;
            case 8:
                PictureGreyActivity.onGreyClick((PictureGreyActivity) instance, view);
                return;
            case 9:
                PictureTextActivity.onTextClick((PictureTextActivity) instance, view);
                return;
            case 10:
                Rc4Activity.onTextEncryptClick((Rc4Activity) instance, view);
                return;
            case 11:
                ((ShortVideoTestActivity) instance).pasteFromClipboard(view);
                return;
            case 12:
                VideoParseActivity.onPasteClick((VideoParseActivity) instance, view);
                return;
            default:
                MusicActivity.onMusicClick((MusicActivity) instance, view);
        }
    }
}
