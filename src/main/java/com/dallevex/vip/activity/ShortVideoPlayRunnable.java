/*
 * Runs on the UI thread with the result of a short-video lookup. When the reply text contains a
 * marker, it reveals the player area, shows a toast and plays the video. It also wires the copy
 * and download buttons. result[0] holds the reply text, and url is the address that was found.
 */
package com.dallevex.vip.activity;

import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.dallevex.vip.databinding.ActivityShortVideo1Binding;

/**
 * Shows and plays the short video that ShortVideoActivity$5's line found, on the UI thread; its
 * buttons copy the link (ClipboardClickListener 0) and download it (DialogClickListener2 0).
 */
public final class ShortVideoPlayRunnable implements Runnable {
    /**
     * owner.owner.activity is the screen whose binding and context are used.
     */
    public final ShortVideoResultCallback owner;
    public final String[] result;
    public final String url;

    public ShortVideoPlayRunnable(ShortVideoResultCallback owner, String[] result, String url) {
        this.owner = owner;
        this.result = result;
        this.url = url;
    }

    @Override
    public final void run() {
        // A null reply, or one without the marker, leaves the screen unchanged and shows no
        // message.
        if (result[0] != null && result[0].contains(ShortVideoResultCallback.decrypt(""))) {
            ActivityShortVideo1Binding binding = owner.owner.activity.binding;
            // The transition starts before the visibility change so that the player area animates
            // in.
            com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(binding.getRoot());
            binding.linear.setVisibility(View.VISIBLE);
            Toast.makeText(owner.owner.activity.context, ShortVideoResultCallback.decrypt(""), Toast.LENGTH_SHORT).show();
            // The player gets a prefix joined to url and trimmed, while both buttons below get url
            // as it is.
            binding.videoview.setUrl(UrlTextOutlines.trimmed(ShortVideoResultCallback.decrypt("") + url));
            binding.videoview.start();
            binding.button1.setOnClickListener(new ClipboardClickListener(0, owner, url));
            binding.button2.setOnClickListener(new DialogClickListener2(0, owner, url));
        }
    }
}
