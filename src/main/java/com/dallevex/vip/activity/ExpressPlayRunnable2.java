/*
 * Runs only if the first result entry contains a string returned by owner.decrypt; otherwise
 * nothing happens. It reveals the player area with a transition and shows a short toast. It then
 * loads the given url into the video view with a prefix, starts playback and binds both buttons to
 * the same url.
 */
package com.dallevex.vip.activity;

import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.google.android.exoplayer2.drm.AutoTransitionStarter;

public final class ExpressPlayRunnable2 implements Runnable {
    public final ExpressResultCallback owner;
    public final String[] urls;
    public final String url;

    public ExpressPlayRunnable2(ExpressResultCallback owner, String[] urls, String url) {
        this.owner = owner;
        this.urls = urls;
        this.url = url;
    }

    @Override
    public final void run() {
        // Only the first array element is checked; an empty array throws here.
        if (urls[0].contains(owner.decrypt("020e1c101b"))) {
            AutoTransitionStarter.beginAutoTransition(owner.outer.outer.binding.getRoot());
            owner.outer.outer.binding.linear.setVisibility(View.VISIBLE);
            Toast.makeText(owner.outer.outer.context, owner.decrypt("9c5e1554691f677f09647e04"), Toast.LENGTH_SHORT).show();
            // A fragment is removed from url before the prefix is added, and the joined text is
            // trimmed.
            owner.outer.outer.binding.videoview.setUrl(UrlTextOutlines.trimmed(owner.decrypt("1c0d1115") + url.replace(owner.decrypt("28"), "")));
            owner.outer.outer.binding.videoview.start();
            owner.outer.outer.binding.button1.setOnClickListener(new UrlButtonClickListener(0, owner, url));
            owner.outer.outer.binding.button2.setOnClickListener(new MultiActionClickListener(1, owner, url));
        }
    }
}
