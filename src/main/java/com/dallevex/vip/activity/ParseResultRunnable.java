/*
 * Adds one parse result to the test screen's adapter when the first text part contains any of
 * three strings returned by owner.decrypt. The added entry maps three keys to a prefixed, trimmed
 * url and to the first two parts.
 */
package com.dallevex.vip.activity;

import android.text.TextUtils;

import com.airbnb.lottie.utils.UrlTextOutlines;

import java.util.HashMap;

/**
 * 解析结果添加到集合内
 */
public final class ParseResultRunnable implements Runnable {
    public final ShortVideoTestCallback owner;
    public final String[] parts;
    public final String url;

    public ParseResultRunnable(ShortVideoTestCallback callback, String[] parts, String url) {
        this.owner = callback;
        this.parts = parts;
        this.url = url;
    }

    @Override
    public final void run() {
        // A null or empty first part ends the run here, before any decrypt call.
        if (TextUtils.isEmpty(parts[0]))
            return;
        if (parts[0].contains(owner.decrypt("3520282226")) ||
                parts[0].contains(owner.decrypt("2a3b29252e")) ||
                parts[0].contains(owner.decrypt("3d30352922"))) {
            HashMap<String, String> map = new HashMap<>();
            map.put(owner.decrypt("b55e097c4c0f"), UrlTextOutlines.trimmed(owner.decrypt("34382420") + url.replace(owner.decrypt("00"), "")));
            map.put(owner.decrypt("bb722e7a5f31"), parts[0]);
            // parts must hold at least two elements, or this line throws.
            map.put(owner.decrypt("b9652766711b"), parts[1]);
            ShortVideoTestActivity.getAdapter(owner.owner).addData(map);
        }
    }
}
