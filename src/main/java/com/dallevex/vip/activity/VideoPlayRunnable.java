/*
 * Moves the activity's single shared video player onto one list item and starts it. It writes the
 * item's URL back into that item's map and attaches the holder's control view to the controller.
 * It then clears the holder's title, detaches the player view from its old container and inserts
 * it into the holder's container. Finally it starts playback and records the new current position.
 */
package com.dallevex.vip.activity;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.dallevex.vip.adapter.BeautyVideoAdapter;
import com.dallevex.vip.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import xyz.doikki.videoplayer.controller.BaseVideoController;

public final class VideoPlayRunnable implements Runnable {
    public final BeautyVideoActivity$4 owner;
    public final int position;
    public final String url;
    public final BeautyVideoAdapter.VideoHolder holder;

    public VideoPlayRunnable(BeautyVideoActivity$4 downloadthread, int index, String videoUrl, BeautyVideoAdapter.VideoHolder holder) {
        this.owner = downloadthread;
        this.position = index;
        this.url = videoUrl;
        this.holder = holder;
    }

    @Override
    public final void run() {
        BeautyVideoActivity activity = owner.activity;
        ArrayList list = BeautyVideoActivity.getVideoList(activity);
        int index = position;
        HashMap map = (HashMap) list.get(index);
        String key = BeautyVideoActivity$4.decryptString("055940");
        String videoUrl = url;
        // The list entry at position is updated in place, so later reads of that item see this
        // URL.
        map.put(key, videoUrl);
        BaseVideoController controller = BeautyVideoActivity.getController(activity);
        BeautyVideoAdapter.VideoHolder videoHolder = holder;
        controller.addControlComponent(videoHolder.mTikTokView, true);
        videoHolder.title.setText("");
        BeautyVideoActivity.getVideoView(activity).setUrl(videoUrl);
        View view = BeautyVideoActivity.getVideoView(activity);
        AlertDialog dialog = CommonUtils.dialog;
        // Detach the player from its previous container before reusing it
        if (view != null) {
            ViewParent parent = view.getParent();
            // ViewGroup.addView accepts only a child with no parent, so the shared player must
            // leave its previous container first.
            if (parent instanceof FrameLayout) {
                ((FrameLayout) parent).removeView(view);
            }
        }
        // Index 0 puts the player beneath the holder's other children in drawing order.
        videoHolder.mPlayerContainer.addView(BeautyVideoActivity.getVideoView(activity), 0);
        BeautyVideoActivity.getVideoView(activity).start();
        // The current position is recorded only after playback has been started.
        BeautyVideoActivity.setCurrentPosition(activity, index);
    }
}
