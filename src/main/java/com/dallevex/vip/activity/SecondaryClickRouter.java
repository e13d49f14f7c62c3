/*
 * Dispatches clicks by an index given at construction, casting the stored source to the type each
 * case expects. Most cases call a back, copy, search or add handler on an activity. Case 6 starts
 * DownActivity with a shared-element transition from the clicked view. Any index outside 0 to 6
 * goes to the sticker search back handler.
 */
package com.dallevex.vip.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.view.View;

/**
 * 按索引分发的点击处理
 */
public final class SecondaryClickRouter implements View.OnClickListener {
    public final int index;

    public final Object source;

    public SecondaryClickRouter(Object source, int index) {
        this.index = index;
        this.source = source;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                DictionaryActivity.onSearchClick((DictionaryActivity) source, view);
                return;
            case 1:
                ((GameActivity) source).onBackPressed();
                return;
            case 2:
                JsonFormatActivity.onCopyClick((JsonFormatActivity) source, view);
                return;
            case 3:
                LuckyWheelActivity.onAddClick((LuckyWheelActivity) source, view);
                return;
            case 4:
                PlayerActivity.onBackClick((PlayerActivity) source, view);
                return;
            case 5:
                RandomBeautiesActivity.onBackClick((RandomBeautiesActivity) source, view);
                return;
            case 6:
                ShortVideoResultHandler shortVideoResultHandler = (ShortVideoResultHandler) source;
                // The transition pairs the clicked view with a decoded transition name; the
                // owner's context must be an Activity, or the cast throws.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) shortVideoResultHandler.owner.outer.context, view, ShortVideoResultHandler.decrypt("206174687a7d7a7a6166"));
                ShortVideoActivity shortVideoActivity = shortVideoResultHandler.owner.outer;
                // Passing options.toBundle() is what applies the transition when DownActivity
                // starts.
                shortVideoActivity.startActivity(new Intent(shortVideoActivity.context, DownActivity.class), options.toBundle());
                return;
            default:
                StickerSearchActivity.handleBackClick((StickerSearchActivity) source, view);
        }
    }

}
