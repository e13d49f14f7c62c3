/*
 * When run, loads a URL into the owner's app-details WebView, then passes the same URL to the
 * callback, which is skipped when it is null. It must run on the UI thread, because WebView calls
 * require it.
 */
package com.dallevex.vip.activity;

import com.dallevex.vip.databinding.ActivityAppDetailsBinding;

import java.util.function.Consumer;

public final class LoadUrlRunnable implements Runnable {
    public final AppDetailsActivity.AnonymousClass8 owner;
    public final String url;
    public final Consumer callback;
    public LoadUrlRunnable(AppDetailsActivity.AnonymousClass8 owner, String url, Consumer callback) {
        this.owner = owner; this.url = url; this.callback = callback;
    }
    @Override
    public final void run() {
        owner.host.binding.webview.loadUrl(url);
        if (callback != null) {
            callback.accept(url);
        }
    }
}
