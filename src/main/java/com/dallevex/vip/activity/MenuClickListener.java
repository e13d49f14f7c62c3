/*
 * Shared click handler whose type code, fixed at construction, picks one of twelve actions for the
 * stored target. Most types forward the target and view to a static handler on an activity or
 * fragment. Types 1 and 9 instead start DownActivity from the activity held by an
 * AtlasParseActivity$2 or a WallpaperTwoActivity$3, and type 2 calls an instance method on
 * HomeIconActivity.
 */
package com.dallevex.vip.activity;

import android.content.Intent;
import android.view.View;

import com.dallevex.vip.fragment.OneFragment;
import com.dallevex.vip.movie.activity.MovieActivity;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Values 0 to 10 have their own branches; every other value falls to
     * MovieActivity.onSearchClick.
     */
    public final int type;
    /**
     * Must be of the class the type code expects; a mismatch throws ClassCastException when the
     * view is clicked.
     */
    public final Object target;

    public MenuClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AppDetailsActivity.shareInfo((AppDetailsActivity) this.target, view);
                return;
            case 1:
                AtlasParseActivity$2 AtlasParseActivity$2;
                AtlasParseActivity$2 = (AtlasParseActivity$2) this.target;
                // getClass serves only as a null check on the target before its activity is read.
                AtlasParseActivity$2.getClass();
                AtlasParseActivity$2.owner.startActivity(new Intent(AtlasParseActivity$2.owner.context,
                        DownActivity.class));
                return;
            case 2:
                ((HomeIconActivity) this.target).onRadio0Click(view);
                return;
            case 3:
                PictureGreyActivity.onGreyClick((PictureGreyActivity) this.target, view);
                return;
            case 4:
                PictureTextActivity.onTextClick((PictureTextActivity) this.target, view);
                return;
            case 5:
                RandomBeautiesActivity.onDownloadClick((RandomBeautiesActivity) this.target, view);
                return;
            case 6:
                ShortVideoTestActivity.onBackClicked((ShortVideoTestActivity) this.target, view);
                return;
            case 7:
                VideoParseActivity.openSpeedDrawer((VideoParseActivity) this.target, view);
                return;
            case 8:
                WallpaperSearchActivity.navigateBack((WallpaperSearchActivity) this.target, view);
                return;
            case 9:
                WallpaperTwoActivity$3 WallpaperTwoActivity$3;
                WallpaperTwoActivity$3 = (WallpaperTwoActivity$3) this.target;
                WallpaperTwoActivity$3.getClass();
                WallpaperTwoActivity$3.outer.startActivity(new Intent(WallpaperTwoActivity$3.outer.context,
                        DownActivity.class));
                return;
            case 10:
                OneFragment.onBottomImageClick((OneFragment) this.target, view);
                return;
            default:
                MovieActivity.onSearchClick((MovieActivity) this.target, view);
                return;
        }
    }
}
