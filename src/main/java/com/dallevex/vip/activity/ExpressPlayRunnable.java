/*
 * Reacts to a StringArrayCallback result. If the first result string contains a marker, it shows
 * the player panel and a toast and starts playing a URL built from the stored one. It also wires
 * the two buttons to the fill-text and download handlers.
 */
package com.dallevex.vip.activity;

import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.dallevex.vip.databinding.ActivityExpressBinding;

public final class ExpressPlayRunnable implements Runnable {
    public final StringArrayCallback owner;
    public final String[] results;
    public final String url;

    public ExpressPlayRunnable(StringArrayCallback callback, String[] results, String url) {
        this.owner = callback;
        this.results = results;
        this.url = url;
    }

    @Override
    public final void run() {
        StringArrayCallback callback = owner;
        callback.getClass();
        // Only results[0] is checked. An empty array throws ArrayIndexOutOfBoundsException, and a
        // result without the marker leaves the UI unchanged.
        if (results[0].contains(StringArrayCallback.decrypt("4c64767a71"))) {
            ExpressActivity$2 activityOwner = callback.owner;
            com.google.android.exoplayer2.drm.AutoTransitionStarter.beginAutoTransition(activityOwner.activity.binding.getRoot());
            ExpressActivity activity = activityOwner.activity;
            activity.binding.linear.setVisibility(View.VISIBLE);
            Toast.makeText(activity.context, StringArrayCallback.decrypt("d2347f3e03750d15630e146e"), Toast.LENGTH_SHORT).show();
            // The play URL is a decoded prefix plus url with every match of a decoded substring
            // removed, then passed through UrlTextOutlines.trimmed.
            activity.binding.videoview.setUrl(
                    UrlTextOutlines.trimmed(
                            StringArrayCallback.decrypt("52677b7f") + url.replace(StringArrayCallback.decrypt("66"), "")));
            activity.binding.videoview.start();
            // Both buttons share the same callback and URL. setOnClickListener replaces any
            // earlier listener, so running this again rebinds rather than stacks handlers.
            activity.binding.button1.setOnClickListener(
                    new TextFillClickListener(callback, url, 1));
            activity.binding.button2.setOnClickListener(
                    new ActivityClickHandler(0, callback, url));
        }
    }
}
