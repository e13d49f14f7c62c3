/*
 * Handles three unrelated clicks selected by caseIndex: opening DownActivity from a music search
 * result, passing a Chip to HomeTwoAdapter.searchChipText, and loading remote data for a track's
 * media id into the music screen's sheet layout.
 */
package com.dallevex.vip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.dallevex.vip.adapter.HomeTwoAdapter;
import com.dallevex.vip.databinding.ActivityMusicBinding;
import com.dallevex.vip.music.activity.MusicActivity;
import com.dallevex.vip.music.activity.MusicControllerCallback;
import com.dallevex.vip.utils.CommonUtils;

/**
 * caseIndex decides what target and arg hold. Case 0 holds a MusicSearchResultHandler and an
 * Activity, case 1 a HomeTwoAdapter and a Chip, and any other value a MusicControllerCallback and track
 * metadata.
 */
public final class MusicClickListener implements View.OnClickListener {

    public final int caseIndex;
    public final Object target;
    public final Object arg;

    public MusicClickListener(int index, Object target,Object arg) {
        caseIndex = index;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0: {
                MusicSearchResultHandler listener = (MusicSearchResultHandler) target;
                // The Intent takes its context from the Activity in arg but is started from the
                // activity reached through the handler's owner.
                Intent intent = new Intent((Activity) arg, DownActivity.class);
                listener.owner.activity.startActivity(intent);
                break;
            }
            case 1: {
                Chip chip = (Chip) arg;
                HomeTwoAdapter.searchChipText((HomeTwoAdapter) target, chip, v);
                break;
            }
            // Every index other than 0 and 1 comes here, so arg has to be MediaMetadataCompat.
            default: {
                MusicControllerCallback closure2 = (MusicControllerCallback) target;
                MusicActivity activity = closure2.activity;
                MediaMetadataCompat metadata = (MediaMetadataCompat) arg;
                // This media id from the track description is what loadRemoteData receives, along
                // with the sheet layout and the activity.
                String id = metadata.getDescription().getMediaId();
                Context context = activity.context;
                CommonUtils.loadRemoteData(context, id, activity.binding.sheetLayout, activity);
                break;
            }
        }
    }
}
