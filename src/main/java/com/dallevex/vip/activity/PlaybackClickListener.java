/*
 * Handles two clicks by index: 0 forwards the view to GameSearchActivity.doNothing, and any other
 * index tells the MediaControllerHolder instance's media controller to skip to the next item.
 */
package com.dallevex.vip.activity;

import android.view.View;

import com.dallevex.vip.music.notification.MediaControllerHolder;

public final class PlaybackClickListener implements View.OnClickListener {

    public final int caseIndex;

    public PlaybackClickListener(int index) {
        caseIndex = index;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0:
                GameSearchActivity.doNothing(v);
                break;
            default:
                MediaControllerHolder holder = MediaControllerHolder.getInstance();
                // If controller or mediaController is null when clicked, this chain throws
                // NullPointerException.
                holder.controller.mediaController.getTransportControls().skipToNext();
                break;
        }
    }
}
