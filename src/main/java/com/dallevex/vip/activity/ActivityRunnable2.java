package com.dallevex.vip.activity;

import com.airbnb.lottie.utils.UrlTextOutlines;
import com.dallevex.vip.utils.HttpHelper;

/**
 * Worker of ExpressActivity$2: asks for the headers of one address found in the response and hands
 * them to StringArrayCallback, which shows the video when they match.
 */
public final class ActivityRunnable2 implements Runnable {
    public final ExpressActivity$2 owner;
    public final String url;
    public final int kind;

    public ActivityRunnable2(ExpressActivity$2 owner, String url, int kind) {
        this.owner = owner;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public final void run() {
        HttpHelper.head(UrlTextOutlines.trimmed(url), new StringArrayCallback(owner, url));
    }
}
