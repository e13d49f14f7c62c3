/*
 * Handles the bottom sheet's list button by collapsing the activity's bottom sheet and moving its
 * view pager to the first page, reaching both through the callback's activity.
 */
package listeners;

import android.support.v4.media.MediaMetadataCompat;
import android.view.View;

import com.dallevex.vip.music.activity.MusicActivity;
import com.dallevex.vip.music.activity.MusicControllerCallback;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

// The sheet's list button: folds the player away and shows the song list.
public final class SheetListClickListener implements View.OnClickListener {
    public final MusicControllerCallback callback;
    public final MediaMetadataCompat metadata;

    public SheetListClickListener(MusicControllerCallback callback, MediaMetadataCompat metadata) {
        this.callback = callback;
        this.metadata = metadata;
    }

    @Override
    public final void onClick(View v) {
        MusicActivity activity = callback.activity;
        // BottomSheetBehavior.from throws if sheetLayout has no BottomSheetBehavior in its
        // CoordinatorLayout params, so the layout must keep that behavior attached.
        BottomSheetBehavior.from(activity.getBinding().sheetLayout).setState(BottomSheetBehavior.STATE_COLLAPSED);
        activity.getBinding().viewPager.setCurrentItem(0);
    }
}
